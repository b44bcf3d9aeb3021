/*
 * Adds media to order o-info-1 through the tiles on its info page, and checks what the local photo
 * table and the server's images list hold afterwards. Each addition goes through add: the last
 * tile opens the action sheet, one of its five actions is picked by its label, and the activity it
 * starts for a result is answered. The answer comes from capture, which writes the camera file
 * into the app's pictures folder, or from picked, which writes a file into the cache. jpeg and
 * video supply the bytes. The second test expires the session first and expects the upload to be
 * left for a background job.
 */
package ru.cydarex.mappacourier.ui.orders.detail

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.awt.image.BufferedImage
import java.io.File
import java.io.OutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.model.OrderPhoto
import ru.cydarex.mappacourier.model.PhotoType
import ru.cydarex.mappacourier.ui.orders.detail.info.OrderInfoFragment

/** An order's photos, videos and files: taken or picked, uploaded, one deleted. */
@RunWith(RobolectricTestRunner::class)
class OrderPhotoJobsTest {
    private lateinit var activity: OrderDetailActivity

    /**
     * Read from the activity on each access. The last adapter position is the add tile, and the
     * others are attachments.
     */
    private val tiles get() = activity.findViewById<RecyclerView>(R.id.rvPhotos)

    /**
     * Local rows for o-info-1, or an empty list when the query gives null.
     */
    private fun photos(): List<OrderPhoto> = DetailDriver.db { it.photoDao.findByOrderIdStatic("o-info-1") }.orEmpty()

    /**
     * The server's images array as a set, so comparisons ignore order and duplicates.
     */
    private fun serverImages() = DetailDriver.infoOrder("o-info-1").getJSONArray("images").let { a -> List(a.length(), a::getString).toSet() }

    /**
     * A 64 by 48 RGB image encoded as JPEG; use closes the stream.
     */
    private fun jpeg(out: OutputStream) = out.use { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }

    /**
     * 4096 bytes, each 7, written as the picked video.
     */
    private fun video(out: OutputStream) = out.use { it.write(ByteArray(4096) { 7 }) }

    /** Taps the add tile, picks [action] in the sheet and answers what it starts with [answer]'s result. */
    private fun add(action: Int, answer: (Intent) -> Intent) {
        // The add tile is the last adapter item.
        tiles.findViewHolderForAdapterPosition(tiles.adapter!!.itemCount - 1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val info = activity.supportFragmentManager.fragments.filterIsInstance<OrderInfoFragment>().single()
        val sheet = info.childFragmentManager.findFragmentByTag("tg_select_action_pick") as DialogFragment
        val actions = sheet.requireView().findViewById<RecyclerView>(R.id.rvActions)
        // The sheet fills its list after it opens; five actions are expected before one is matched
        // by its string resource.
        assertTrue(AppDriver.waitFor { actions.childCount == 5 })
        (0 until actions.childCount).map(actions::getChildAt)
            .single { it.findViewById<TextView>(R.id.tvActionName).text == activity.getString(action) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The chosen action starts an activity for a result; receiveResult with RESULT_OK feeds
        // answer's intent back, as the chosen app would.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, answer(started))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The camera writes to the address the app hands it: the file behind the app's FileProvider
     * address (written directly, as Robolectric on JDK 17 can't close a provider's stream).
     */
    private fun capture(started: Intent, write: (OutputStream) -> Unit): Intent {
        // EXTRA_OUTPUT holds the provider URI the app created; its last segment names the file
        // inside the pictures folder.
        val target = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        write(File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), target.lastPathSegment!!).outputStream())
        // The result carries no data; only the written file counts.
        return Intent()
    }

    /** Pickers return the address of a file of their own. */
    private fun picked(name: String, write: (OutputStream) -> Unit) =
        Intent().setData(Uri.fromFile(File(activity.cacheDir, "picker/$name").apply { parentFile!!.mkdirs(); write(outputStream()) }))

    @Test
    fun photosVideoAndFileAreUploadedAndOneIsDeleted() {
        activity = DetailDriver.openInfo("o-info-1")
        // the gallery needs the media permissions alone
        shadowOf(activity.application).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        add(R.string.add_gallery_photo) { picked("gallery.jpg", ::jpeg) }
        // The camera permission is granted only now, just before the camera action.
        shadowOf(activity.application).grantPermissions(CAMERA)
        add(R.string.add_camera_photo) { capture(it, ::jpeg) }
        add(R.string.add_gallery_video) { picked("clip.mp4", ::video) }
        // the video is added once the compressor is done
        assertTrue(AppDriver.waitFor { photos().size == 3 })
        // The file is added after the video has landed, so the rows keep the order photo, photo,
        // video, file.
        add(R.string.add_file) { picked("act.pdf") { out -> out.use { it.write("%PDF-1.4 act".toByteArray()) } } }

        // All four must be sent and carry a server name; the 20_000 limit gives the uploads more
        // time.
        assertTrue(AppDriver.waitFor(20_000) { photos().size == 4 && photos().all { it.isSend && it.url != null } })
        assertEquals(listOf(PhotoType.PHOTO, PhotoType.PHOTO, PhotoType.VIDEO, PhotoType.FILE), photos().map { it.photoType })
        // The server holds the file's exact bytes under the row's url.
        assertEquals("%PDF-1.4 act", DetailDriver.infoFile("o-info-1", photos()[3].url!!))
        assertEquals(photos().map { it.url }.toSet(), serverImages())
        // Four attachments plus the add tile.
        assertTrue(AppDriver.waitFor { tiles.childCount == 5 })

        // Removing the first tile must leave the other three urls, in their order.
        val kept = photos().drop(1).map { it.url!! }
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnRemove).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitFor {
            serverImages() == kept.toSet()
        })
        // Locally the row is gone too, and the grid shows three attachments plus the add tile.
        assertTrue(AppDriver.waitFor { photos().map { it.url } == kept && tiles.childCount == 4 })
    }

    @Test
    fun photoTheServerRefusesStaysForThePhotoWorker() {
        activity = DetailDriver.openInfo("o-info-1")
        shadowOf(activity.application).grantPermissions(CAMERA, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        DetailDriver.expireSession()
        add(R.string.add_camera_photo) { capture(it, ::jpeg) }
        // isLoading turning false ends the upload attempt; the row then stays unsent and has no
        // url.
        assertTrue(AppDriver.waitFor { photos().singleOrNull()?.isLoading == false })
        assertEquals(false to null, photos().single().let { it.isSend to it.url })

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // After the screen is left, exactly one job tagged wup is enqueued.
        val work = WorkManager.getInstance(activity).getWorkInfosByTag("wup").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }
}
