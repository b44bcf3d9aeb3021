package ru.cydarex.mappacourier.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import fr.bipi.tressence.file.FileLoggerTree
import java.io.File
import java.io.IOException
import ru.cydarex.mappacourier.utils.Const
import ru.cydarex.mappacourier.utils.FileLogger
import ru.cydarex.mappacourier.utils.MimeTypeConstants
import timber.log.Timber

/**
 * Session values live in the private "conf" preferences, the same file BaseViewModel and the
 * workers read the token from.
 */
private const val PREFS_CONF = "conf"
/**
 * Key of the session token, written only by saveToken and read only by getToken.
 */
private const val KEY_TOKEN = "token"
private const val KEY_LOGGING = "logging"
private const val TAG = "Extensions"

/**
 * MODE_PRIVATE makes the file readable by this app only.
 */
private fun Context.conf() = getSharedPreferences(PREFS_CONF, Context.MODE_PRIVATE)

fun Context.getFbToken(): String? = conf().getString(Const.FB_TOKEN, null)

fun saveFbToken(ctx: Context, token: String) {
    ctx.conf().edit().putString(Const.FB_TOKEN, token).apply()
}

/**
 * An empty string when nobody is logged in.
 */
fun getToken(context: Context): String = context.conf().getString(KEY_TOKEN, "") ?: ""

/**
 * A null token removes the stored one, which is how logout ends the session.
 */
fun saveToken(context: Context, token: String?) {
    val editor = context.conf().edit()
    // Removing the key makes getToken return its default again.
    if (token == null) editor.remove(KEY_TOKEN) else editor.putString(KEY_TOKEN, token)
    // apply updates the in-memory values at once and writes the file in the background, so a read
    // right after sees the new token.
    editor.apply()
}

/**
 * Whether the server asked for file logging at login (Token.logging).
 */
fun Context.isLogging(): Boolean = conf().getBoolean(KEY_LOGGING, false)

fun Context.setLogging(logging: Boolean?) {
    // A null value is stored as false.
    conf().edit().putBoolean(KEY_LOGGING, logging == true).apply()
}

/**
 * Plants the file logger tree (one at most) when enabled, uproots it otherwise. The log file is
 * FileLogger.LOG_FILE_NAME in the app's "logs" folder.
 */
fun Context.timberLogToFile(enable: Boolean) {
    // Only FileLoggerTree instances count, so other planted trees are left alone on both paths.
    val planted = Timber.forest().filterIsInstance<FileLoggerTree>()
    if (!enable) {
        planted.forEach { Timber.uproot(it) }
        return
    }
    // If a tree is already planted, a second one would write every line twice.
    if (planted.isNotEmpty()) return
    // getExternalFilesDir returns null when shared storage is unavailable, and the log then goes
    // to internal storage.
    val dir = File(getExternalFilesDir(null) ?: filesDir, "logs")
    try {
        dir.mkdirs()
        Timber.plant(FileLogger.tree(dir.absolutePath))
    } catch (e: IOException) {
        // The error goes to the platform log, bypassing Timber, and the app runs without file
        // logging.
        Log.e(TAG, "timberLogToFile: can't create log file in $dir", e)
    }
}

/**
 * Null counts as disabled.
 */
fun timberLogToFile(context: Context, enable: Boolean?) = context.timberLogToFile(enable == true)

/**
 * Returns true for an empty array.
 */
fun Context.hasPermissions(permissions: Array<String>): Boolean = permissions.all {
    ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
}

fun Snackbar.setMaxLines(lines: Int): Snackbar {
    // If the text view is not found, the snackbar is returned unchanged.
    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = lines
    return this
}

/**
 * Adds the decoration only when none of the same class is attached yet, so a repeated bind does
 * not stack spacing.
 */
fun RecyclerView.addSingleItemDecoration(decoration: RecyclerView.ItemDecoration) {
    for (i in 0 until itemDecorationCount) {
        // Compares exact classes, so a subclass of an attached decoration still gets added.
        if (getItemDecorationAt(i).javaClass == decoration.javaClass) return
    }
    addItemDecoration(decoration)
}

fun Fragment.phoneActivity(phone: String) =
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

/**
 * Only digits are kept, so "+", spaces, brackets and dashes are dropped from the number.
 */
fun Fragment.callWhatsApp(phone: String) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=${phone.filter { it.isDigit() }}")))

fun Fragment.mailActivity(mail: String) =
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mail")))

fun Fragment.urlActivity(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

/**
 * Shares the file through the app's FileProvider with a chooser.
 */
fun Fragment.shareFile(file: File) {
    // Throws IllegalArgumentException when the file lies outside the paths configured for this
    // FileProvider authority.
    val uri = FileProvider.getUriForFile(requireContext(), "ru.cydarex.mappacourier.fileprovider", file)
    // Falls back to text/plain for unknown types. The read grant lets the receiving app open the
    // content URI.
    val intent = Intent(Intent.ACTION_SEND)
        .setType(MimeTypeConstants.getByFileName(file.name) ?: "text/plain")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, file.name))
}

/**
 * Hides the keyboard of the given view, else of the focused view or the fragment's view.
 */
fun Fragment.hideSoftInput(view: View? = null) {
    // Does nothing when there is no view to take a window token from.
    val target = view ?: activity?.currentFocus ?: this.view ?: return
    val imm = target.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(target.windowToken, 0)
}
