/*
 * Limits an EditText to a decimal number by checking the text each edit would produce and
 * rejecting the edit if it fails the pattern.
 */
package ru.cydarex.mappacourier.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalDigitsInputFilter(digitsBeforeDecimal: Int, digitsAfterDecimal: Int) : InputFilter {
    var mPattern: Pattern = Pattern.compile("[0-9]{0,$digitsBeforeDecimal}+((\\.[0-9]{0,$digitsAfterDecimal})?)||(\\.)?")


    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Builds the text as it would look after the edit: dest before dstart, the inserted source
        // range, then dest after dend.
        val matcher = mPattern.matcher(
            (dest?.subSequence(0, dstart)).toString() + source?.subSequence(
                start,
                end
            ) + dest?.subSequence(dend, dest.length)
        )
        // Returning "" discards the change and null accepts it; for example, with limits 3 and 2,
        // "12.34" passes and "12.345" is refused.
        if (!matcher.matches()) return ""
        return null
    }
}
