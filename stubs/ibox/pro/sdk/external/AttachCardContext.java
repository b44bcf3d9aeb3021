// Stand-in for the card-payment SDK's card linking parameters: currency and acquirer; no deferred reader data here.
package ibox.pro.sdk.external;

import ibox.pro.sdk.external.hardware.reader.ReaderInfo;

import java.io.Serializable;

public class AttachCardContext implements Serializable {
    private PaymentController.Currency currency;
    private String acquirerCode;

    public AttachCardContext setCurrency(PaymentController.Currency currency) { this.currency = currency; return this; }

    public PaymentController.Currency getCurrency() { return currency; }

    public AttachCardContext setAcquirerCode(String acquirerCode) { this.acquirerCode = acquirerCode; return this; }

    public String getAcquirerCode() { return acquirerCode; }

    public boolean isDeferred() { return false; }

    PaymentController.ReaderType getDeferredReaderType() { return null; }

    String getReaderData() { return null; }

    ReaderInfo getReaderInfo() { return null; }

    PaymentController.PaymentInputType getInputType() { return null; }
}
