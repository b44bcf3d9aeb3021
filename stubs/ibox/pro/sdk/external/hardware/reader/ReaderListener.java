// Stand-in for the card-payment SDK's reader callback contract: the events a reader driver reports to PaymentController.
package ibox.pro.sdk.external.hardware.reader;

import java.util.Hashtable;
import java.util.List;

public interface ReaderListener {

    enum TransactionResult {
        APPROVED, ZERO_TRAN_EMV, TERMINATED, DECLINED, CONDITION_NOT_SATISFIED, CANCEL, CARD_BLOCKED,
        APPLICATION_BLOCKED, DEVICE_ERROR, CARD_NOT_SUPPORTED, EMV_NOT_ALLOWED, CAPK_FAIL, NOT_ICC,
        MISSING_MANDATORY_DATA, INVALID_ICC_DATA, NO_EMV_APPS, NFC_LIMIT_EXCEEDED, BLOCKLISTED
    }

    enum ReaderEvent { BAD_SWIPE, LOW_BATTERY, CARD_TIMEOUT }

    enum PinPadKeyCode { KEY_CANCEL, KEY_CLEAR, KEY_ENTER }

    void onConnectionChanged(boolean connected);

    void onCardSwiped(String readerData);

    void onEMVInserted();

    void onNFCDetected();

    void onEMVFinished(TransactionResult result, String batchData);

    int onSelectApplication(List<String> applications);

    void onBatteryStatus(int result);

    void onPinRequest();

    void onPinEntered(String pin);

    void onPinPadPressed(PinPadKeyCode keyCode);

    void onPinTimeout();

    void onError();

    void onEvent(ReaderEvent event);

    /** Called on the driver's thread; blocks until the processing answer (EMV tags as hex) is known. */
    String onProcessOnline(String readerData);

    void onStartInit();

    void onStopInit(boolean isSuccess, ReaderInfo info);

    void onWaitingForCard();

    void onWaitingForCardCanceled();

    void onAutoConfigProgress(double percent);

    void onAutoConfigFinished(String config, boolean isDefault);

    void onAutoConfigError();

    void onSearchMifareCardResult(Hashtable<String, String> cardRecord);

    void onVerifyMifareCardResult(boolean verifyResult);

    void onWriteMifareCardResult(boolean writeResult);

    void onReadMifareCardResult(Hashtable<String, String> cardRecord);

    void onOperateMifareCardResult(Hashtable<String, String> cardRecord);

    void onTransferMifareData(String decryptedData);

    void onFinishMifareCardResult(boolean cardResult);

    void onReturnPowerOnNFCResult(boolean powerOnNFC);

    void onReturnNFCApduResult(boolean isSuccess, String apdu, int apduLen);

    void onReturnPowerOffNFCResult(boolean powerOffNFC);

    void onHashPanReceived(String hashPan);

    void onPanReceived(String pan);
}
