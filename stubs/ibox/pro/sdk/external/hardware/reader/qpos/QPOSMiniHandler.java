// Stand-in for the P17 (QPOS mini) Bluetooth card reader driver: connects, initialises, waits for a card and reads it through ReaderListener.
package ibox.pro.sdk.external.hardware.reader.qpos;

import android.content.Context;

import ibox.pro.sdk.external.hardware.reader.IReaderHandler;
import ibox.pro.sdk.external.hardware.reader.ReaderInfo;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every reader action runs on the driver's own thread, as a Bluetooth driver's would: the listener
 * blocks in onProcessOnline until the payment worker has the processing answer. The card is
 * presented as soon as the reader waits for one; it is read as a chip card.
 */
public class QPOSMiniHandler extends QPOSHandler implements IReaderHandler {
    /** EMV authorisation response code "00" (tag 8A): the processing approved the payment. */
    private static final String APPROVED_ARC = "8A023030";

    private final String address;
    private final ExecutorService driver = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "QPOSMiniHandler");
        t.setDaemon(true);
        return t;
    });
    private volatile ReaderListener listener;
    private volatile boolean connected;
    private volatile boolean waitingForCard;
    private long amountMinor;
    private String currencyCode;

    public QPOSMiniHandler(Context context, String address, ReaderListener listener, boolean usb) {
        this.address = address;
        this.listener = listener;
    }

    @Override
    public void setListener(ReaderListener readerListener) {
        listener = readerListener;
    }

    @Override
    public void start() {
        driver.execute(() -> {
            ReaderListener l = listener;
            // Connection here rests only on the address being non-empty, and no Bluetooth link is
            // opened, unlike the real driver, which has to reach the reader at that address before
            // it can report onConnectionChanged(true).
            connected = address != null && !address.isEmpty();
            if (l == null) return;
            l.onConnectionChanged(connected);
            if (!connected) return;
            l.onStartInit();
            ReaderInfo info = new ReaderInfo();
            info.put(ReaderInfo.Consts.SERIAL_NUMBER, address);
            info.put(ReaderInfo.Consts.FIRMWARE_VERSION, "stand-in");
            l.onStopInit(true, info);
        });
    }

    @Override
    public void stop() {
        connected = false;
        waitingForCard = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void pause() {
        waitingForCard = false;
    }

    @Override
    public void resume() {
    }

    @Override
    public void startAutoConfig() {
        driver.execute(() -> {
            ReaderListener l = listener;
            if (l == null) return;
            if (connected) l.onAutoConfigFinished("", true);
            else l.onAutoConfigError();
        });
    }

    @Override
    public void setAmount(ChipTransactionType chipTransactionType, double amount, String transactionType, int decimalCount) {
        amountMinor = BigDecimal.valueOf(amount).movePointRight(decimalCount).longValue();
        currencyCode = transactionType;
    }

    @Override
    public void requestInsertCard() {
        waitingForCard = true;
        driver.execute(() -> {
            ReaderListener l = listener;
            if (l == null || !connected || !waitingForCard) return;
            l.onWaitingForCard();
            waitingForCard = false;
            l.onEMVInserted();
        });
    }

    @Override
    public void startEMVTransaction(ChipTransactionType chipTransactionType, double amount, String transactionType, int decimalCount) {
        driver.execute(() -> {
            ReaderListener l = listener;
            if (l == null || !connected) return;
            // card data as EMV tags: amount (9F02) and currency (5F2A)
            String readerData = String.format(Locale.ENGLISH, "9F0206%012d5F2A02%04d", amountMinor,
                    currencyCode == null ? 0 : Integer.parseInt(currencyCode));
            String online = l.onProcessOnline(readerData);
            boolean approved = online != null && online.toUpperCase(Locale.ENGLISH).contains(APPROVED_ARC);
            l.onEMVFinished(approved ? ReaderListener.TransactionResult.APPROVED : ReaderListener.TransactionResult.DECLINED, online);
        });
    }

    @Override
    public void finalizeTransaction() {
        waitingForCard = false;
    }

    @Override
    public boolean canDetectChip() { return true; }

    @Override
    public boolean isMultiInputSupported() { return true; }

    @Override
    public boolean isEMVSupported() { return true; }

    @Override
    public boolean isNFCSupported() { return true; }

    @Override
    public boolean isUSBSupported() { return false; }

    @Override
    public boolean isWireless() { return true; }

    @Override
    public boolean isPinInputSupported() { return true; }

    @Override
    public void setCustomReaderParams(Hashtable<String, Object> payReaderCustomParams) {}

    @Override
    public void setAcceptSwipe(boolean t) {}

    @Override
    public void setAcceptEMV(boolean t) {}

    @Override
    public void setAcceptNFC(boolean t) {}

    @Override
    public void setCurrencyName(String currencyName) {}

    /**
     * readCardPan, requestPin and the NFC, APDU and Mifare calls below have empty bodies in this
     * stub, so no listener callback such as onPanReceived, onPinRequest or onReturnNFCApduResult
     * ever follows them, unlike the real driver, which sends these commands to the reader.
     */
    @Override
    public void readCardPan() {}

    @Override
    public void requestPin() {}

    @Override
    public void cancelRequestPin() {}

    @Override
    public boolean requestSignForSwipe() { return false; }

    @Override
    public boolean requestSignForEMV() { return false; }

    @Override
    public boolean requestSignForNFC() { return false; }

    @Override
    public void startNFCTransaction(ChipTransactionType chipTransactionType, double amount, String expectedCardType, int decimalCount) {}

    @Override
    public void setSoundEnabled(boolean t) {}

    @Override
    public void powerOnNFC(int timeout, int powerOnTimeoutsec) {}

    @Override
    public void powerOffNFC(int waitTimeout) {}

    @Override
    public void sendApduByNFC(String sendAPDUhex, int APDUTimeOut) {}

    @Override
    public void doMifareCard(String cid, int port) {}

    @Override
    public void setMifareLen(int len) {}

    @Override
    public void setMifareBlockaddr(String blockaddr) {}

    @Override
    public void setMifareKeyValue(String keyValue) {}

    @Override
    public String getMifareStatusMsg() { return null; }
}
