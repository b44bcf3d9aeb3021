package ru.cydarex.mappacourier

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Drives the app as its host would: the main looper, activities the app starts, what is shown. */
object AppDriver {

    /** Runs the main looper (and lets background threads work) until [done] or [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(25)
        }
    }

    /** Starts [cls] and follows the activities it starts, for [settleMs]; returns the one on top. */
    fun <T : Activity> launch(cls: Class<T>, settleMs: Long = 3_000): Activity =
        follow(Robolectric.buildActivity(cls).setup().get(), settleMs)

    /** Keeps the looper running for [settleMs], bringing up every activity the current one starts. */
    fun follow(start: Activity, settleMs: Long = 3_000): Activity {
        var current = start
        waitFor(settleMs) {
            val next = shadowOf(current).nextStartedActivity
            if (next?.component != null) {
                current = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                    .setup().get()
            }
            false
        }
        return current
    }

    /** The texts of the visible text views, in layout order. */
    fun texts(activity: Activity): List<String> =
        mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** Lays the window out at 720x1280 and writes what it draws to [file] as a PNG. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
