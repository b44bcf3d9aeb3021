// Stand-in for the card-payment SDK's TTK network terminal contract: the calls and results TtkClient uses.
package ibox.pro.sdk.external.hardware.reader;

import java.math.BigDecimal;

public interface ITtkReaderHandler {

    void setListener(ReaderListener readerListener);

    void start();

    void stop();

    void pause();

    boolean isConnected();

    boolean setSettings(ISettings settings);

    ISettings getSettings();

    void setTransactionData(String posID, int ern, String transactionID, String extID, String extTranData,
                            BigDecimal amount, String currencyCode, String description);

    PaymentOperationResult sale();

    PaymentOperationResult void_();

    PaymentOperationResult refund();

    Result settlement(String posId);

    class Result {
        private boolean success;
        private int errorCode;
        private String errorMsg;

        public boolean isSuccess() { return success; }

        public int getErrorCode() { return errorCode; }

        public String getErrorMsg() { return errorMsg; }

        public Result setSuccess(boolean success) { this.success = success; return this; }

        public Result setErrorCode(int errorCode) { this.errorCode = errorCode; return this; }

        public Result setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; return this; }
    }

    class PaymentOperationResult extends Result {
        private String rrn;

        public String getRrn() { return rrn; }

        public PaymentOperationResult setRrn(String rrn) { this.rrn = rrn; return this; }
    }
}
