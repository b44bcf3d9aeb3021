// Stand-in for the card-payment SDK's BER-TLV request builder: encoded tags appended in order.
package ibox.pro.sdk.external.hardware.reader.tlv;

import ibox.pro.sdk.external.hardware.reader.Utils;

import java.io.ByteArrayOutputStream;

public class BerTLVRequest {
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public BerTLVRequest putTag(BerTLVTag tag) {
        byte[] value = tag.value();
        data.write(value, 0, value.length);
        return this;
    }

    public byte[] value() {
        return data.toByteArray();
    }

    @Override
    public String toString() {
        return Utils.byteArrayToHexString(value());
    }
}
