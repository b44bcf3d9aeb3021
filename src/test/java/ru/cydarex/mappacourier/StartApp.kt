package ru.cydarex.mappacourier

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.cydarex.mappacourier.ui.splash.SplashActivity
import java.io.File

/**
 * The README's start command (not part of the test suite): launches the app from its launcher
 * activity under Robolectric, against the backend stand-in, and reports the screen it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // A long settle, so activities started after a delay are followed before the screenshot is
        // taken.
        val activity = AppDriver.launch(SplashActivity::class.java, settleMs = 8_000)
        // The path is relative to the test run's working directory.
        val png = File("target/start-screen.png")
        AppDriver.screenshot(activity, png)
        println("Showing: ${activity.javaClass.name}")
        AppDriver.texts(activity).forEach { println("  $it") }
        println("Screenshot: ${png.absolutePath}")
    }
}
