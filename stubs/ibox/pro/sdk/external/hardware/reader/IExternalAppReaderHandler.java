// Stand-in for the card-payment SDK's external payment app contract: the calls and results SoftposReader uses.
package ibox.pro.sdk.external.hardware.reader;

import ibox.pro.sdk.external.AttachCardContext;
import ibox.pro.sdk.external.PaymentContext;
import ibox.pro.sdk.external.ReversePaymentContext;

public interface IExternalAppReaderHandler {

    void setListener(ReaderListener readerListener);

    void start();

    void stop();

    void pause();

    boolean isConnected();

    boolean setSettings(ISettings settings);

    ISettings getSettings();

    PaymentOperationResult sale(PaymentContext context);

    PaymentOperationResult void_(ReversePaymentContext context);

    PaymentOperationResult refund(ReversePaymentContext context);

    PaymentOperationResult createLinkedCard(AttachCardContext context);

    class PaymentOperationResult {
        private boolean success;
        private String resultTranID;
        private String panHash;
        private int errorCode;
        private String errorMsg;

        public boolean isSuccess() { return success; }

        public String getResultTranID() { return resultTranID; }

        public String getPanHash() { return panHash; }

        public int getErrorCode() { return errorCode; }

        public String getErrorMsg() { return errorMsg; }

        public PaymentOperationResult setSuccess(boolean success) { this.success = success; return this; }

        public PaymentOperationResult setResultTranID(String resultTranID) { this.resultTranID = resultTranID; return this; }

        public PaymentOperationResult setPanHash(String panHash) { this.panHash = panHash; return this; }

        public PaymentOperationResult setErrorCode(int errorCode) { this.errorCode = errorCode; return this; }

        public PaymentOperationResult setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; return this; }
    }
}
