package ru.cydarex.mappacourier.extension

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.yandex.mapkit.geometry.Point
import java.io.File
import java.util.Date
import java.util.concurrent.ExecutionException
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import ru.cydarex.mappacourier.utils.Const

/*
 * Helpers of the order screens (order detail, orders map, card reader).
 */

/** The directory that holds [file]. */
fun getParentPath(file: File): String = file.absoluteFile.parent ?: File.separator

/** True while WorkManager has work with [tag] waiting or running. */
fun Context.isWorkScheduled(tag: String): Boolean = try {
    // get() blocks the calling thread until WorkManager answers. A failed or interrupted lookup
    // counts as not scheduled.
    WorkManager.getInstance(this).getWorkInfosByTag(tag).get()
        .any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING }
} catch (e: ExecutionException) {
    false
} catch (e: InterruptedException) {
    false
}

fun isAppInstalled(context: Context, packageName: String): Boolean = try {
    // Throws NameNotFoundException when the package is absent from the device, which maps to
    // false.
    context.packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/** Asks Yandex Navigator to build a route to the point. */
fun buildRoute(context: Context, lat: Double, lon: Double) {
    val intent = Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP")
        .setPackage("ru.yandex.yandexnavi")
        .putExtra("lat_to", lat)
        .putExtra("lon_to", lon)
    // Throws ActivityNotFoundException when no installed app handles this action.
    context.startActivity(intent)
}

/** Lets the user pick a map app for a route to the point, from [from] when it is known. */
fun Fragment.showRouteActivity(lat: Double, lon: Double, from: Location? = null) {
    // Without a start location the origin parameter is left out.
    val origin = from?.let { "&origin=${it.latitude},${it.longitude}" } ?: ""
    val uri = Uri.parse("https://www.google.com/maps/dir/?api=1$origin&destination=$lat,$lon")
    startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), null))
}

/** Lets the user pick a map app that shows the point. */
fun createMapChooser(context: Context, lat: Double, lon: Double) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lon?q=$lat,$lon"))
    context.startActivity(Intent.createChooser(intent, null))
}

fun MaterialButton.changeColor(@ColorRes bgColorRes: Int, @ColorRes textColorRes: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, bgColorRes))
    setTextColor(ContextCompat.getColor(context, textColorRes))
}

/** Puts [icon], tinted [tint], before the snackbar's text. */
fun setIcon(snackbar: Snackbar, icon: Drawable, @ColorInt tint: Int): Snackbar {
    val text = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
    // mutate keeps the tint from spreading to other users of the same drawable resource.
    icon.mutate().setTint(tint)
    text.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    // This converts 8dp to pixels, so at density 2.0 the padding is 16px.
    text.compoundDrawablePadding = (8 * text.resources.displayMetrics.density).toInt()
    return snackbar
}

/** Shows a bold [title] line above [message]. */
fun Snackbar.titleAndMessage(title: String, message: String): Snackbar {
    val text = SpannableStringBuilder(title)
    // EXCLUSIVE_EXCLUSIVE keeps the appended newline and message out of the bold span.
    text.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(text.append("\n").append(message))
    // Raised so the title line and a message of several lines are not cut off.
    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).maxLines = 5
    return this
}

/** The last location saved by [saveLastLocation], or null. */
fun Context.getLastLocation(): Point? {
    val prefs = getSharedPreferences("conf", Context.MODE_PRIVATE)
    // Both coordinates are stored as strings, and a missing or unparsable one gives null.
    val lat = prefs.getString(Const.LAST_LAT, null)?.toDoubleOrNull() ?: return null
    val lon = prefs.getString(Const.LAST_LON, null)?.toDoubleOrNull() ?: return null
    return Point(lat, lon)
}

fun Context.saveLastLocation(point: Point) {
    getSharedPreferences("conf", Context.MODE_PRIVATE).edit()
        .putString(Const.LAST_LAT, point.latitude.toString())
        .putString(Const.LAST_LON, point.longitude.toString())
        .apply()
}

/** The drawable drawn at its own size into a bitmap (a map marker). */
fun getMarkerIconFromDrawable(drawable: Drawable): Bitmap {
    // Drawables without a size report -1, and createBitmap throws for a width or height below 1,
    // so they get a 1x1 bitmap.
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth.coerceAtLeast(1),
        drawable.intrinsicHeight.coerceAtLeast(1),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // Stretches the drawable to fill the whole bitmap.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/** The field's number ("," or "." as separator); 0.0 when it is blank or not a number. */
fun textToDouble(editText: EditText): Double =
    editText.text.toString().trim().replace(',', '.').toDoubleOrNull() ?: 0.0

/** Object.wait on [lock]; the caller holds the lock (synchronized). */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun wait(lock: Any, timeoutMs: Long) = (lock as Object).wait(timeoutMs)

/** The time in [pattern], or null when the pattern is not valid. */
fun LocalDateTime.formatToString(pattern: String): String? = try {
    // Only a bad pattern is caught. A pattern asking for a field a LocalDateTime lacks, such as a
    // zone, throws from format.
    format(DateTimeFormatter.ofPattern(pattern))
} catch (e: IllegalArgumentException) {
    null
}

/**
 * Uses the current zone of the device, so the same Date gives a different local time after a zone
 * change.
 */
fun Date.toLocalDateTime(): LocalDateTime =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault())

/**
 * False when the device has no Bluetooth manager or adapter.
 */
fun Fragment.isBluetoothEnabled(): Boolean =
    (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true

/** Makes each given part of the text a link that runs its listener. */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannable = SpannableString(text)
    for ((part, listener) in links) {
        // When a part appears more than once, the last occurrence is linked. Parts not found are
        // skipped.
        val start = spannable.lastIndexOf(part)
        if (start < 0) continue
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // Without LinkMovementMethod the ClickableSpans receive no clicks.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}

/**
 * An empty string does not match.
 */
fun String.isEmailCorrect(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** 10 to 15 digits, written with an optional "+", spaces, brackets or dashes. */
fun String.isPhoneCorrect(): Boolean =
    matches(Regex("\\+?[\\d ()-]+")) && count { it.isDigit() } in 10..15
