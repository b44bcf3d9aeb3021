/*
 * Drives two payment-reader drivers under Robolectric the way the payment worker would. The first
 * test runs a terminal on a loopback ServerSocket in a background thread, then signs TtkClient in
 * against that host and port. The second writes an amount into a BER-TLV tag and reads it back.
 * The third makes SoftposReader attempt a sale with no softpos app installed.
 */
package ibox.pro.sdk.external.hardware.reader

import ibox.pro.sdk.external.hardware.reader.external_app.softpos.SoftposReader
import ibox.pro.sdk.external.hardware.reader.tlv.BerTLVRequest
import ibox.pro.sdk.external.hardware.reader.tlv.BerTLVTag
import ibox.pro.sdk.external.hardware.reader.ttk.Settings
import ibox.pro.sdk.external.hardware.reader.ttk.TtkClient
import java.io.DataInputStream
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The TTK terminal client and the softpos app reader, driven as the payment worker drives them. */
@RunWith(RobolectricTestRunner::class)
class ReaderDriversTest {

    /**
     * The terminal reads one length-prefixed request and answers with a TLV frame split into two
     * writes, so setSettings can only succeed if the client keeps reading until the whole frame
     * has arrived.
     */
    @Test
    fun ttkSettingsAreSignedInAtTheirOwnAddressAndTheReplyMayArriveInPieces() {
        // Port 0 lets the OS choose a free port, which reaches Settings through localPort, and the
        // backlog of 1 is enough for the single connection.
        val terminal = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // Accepting runs on its own thread so the test thread stays free to call setSettings,
        // which connects to this socket.
        thread {
            terminal.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                // The request is a two-byte big-endian length from readShort followed by that many
                // bytes; readFully blocks until they are all read, and they are then discarded.
                input.readFully(ByteArray(input.readShort().toInt()))
                val reply = BerTLVRequest()
                    .putTag(BerTLVTag(129).putString("SRV"))
                    .putTag(BerTLVTag(130).putString("77"))
                    .putTag(BerTLVTag(131).putString("999"))
                    .putTag(BerTLVTag(161).putString("Y")).value()
                // The frame is a two-byte length from ByteBuffer's default big-endian order,
                // followed by the body; a 20-byte body gives 22 bytes starting 0x00 0x14.
                val frame = ByteBuffer.allocate(reply.size + 2).putShort(reply.size.toShort()).put(reply).array()
                socket.getOutputStream().run {
                    // Only the first byte of the length goes out at first, so a client that reads
                    // the length in one call would see a single byte.
                    write(frame, 0, 1); flush()
                    Thread.sleep(300)
                    write(frame, 1, frame.size - 1); flush()
                }
                // The connection stays open another 300 ms after the reply before use closes it.
                Thread.sleep(300)
            }
        }
        val settings = Settings().setEmail("shop@example.com").setPassword("secret").setPosID("77")
            .setHost("127.0.0.1").setPort(terminal.localPort)
        val client = TtkClient.getInstance(RuntimeEnvironment.getApplication(), null)
        assertTrue(client.setSettings(settings))
        // A successful sign-in leaves the client holding the same settings it was given.
        assertEquals(settings, client.getSettings())
        terminal.close()
    }

    @Test
    fun amountReadsBackAsWritten() {
        // BigDecimal.equals compares scale, so the value must come back as 12.50 and not as 12.5.
        assertEquals(BigDecimal("12.50"), BerTLVTag(4).putAmount(BigDecimal("12.50")).getAmount(2))
    }

    @Test
    fun saleWithoutTheSoftposAppFailsAtOnce() {
        val reader = SoftposReader.getInstance(RuntimeEnvironment.getApplication())
        // A dynamic proxy stands in for every ReaderListener callback, and each one returns null
        // without doing anything.
        reader.setListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReaderListener::class.java)) { _, _, _ -> null }
            as ReaderListener)
        reader.start()
        var result: IExternalAppReaderHandler.PaymentOperationResult? = null
        // The sale runs on its own thread so that a hang shows up as a live thread after join
        // rather than blocking the test.
        val sale = thread { result = reader.sale(null) }
        sale.join(5000)
        assertFalse("the sale still waits for an app that is not installed", sale.isAlive)
        // If sale threw, result stays null and the !! throws here.
        assertFalse(result!!.isSuccess)
        reader.stop()
    }
}
