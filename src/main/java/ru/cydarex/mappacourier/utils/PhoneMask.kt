package ru.cydarex.mappacourier.utils

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.slots.Slot

/**
 * Phone input mask for a country calling code ("7" or "+7"), shaped like the country's example
 * mobile number in international format: "7" gives "+7 ___ ___-__-__". With
 * hardcodedCountryCode the code's digits are fixed, otherwise the user types them.
 */
fun Context.generateMask(code: String, hardcodedCountryCode: Boolean): Array<Slot> {
    val countryCode = code.filter { it.isDigit() }
    val util = PhoneNumberUtil.createInstance(this)
    // A code that is not a number becomes 0, which has no region, so no example is found and the
    // fallback below is used.
    val region = util.getRegionCodeForCountryCode(countryCode.toIntOrNull() ?: 0)
    val example = util.getExampleNumberForType(region, PhoneNumberUtil.PhoneNumberType.MOBILE)
    val prefix = "+$countryCode"
    // The example without its "+code" prefix keeps its spaces and dashes; with no example, ten
    // digit slots follow a space.
    val national = example?.let {
        util.format(it, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL).removePrefix(prefix)
    } ?: " __________"
    // Every digit becomes "_", so the parser makes it a digit slot; the prefix digits stay fixed.
    val slots = UnderscoreDigitSlotsParser().parseSlots(prefix + national.replace(Regex("\\d"), "_"))
    if (!hardcodedCountryCode) {
        // the slots after "+" stand for the country code's digits
        for (i in 1..countryCode.length) slots[i] = PredefinedSlots.digit()
    }
    return slots
}
