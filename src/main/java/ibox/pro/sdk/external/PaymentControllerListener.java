/*
 * Declares the callbacks a listener implements to follow reader auto-configuration, reader and
 * battery events, NFC and Mifare card operations, and a payment from transaction start through PIN
 * entry to error or finish.
 */
package ibox.pro.sdk.external;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Interface of event listener for PaymentController.
 */
public interface PaymentControllerListener {

    void onAutoConfigUpdate(double percent);

    void onAutoConfigFinished(boolean success, String config, boolean isDefault);

    void onReaderEvent(PaymentController.ReaderEvent event, Map<String, String> data);

    void onBatteryState(double percent);

    void onSwitchedToCNP();

    void onReturnNFCApduResult(boolean success, String result, int apduLength);

    void onReturnPowerOnNFCResult(boolean success);

    void onReturnPowerOffNFCResult(boolean success);

    void onWriteMifareCard(boolean result);

    void onReadMifareCard(Hashtable<String, String> data);

    void onVerifyMifareCard(boolean result);

    void onOperateMifareCard(Hashtable<String, String> data);

    void onFinishMifareCard(boolean result);

    void onSearchMifareCard(Hashtable<String, String> data);

    void onTransferMifareData(String cardData);

    /**
     * Several callbacks return a value and so must answer a question. These are the boolean ones
     * for schedule confirmation, schedule failure and cancellation timeout, the choice among
     * offered input types, and the int for application selection.
     */
    boolean onConfirmSchedule(List<Map.Entry<Date, Double>> scheduledPayments, double approxAmount);

    boolean onScheduleCreationFailed(PaymentController.PaymentError errorCode, String errorMessage, int ern);

    PaymentController.PaymentInputType onSelectInputType(List<PaymentController.PaymentInputType> inputSources);

    int onSelectApplication(List<String> applications);

    void onTransactionStarted(String transactionID);

    void onPinRequest();

    void onPinEntered();

    void onError(PaymentController.PaymentError errorCode, String errorMessage, int ern);

    void onFinished(PaymentResultContext resultContext);

    boolean onCancellationTimeout();
}
