// Stand-in for the card-payment SDK's QPOS reader driver family: only the beep PaymentController asks of it.
package ibox.pro.sdk.external.hardware.reader.qpos;

public class QPOSHandler {

    /** The stand-in reader has no speaker; a beep is a no-op. */
    public void beep(int count) {
    }
}
