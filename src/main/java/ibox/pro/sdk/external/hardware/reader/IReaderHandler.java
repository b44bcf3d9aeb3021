/*
 * Declares the contract that a card reader handler fulfils for the SDK. It covers the connection
 * lifecycle, capability queries, switches for which card inputs are accepted, and calls that
 * start, finalize or price a chip or contactless transaction. It also covers PIN and signature
 * requests, raw NFC power and APDU exchange, and Mifare parameters. Only the method shapes are
 * fixed here, so call order and threading are left to each implementation.
 */
package ibox.pro.sdk.external.hardware.reader;

import java.util.Hashtable;

public interface IReaderHandler {

    /**
     * Hashtable rejects null keys and null values, so every entry passed here must be non-null.
     */
    void setCustomReaderParams(Hashtable<String, Object> payReaderCustomParams);

    void setListener(ReaderListener readerListener);

    void start();

    void stop();

    boolean isConnected();

    void pause();

    void resume();

    boolean isMultiInputSupported();

    boolean isEMVSupported();

    boolean isNFCSupported();

    boolean isUSBSupported();

    boolean isWireless();

    boolean isPinInputSupported();

    boolean canDetectChip();

    void setAcceptSwipe(boolean accept);

    void setAcceptEMV(boolean accept);

    void setAcceptNFC(boolean accept);

    void readCardPan();

    /**
     * The amount is a double, and decimalCount tells how many fractional digits apply to it.
     */
    void startEMVTransaction(ChipTransactionType chipTransactionType, double amount, String transactionType, int decimalCount);

    void finalizeTransaction();

    void requestPin();

    void cancelRequestPin();

    boolean requestSignForSwipe();

    boolean requestSignForEMV();

    void startNFCTransaction(ChipTransactionType chipTransactionType, double amount, String expectedCardType, int decimalCount);

    void setCurrencyName(String currencyName);

    void setAmount(ChipTransactionType chipTransactionType, double amount, String transactionType, int decimalCount);

    boolean requestSignForNFC();

    void setSoundEnabled(boolean enabled);

    void powerOnNFC(int timeout, int powerOnTimeoutsec);

    void powerOffNFC(int waitTimeout);

    void sendApduByNFC(String sendAPDUhex, int APDUTimeOut);

    void startAutoConfig();

    void requestInsertCard();

    void doMifareCard(String cid, int port);

    void setMifareLen(int len);

    void setMifareBlockaddr(String blockaddr);

    void setMifareKeyValue(String keyValue);

    String getMifareStatusMsg();

    /**
     * Selects the kind of operation passed to startEMVTransaction, startNFCTransaction and
     * setAmount.
     */
    enum ChipTransactionType {SALE, CANCEL, RETURN};

    class Consts {
        public static final String MIR_AID_HEADER = "A000000658";
        /**
         * Fractional digit count, matching the int decimalCount parameter that the transaction
         * methods take.
         */
        public static final int DEF_DECIMALS_COUNT = 2;
    }
}
