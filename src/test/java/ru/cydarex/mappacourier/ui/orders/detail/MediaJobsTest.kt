package ru.cydarex.mappacourier.ui.orders.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import ru.cydarex.mappacourier.AppDriver
import ru.cydarex.mappacourier.R
import ru.cydarex.mappacourier.ui.orders.detail.info.OrderInfoFragment
import ru.cydarex.mappacourier.ui.orders.detail.photo.PhotoViewActivity
import ru.cydarex.mappacourier.ui.orders.detail.video.VideoPlayerActivity
import ru.cydarex.mappacourier.ui.orders.detail.video.VideoPlayerFragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** A photo of the order full screen, its video in the player, a document downloaded and opened. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaJobsTest {

    /** The order's attachments on the server: just [name] (null: none), as another device of the courier's uploaded it. */
    private fun attach(name: String?, bytes: ByteArray = byteArrayOf()): String? {
        // The order's attachments are replaced, not added to, so no earlier test's attachments
        // stay behind.
        val service = AppDriver.service()
        val token = AppDriver.token(DetailDriver.GOODS_PHONE, DetailDriver.GOODS_PASSWORD)
        val stored = name?.let {
            // The part is always sent as image/jpeg under the field "file1", whatever the file
            // name says.
            val part = MultipartBody.Part.createFormData("file1", it, bytes.toRequestBody("image/jpeg".toMediaType()))
            // The server's answer must list exactly one stored name; single() throws otherwise.
            service.uploadSingle(part, token, "o-goods-3").blockingFirst().images.single()
        }
        // Null name gives an empty list, which clears every attachment of the order on the server.
        service.updateOrder("o-goods-3", hashMapOf("images" to listOfNotNull(stored)), token).blockingFirst()
        return stored
    }

    /** Logs in, opens o-goods-3 and taps the first tile of its attachments; returns the screen it starts. */
    private fun tapAttachment(before: (OrderInfoFragment) -> Unit = {}): Intent {
        DetailDriver.loginGoods()
        val detail = DetailDriver.open("o-goods-3")
        DetailDriver.tab(detail, "Заказ", OrderInfoFragment::class.java)
        val info = DetailDriver.fragment(detail.supportFragmentManager, OrderInfoFragment::class.java)!!
        before(info)
        val tiles = info.requireView().findViewById<RecyclerView>(R.id.rvPhotos)
        // Two children are the attachment's tile and the add tile that always comes last. The wait
        // also lasts until no stored photo of the order is loading. A null list from the DAO fails
        // here.
        AppDriver.waitFor { tiles.childCount == 2 && DetailDriver.db { it.photoDao.findByOrderIdStatic("o-goods-3")!! }.none { it.isLoading } }
        tiles.getChildAt(0).performClick()
        return shadowOf(detail).nextStartedActivity
    }

    @Test
    fun photoOfTheOrderOpensFullScreen() {
        // Real PNG bytes, 8x8, which native graphics can decode into a BitmapDrawable. PNG is
        // lossless, so the quality of 100 is ignored.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val name = attach("shot.png", png.toByteArray())
        val opened = tapAttachment()
        assertEquals(PhotoViewActivity::class.java.name, opened.component!!.className)
        // The url carries the name the server stored, not the local file name, plus the order id
        // as query.
        assertEquals("https://server.example//mappa_MobileServer/hs/api_v2/photo?name=$name&orderid=o-goods-3", opened.getStringExtra("url"))

        val photo = Robolectric.buildActivity(PhotoViewActivity::class.java, opened).setup().get()
        val image = photo.findViewById<ImageView>(R.id.imageView5)
        // waitFor returns false on timeout, so a bitmap that never decodes fails the test.
        assertTrue(AppDriver.waitFor { image.drawable is BitmapDrawable })
    }

    /** Opens the player the way the tile does; returns the error it ends in (no decoder runs here). */
    private fun play(opened: Intent): Throwable? {
        assertEquals(VideoPlayerActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(VideoPlayerActivity::class.java, opened).setup().get() as FragmentActivity
        val player = DetailDriver.fragment(screen.supportFragmentManager, VideoPlayerFragment::class.java)!!.videoPlayer!!
        // The player's thread works to the clock, which the host moves on only when told to.
        AppDriver.waitFor(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            player.playerError != null
        }
        // This is the wrapped cause. It is null when no error came in time, which fails the
        // callers' type checks.
        return player.playerError?.cause
    }

    @Test
    fun videoPlayerIsFedTheServersVideo() {
        val name = attach("clip.mp4", "stand-in video bytes".toByteArray())
        val opened = tapAttachment()
        // A video tile is fed through the same photo endpoint as a photo.
        assertEquals("https://server.example//mappa_MobileServer/hs/api_v2/photo?name=$name&orderid=o-goods-3", opened.getStringExtra("url"))
        // The player fetched the stand-in's bytes (with the session token, or it would have had a 401)
        // and handed them to the extractors, which find no container a decoder could take.
        play(opened).let { assertTrue("$it", it is UnrecognizedInputFormatException) }
    }

    @Test
    fun unsentVideoPlaysFromTheFileOnTheDevice() {
        // This clears the server's attachments, so the only tile is the video added below.
        attach(null)
        // The camera's video is added while the session has ended, so its upload fails.
        val opened = tapAttachment { info ->
            DetailDriver.expireSession()
            val file = File(info.requireContext().cacheDir, "take.mp4").apply { writeText("camera video bytes") }
            info.onVideoSelect(file.path, null, Uri.fromFile(file))
        }
        // An empty url means no server copy exists, so the player reads the local file's bytes.
        assertEquals("", opened.getStringExtra("url"))
        play(opened).let { assertTrue("$it", it is UnrecognizedInputFormatException) }
    }

    @Test
    fun documentIsDownloadedAndOpened() {
        // On a device the public folders lie on the external storage, whose files the app's FileProvider
        // shares; the host keeps them apart, and keeps the provider's roots from an earlier test's app.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // This is a reflective reset of a private static field. NoSuchFieldException is thrown if
        // FileProvider renames it.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        DetailDriver.loginGoods()
        val detail = DetailDriver.open("o-goods-1")
        val info = DetailDriver.tab(detail, "Заказ", OrderInfoFragment::class.java)
        val docs = info.findViewById<RecyclerView>(R.id.rvDocs)
        assertTrue(AppDriver.waitFor { docs.childCount == 1 })
        // This is read after the public directory is redirected, so Downloads lies under external
        // storage.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        docs.getChildAt(0).performClick()

        var opened: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept on the pass that finds
        // it.
        assertTrue(AppDriver.waitFor { shadowOf(detail).nextStartedActivity?.also { opened = it } != null })
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("text/plain", opened!!.type)
        assertEquals("ru.cydarex.mappacourier.fileprovider", opened!!.data!!.authority)
        assertTrue(opened!!.data!!.path!!.endsWith("/d-goods-1.txt"))
        // The downloaded file is named after the document id and must hold the server's text
        // exactly.
        assertEquals("Счёт № 3101\nООО Заря\nК оплате: 810.00\n", File(downloads, "d-goods-1.txt").readText())
    }
}
