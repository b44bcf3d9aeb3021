// Stand-in for the card-payment SDK's reader utilities: hex conversion and an intent check.
package ibox.pro.sdk.external.hardware.reader;

import android.content.Context;
import android.content.Intent;

public class Utils {

    /** Bytes as upper-case hex pairs, each followed by a space ("0A 1B "). */
    public static String byteArrayToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data)
            sb.append(String.format("%02X ", b & 0xFF));
        return sb.toString();
    }

    /** Hex text to bytes; whitespace is ignored. */
    public static byte[] hexStringToByteArray(String hex) {
        String s = hex.replaceAll("\\s", "");
        byte[] data = new byte[s.length() / 2];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return data;
    }

    /** True when some activity can handle the intent. */
    public static boolean isAccessible(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
