/*
 * Holds reader details as a serializable map of strings. Each getter reads one fixed key from
 * Consts, and values() hands out a copy. Callers fill it through the map constructor or put().
 * Lookups return null for a key that was never stored.
 */
package ibox.pro.sdk.external.hardware.reader;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ReaderInfo implements Serializable {
    /**
     * As a Hashtable it throws NullPointerException on a null key or value, both in put() and in
     * the map constructor.
     */
    private Hashtable<String, String> readerInfo;

    public ReaderInfo() {
        readerInfo = new Hashtable<>();
    }

    public ReaderInfo(Map<String, String> info) {
        // Copies the given entries, so later changes to the caller's map are not seen here, and
        // the reverse also holds.
        readerInfo = new Hashtable<>(info);
    }

    public void clear() {
        // Both constructors assign the field, so these null checks only matter if the field is
        // left unset in some other way.
        if (readerInfo != null) {
            readerInfo.clear();
        }
    }

    public void put(String key, String value) {
        if (readerInfo != null) {
            readerInfo.put(key, value);
        }
    }

    public Map<String, String> values() {
        // Returns a fresh HashMap snapshot, so edits to the result do not reach this holder.
        return (readerInfo == null) ? null : new HashMap<>(readerInfo);
    }

    public String getBootloaderVersion() {
        // Returns null when the reader never reported this key.
        return (readerInfo == null) ? null : readerInfo.get(Consts.BOOTLOADER_VERSION);
    }

    public String getHardwareVersion() {
        return (readerInfo == null) ? null : readerInfo.get(Consts.HARDWARE_VERSION);
    }

    public String getFirmwareVersion() {
        return (readerInfo == null) ? null : readerInfo.get(Consts.FIRMWARE_VERSION);
    }

    public String getSerialNumber() {
        return (readerInfo == null) ? null : readerInfo.get(Consts.SERIAL_NUMBER);
    }

    public String getPosID() {
        return (readerInfo == null) ? null : readerInfo.get(Consts.POS_ID);
    }

    /**
     * Key names used by the getters; put() must use these exact strings for the getters to find
     * the values.
     */
    public static class Consts {
        public static final String POS_ID = "posId";
        public static final String BOOTLOADER_VERSION = "bootloaderVersion";
        public static final String HARDWARE_VERSION = "hardwareVersion";
        public static final String FIRMWARE_VERSION = "firmwareVersion";
        public static final String SERIAL_NUMBER = "serialNumber";
    }

}
