/*
 * Each test seeds rows in the app's Room database and a session on the server, runs one worker
 * under WorkManager's test setup with the app's own configuration, and checks the worker's end
 * state along with the database and the server. run enqueues a one-time request and polls its
 * WorkInfo until the run has ended. A run has ended when the work is finished, or when it is
 * enqueued again with a run attempt count above zero. The tests cover a full upload of an order
 * change and a photo, a partly refused answer upload that retries, and an order upload refused in
 * full that fails.
 */
package ru.cydarex.mappacourier.worker

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cydarex.mappacourier.App
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.AppDriver.waitFor
import ru.cydarex.mappacourier.extension.saveToken
import ru.cydarex.mappacourier.model.OrderPhoto
import ru.cydarex.mappacourier.model.OrderStatus
import ru.cydarex.mappacourier.model.PhotoType
import ru.cydarex.mappacourier.model.QuestFieldType
import ru.cydarex.mappacourier.model.QuestItem
import ru.cydarex.mappacourier.model.UploaderOrder

/** The upload workers run by WorkManager with the app's configuration (its Hilt worker factory). */
@RunWith(RobolectricTestRunner::class)
class UploadWorkersTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val db = AppDriver.database()
    private val service = AppDriver.service()

    /**
     * Runs before each test, replacing WorkManager with the test one built from the app's
     * configuration, so workers come from the app's factory.
     */
    @Before
    fun workManager() = WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)

    /** Enqueues [worker] and waits until its run has ended: finished, or enqueued again to retry. */
    private fun run(worker: Class<out ListenableWorker>): WorkInfo {
        val request = OneTimeWorkRequest.Builder(worker).build()
        // get() blocks until the request has been enqueued.
        WorkManager.getInstance(app).enqueue(request).result.get()
        var info: WorkInfo? = null
        assertTrue(waitFor(30_000) {
            info = WorkManager.getInstance(app).getWorkInfoById(request.id).get()
            // && binds tighter than ||. A fresh request is ENQUEUED with 0 attempts, so it is not
            // mistaken for a retry.
            info!!.state.isFinished || info!!.runAttemptCount > 0 && info!!.state == WorkInfo.State.ENQUEUED
        })
        return info!!
    }

    @Test
    fun pendingOrderChangesAndPhotosAreSentAndCleared() {
        val token = AppDriver.session("+79004445566", "courier2")
        // The order fetched from the server is given route "r-201" to match the pending change
        // below.
        db.orderDao.insert(service.getOrder("o-6", token).blockingFirst().apply { routeId = "r-201" })
        // nanoTime makes the cause unique, so the check below cannot pass on a value left on the
        // server by an earlier run.
        val cause = "cause-" + System.nanoTime()
        db.uploaderOrder.insert(UploaderOrder("r-201", "o-6", "Оставлено у охраны", OrderStatus.COMPLETED, cancelReason = cause))
        val bytes = byteArrayOf(1, 2, 3, 4)
        val photo = File(app.cacheDir, "unsent.jpg").apply { writeBytes(bytes) }
        db.photoDao.insert(OrderPhoto(PhotoType.PHOTO, photo.path, null, "o-6"))

        // The order worker runs first and the photo worker second.
        assertEquals(WorkInfo.State.SUCCEEDED, run(UploadWorker::class.java).state)
        assertEquals(WorkInfo.State.SUCCEEDED, run(UploadPhotoWorker::class.java).state)

        assertTrue(db.uploaderOrder.getAllStatic().isEmpty())
        assertEquals(cause, service.getOrder("o-6", token).blockingFirst().cancelReason)
        assertTrue(db.photoDao.getAllStatic().isEmpty())
        // Builds an OrderPhoto from the last image name the order now holds, to get its full URL.
        // The downloaded bytes must equal the bytes written.
        val stored = OrderPhoto(PhotoType.PHOTO, null, db.orderDao.getByIdStatic("o-6")!!.images!!.last(), "o-6")
        assertArrayEquals(bytes, service.downloadFileByUrl(stored.getFullUrl(), token).blockingFirst().bytes())
    }

    @Test
    fun answersTheServerRefusesStayAndTheWorkRetries() {
        AppDriver.session("+79001112233", "courier1")
        // Two unsent answers are inserted, and only q-3 must remain unsent after the run.
        db.questDao.insert(QuestItem("Число мест", QuestFieldType.int_, 2, "1", "q-2").apply { orderId = "o-1"; sync = false })
        db.questDao.insert(QuestItem("Состояние упаковки", QuestFieldType.list, 3, "Разбита", "q-3").apply { orderId = "o-1"; sync = false })

        val info = run(QuestionnaireWorker::class.java)
        // ENQUEUED after the run means the worker asked for a retry.
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertEquals(listOf("q-3"), db.questDao.getBySync(false).map { it.serverId })
    }

    @Test
    fun aServerRefusingEveryRowFailsTheRunAndKeepsTheRows() {
        // An expired token is saved, so the server refuses the single pending row.
        saveToken(app, "expired-token")
        db.uploaderOrder.insert(UploaderOrder("r-201", "o-6", "", OrderStatus.COMPLETED))

        assertEquals(WorkInfo.State.FAILED, run(UploadWorker::class.java).state)
        // The refused row stays in the database.
        assertEquals(1, db.uploaderOrder.getAllStatic().size)
    }
}
