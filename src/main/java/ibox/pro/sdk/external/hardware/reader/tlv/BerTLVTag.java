/*
 * Encodes and decodes BER-TLV items. Parse walks a byte array and reads each tag into a map keyed
 * by tag number: a tag is one byte, or several when the low five bits of the first byte are all
 * set, followed by a short or long-form length and then the value. Each tag object collects its
 * value bytes in a stream through the chained put methods, in call order. value() puts the encoded
 * tag and length in front of those bytes. The get methods read the collected bytes back as raw
 * bytes, hex, BCD digits, text, dates, amounts or nested TLVs; nested TLVs are read by running
 * Parse again on the value.
 */
package ibox.pro.sdk.external.hardware.reader.tlv;

import android.util.SparseArray;

import ibox.pro.sdk.external.hardware.reader.Utils;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BerTLVTag {

    /**
     * Returns the tags found at top level, and a later tag with the same number replaces the
     * earlier one in the map. Any failure, such as reading past the end of data, empties the map,
     * so callers never get a partial result.
     */
    public static BerTLVParseResult Parse(byte[] data){
        SparseArray<BerTLVTag> foundTags = new SparseArray<>();
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            while (buffer.position() < data.length){
                int tagvalue = buffer.get() & 0xFF;
                if ((tagvalue & 0x1F) == 0x1F) { //bit 1 to 5 = all 1s ? if yes, there is more tag.
                    ByteArrayOutputStream tagbody = new ByteArrayOutputStream();
                    tagbody.write((byte) tagvalue);
                    // Keeps reading tag bytes while bit 8 is set, and the byte that ends the loop
                    // is appended after it. For example, 9F 26 gives tag 0x9F26.
                    while ((tagvalue = buffer.get()) != 0 && (tagvalue & 0x80) != 0) { //bit 8 = 1 ? (all others bits are tag number incrementally)
                        tagbody.write((byte) tagvalue);
                    }
                    tagbody.write((byte) tagvalue);
                    byte[] tagBytes = tagbody.toByteArray();
                    tagvalue = new BigInteger(1, tagBytes).intValue();
                }
                int lengthbody = buffer.get();
                lengthbody = lengthbody & 0xFF;
                // In the long form, the low seven bits give how many following bytes hold the
                // length, so 82 01 2C gives 300.
                if (((byte) (lengthbody & 0x80)) != 0){
                    lengthbody = (lengthbody & ~0x80);
                    lengthbody = Math.abs(lengthbody);
                    byte[] lengthValue = new byte[lengthbody];
                    buffer.get(lengthValue, 0, lengthbody);
                    lengthbody = new BigInteger(1, lengthValue).intValue();
                }
                // Caps the length before allocating, so a corrupt length throws here and the catch
                // empties the result.
                if (lengthbody > 100000) {
                    throw new IllegalArgumentException("invalid length of tag " + tagvalue);
                }
                byte[] value = new byte[lengthbody];
                if (lengthbody != 0) {
                    buffer.get(value, 0, lengthbody);
                }
                foundTags.put(tagvalue, new BerTLVTag(tagvalue, value));
            }
        } catch (Exception e) {
            e.printStackTrace();
            foundTags.clear();
        }
        return new BerTLVParseResult(foundTags);
    }

    /** Tag */
    private final int mTag;

    /**
     * Holds the value bytes only; value() adds the tag and length.
     */
    private final ByteArrayOutputStream mBaos;

    private static final String CHARSET = "UTF-8";

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyMMdd");

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HHmmss");

    public BerTLVTag(int tag) {
        mTag = tag;
        mBaos = new ByteArrayOutputStream();
    }

    /**
     * Parse uses this to wrap a value it has already read.
     */
    private BerTLVTag(int tag, byte[] data) {
        this(tag);
        mBaos.write(data, 0, data.length);
    }

    public int getTag() {
        return mTag;
    }

    /**
     * Drops the sign byte that BigInteger adds when the top bit is set, so 0x9F26 gives 00 9F 26,
     * which is returned as 9F 26.
     */
    private byte[] getUnsigned(int value) {
        byte[] bytes = BigInteger.valueOf(value).toByteArray();
        if (bytes[0] == 0) {
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return bytes;
    }

    /**
     * Returns the encoded TLV.
     *
     * @return Tag, length and value of the tag
     */
    public byte[] value()  {
        byte[] value = mBaos.toByteArray();
        byte[] tag = getUnsigned(mTag);
        // When the first byte marks a multi-byte tag, a zero byte is appended if the tag is one
        // byte long or its last byte still has bit 8 set. For example, tag 0x1F is written as 1F
        // 00.
        if ((tag[0] & 0x1F) == 0x1F) {
            // tag with 2+ octets
            byte[] tag2 = new byte[tag.length + (tag.length == 0 ? 1 : 0)
                    + (tag.length > 1 && (tag[tag.length - 1] & 0x80) == 0 ? 0 : 1)];
            System.arraycopy(tag, 0, tag2, 0, tag.length);
            tag = tag2;
        }
        byte[] len;
        if (value.length < 0x80) {
            // length with one octet
            len = new byte[] {(byte) value.length};
        } else {
            // For example, a length of 300 gives 01 2C here and is written as 82 01 2C.
            byte[] len2 = getUnsigned(value.length);
            // length with 2+ octets, bit 8 sets for length+1
            len = new byte[len2.length + 1];
            len[0] = (byte) (0x80 | (len2.length & 0x7F));
            System.arraycopy(len2, 0, len, 1, len2.length);
        }
        ByteBuffer bytes = ByteBuffer.allocate(tag.length + len.length + value.length);
        bytes.put(tag);
        bytes.put(len);
        bytes.put(value);
        return bytes.array();
    }

    public BerTLVTag putByte(byte value) {
        mBaos.write(value);
        return this;
    }

    public BerTLVTag putArray(byte[] value) {
        mBaos.write(value, 0, value.length);
        return this;
    }

    public BerTLVTag putHex(String value) {
        byte[] bytes = Utils.hexStringToByteArray(value);
        return putArray(bytes);
    }

    /**
     * Pads to an even digit count so each byte holds two digits: 123 becomes 0123, which is
     * written as bytes 01 23.
     */
    public BerTLVTag putBCD(long value) {
        StringBuilder sb = new StringBuilder(String.valueOf(value));
        while (sb.length() % 2 != 0) {
            sb.insert(0, '0');
        }
        return putHex(sb.toString());
    }

    public BerTLVTag putString(String value, Charset charset) {
        byte[] bytes = value.getBytes(charset);
        mBaos.write(bytes, 0, bytes.length);
        return this;
    }

    public BerTLVTag putString(String value) {
        putString(value, Charset.forName(CHARSET));
        return this;
    }

    /**
     * The six date digits are packed two per byte into three bytes, as putBCD does.
     */
    public BerTLVTag putDate(Date value) {
        String sValue = DATE_FORMAT.format(value);
        return putHex(sValue);
    }

    public BerTLVTag putTime(Date value) {
        String sValue = TIME_FORMAT.format(value);
        return putHex(sValue);
    }

    /**
     * Writes the unscaled digits as text, not BCD, so 12.50 becomes the characters 1250 and the
     * scale is lost; the reader must pass decimals to getAmount.
     */
    public BerTLVTag putAmount(BigDecimal value) {
        String sValue = value.unscaledValue().toString();
        return putString(sValue);
    }

    /**
     * Appends the child's full encoding, including its tag and length, so getTLVs can read it
     * back.
     */
    public BerTLVTag putTLV(BerTLVTag tag) {
        byte[] value = tag.value();
        return putArray(value);
    }

    public byte[] getArray(){
        return mBaos.toByteArray();
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when no value bytes were written.
     */
    public byte getByte(){
        return getArray()[0];
    }

    public String getHex(){
        String sres = Utils.byteArrayToHexString(getArray());
        // Removes whitespace so that getBCD, getDate and getTime can parse the hex digits.
        sres = sres.replaceAll("\\s", "");
        return sres;
    }

    /**
     * Reads hex digits as decimal, so bytes 01 23 give 123; a nibble above 9 makes parseLong throw
     * NumberFormatException.
     */
    public long getBCD(){
        String sres = getHex();
        return Long.parseLong(sres);
    }

    public String getString(Charset charset){
        return new String(getArray(), charset);
    }

    public String getString(){
        return getString(Charset.forName(CHARSET));
    }

    public Date getDate() throws ParseException {
        String sres = getHex();
        return DATE_FORMAT.parse(sres);
    }

    public Date getTime() throws ParseException {
        String sres = getHex();
        return TIME_FORMAT.parse(sres);
    }

    /**
     * Reads the digits as putAmount writes them, as text, and applies the scale: "1250" with
     * decimals 2 gives 12.50.
     */
    public BigDecimal getAmount(int decimals){
        String sres = getString();
        long value = Long.parseLong(sres);
        return BigDecimal.valueOf(value, decimals)
                .setScale(decimals, RoundingMode.HALF_UP);
    }

    public List<BerTLVTag> getTLVs(){
        // Parses the value as a sequence of TLVs; a malformed value yields whatever Parse returns
        // for an empty map.
        return Parse(getArray()).getAll();
    }

}
