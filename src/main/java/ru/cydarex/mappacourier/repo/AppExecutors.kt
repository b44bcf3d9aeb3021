package ru.cydarex.mappacourier.repo

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * The app's three executors: database work, network work and the main thread.
 */
class AppExecutors(
    private val diskIO: Executor,
    private val networkIO: Executor,
    private val mainThread: Executor
) {

    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun mainThread(): Executor = mainThread

    companion object {
        /**
         * An executor that posts each task to the main looper.
         */
        fun mainThreadExecutor(): Executor {
            val handler = Handler(Looper.getMainLooper())
            // Tasks run later and in posting order, even when execute is called on the main
            // thread. post's result is ignored, so a task posted to a quitting looper is dropped.
            return Executor { command -> handler.post(command) }
        }
    }
}
