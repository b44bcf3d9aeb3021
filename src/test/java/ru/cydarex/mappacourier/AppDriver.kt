package ru.cydarex.mappacourier

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.threetenabp.AndroidThreeTen
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydarex.mappacourier.api.MainService
import ru.cydarex.mappacourier.db.AppDatabase
import ru.cydarex.mappacourier.di.ApiModule
import ru.cydarex.mappacourier.di.DBModule
import ru.cydarex.mappacourier.di.RetrofitModule
import ru.cydarex.mappacourier.extension.saveToken
import ru.cydarex.mappacourier.model.LoginRequest
import ru.cydarex.mappacourier.ui.splash.SplashActivity
import ru.cydarex.mappacourier.utils.getDeviceName
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Drives the app as its host would: the main looper, activities the app starts, what is shown; and
 * reaches the backend stand-in beside it, as another client of the backend.
 */
object AppDriver {

    /**
     * Lets the app's time pass until [done] or [timeoutMs]: the main looper's clock moves on (so
     * animations and delayed messages run, as on a device) while background threads work.
     */
    fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        // The deadline is wall-clock time, because the background threads run in real time, not on
        // the looper's clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round moves the looper clock 50 ms and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // done is checked after idling, so a condition met by a message just run counts in
            // this round. On timeout this returns false and leaves the assert to the caller.
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            // Real time for background threads to make progress between rounds.
            Thread.sleep(25)
        }
    }

    /** Starts [cls] and follows the activities it starts, for [settleMs]; returns the one on top. */
    fun <T : Activity> launch(cls: Class<T>, settleMs: Long = 3_000): Activity =
        follow(Robolectric.buildActivity(cls).setup().get(), settleMs)

    /** Keeps the looper running for [settleMs], bringing up every activity the current one starts. */
    fun follow(start: Activity, settleMs: Long = 3_000): Activity {
        var current = start
        // The condition always returns false, so follow always runs the full settleMs and returns
        // whatever is on top at the end.
        waitFor(settleMs) {
            // nextStartedActivity takes the intent off the queue, so each start is followed once.
            // Intents without a component are skipped.
            val next = shadowOf(current).nextStartedActivity
            if (next?.component != null) {
                // Built with the started intent so its extras reach the new activity. The previous
                // activity is left created, not finished.
                current = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                    .setup().get()
            }
            false
        }
        return current
    }

    /** What the device gives MainActivity: location permissions granted. */
    fun allowLocation() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /** Signs in on the login screen of the launcher, as a courier does; returns the screen it opens. */
    fun logIn(phone: String, password: String): Activity {
        // If the launcher has not reached the login screen within 1 s, findViewById returns null
        // and setText throws.
        val auth = launch(SplashActivity::class.java, settleMs = 1_000)
        auth.findViewById<EditText>(R.id.edLogin).setText(phone)
        auth.findViewById<EditText>(R.id.edPassword).setText(password)
        auth.findViewById<View>(R.id.btnLogin).performClick()
        return follow(auth, settleMs = 4_000)
    }

    /** The texts of the visible text views, in layout order. */
    fun texts(activity: Activity): List<String> =
        mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown) return
        // Blank texts are left out, so empty labels do not pad the list.
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** Lays the window out at 720x1280 and writes what it draws to [file] as a PNG. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // EXACTLY fixes the size regardless of the display. A window that was never laid out has
        // zero size and draws nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        // PNG is lossless, so the quality of 100 passed below has no effect on it.
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates the output directory on a fresh checkout. A file with no parent path skips this.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The app's database (mappa.db) as DBModule opens it. */
    fun database(): AppDatabase = DBModule().provideAppDatabase(RuntimeEnvironment.getApplication())

    /** MainService as the app builds it; the JVM options of the build point its hosts at the stand-in. */
    fun service(): MainService {
        // threetenbp needs its time-zone data loaded before any zone lookup made while building or
        // using the service.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
        val module = RetrofitModule()
        // Each call builds a new event bus, client and Retrofit, so nothing is shared between
        // calls.
        val client = module.provideOkHttpClient(module.provideProgressEventBus())
        return ApiModule().provideMainService(module.provideRetrofit(module.provideGson(), client))
    }

    /** A session of the courier on the stand-in, as another device of theirs would hold. */
    fun token(phone: String, password: String): String =
        service().login(LoginRequest(password, phone, "", getDeviceName())).blockingFirst().token!!

    /**
     * Opens a session without the login screen, as SplashViewModel.login does: the token goes to
     * conf/token, the user's settings to table conf. Returns the token.
     */
    fun session(phone: String, password: String): String {
        // A second login for the same phone opens a separate session, as another device of the
        // courier would.
        val token = token(phone, password)
        // The order follows SplashViewModel.login: store the token first, then fetch the settings
        // with it and store them.
        saveToken(RuntimeEnvironment.getApplication(), token)
        database().configDao.insert(service().getSettings(token).blockingFirst())
        return token
    }

    /** A call straight to the stand-in's API ([path] with its query), as another client makes it; returns the body. */
    fun standIn(method: String, path: String, token: String, body: String? = null): String {
        // The path is appended as is, so any query in it must already be URL-encoded.
        val c = URL("https://courier-backend.example/mappa_MobileServer/hs/api_v2/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("token", token)
        // doOutput is set only when there is a body. HttpURLConnection sends a GET that has output
        // as a POST.
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // responseCode is read first. For an error status, inputStream would throw an IOException
        // without the method and path.
        check(c.responseCode == 200) { "stand-in: ${c.responseCode} for $method $path" }
        return c.inputStream.use { it.readBytes().decodeToString() }
    }
}
