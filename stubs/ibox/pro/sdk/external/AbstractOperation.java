// Stand-in for the card-payment SDK's operation base: the reader data and input type of one operation, and what each kind must tell.
package ibox.pro.sdk.external;

import android.content.Context;

import ibox.pro.sdk.external.entities.APIPaymentActionResult;
import ibox.pro.sdk.external.hardware.reader.IReaderHandler;
import ibox.pro.sdk.external.hardware.reader.ReaderInfo;

import java.io.Serializable;

abstract class AbstractOperation {
    private final SessionData sessionData;
    private PaymentController.PaymentInputType inputType;
    private PaymentController.ReaderType readerType;
    private ReaderInfo readerInfo;
    private String readerData;
    private boolean allowSwipeOwerChip;
    private String hashPan;

    AbstractOperation(SessionData sessionData) {
        this.sessionData = sessionData;
    }

    SessionData getSessionData() { return sessionData; }

    PaymentController.PaymentInputType getInputType() { return inputType; }

    void setInputType(PaymentController.PaymentInputType inputType) { this.inputType = inputType; }

    void setReaderData(PaymentController.ReaderType readerType, ReaderInfo readerInfo, String readerData) {
        this.readerType = readerType;
        this.readerInfo = readerInfo;
        this.readerData = readerData;
    }

    String getReaderData() { return readerData; }

    ReaderInfo getReaderInfo() { return readerInfo; }

    PaymentController.ReaderType getReaderType() { return readerType; }

    String getReaderTypeString() { return readerType == null ? null : readerType.getType(); }

    boolean isAllowSwipeOwerChip() { return allowSwipeOwerChip; }

    void setAllowSwipeOwerChip(boolean allow) { this.allowSwipeOwerChip = allow; }

    boolean acceptNFC() { return true; }

    /** Only payments can be deferred. */
    boolean isDeferred() { return false; }

    IReaderHandler.ChipTransactionType getChipTransactionType() { return IReaderHandler.ChipTransactionType.SALE; }

    String getHashPan() { return hashPan; }

    void setHashPan(String hashPan) { this.hashPan = hashPan; }

    /** A retry reads the card again. */
    void prepareRetry() {
        readerData = null;
        hashPan = null;
    }

    abstract boolean requireReader();

    abstract boolean acceptSwipe();

    abstract boolean acceptEMV();

    abstract double getAmount();

    abstract PaymentController.Currency getCurrency();

    abstract int getERN();

    abstract String getDescription();

    abstract String getAcquirerCode();

    abstract String getTransactionID();

    abstract void setTransactionID(String id);

    abstract String getExtID();

    abstract String getExtOperationID();

    abstract void setExtOperationID(String extOperationID);

    abstract String getExtTranData();

    abstract APIPaymentActionResult submit(Context androidContext);

    abstract Serializable getOperationContext();
}
