// Stand-in for the card-payment SDK's balance inquiry parameters: currency and acquirer.
package ibox.pro.sdk.external;

import java.io.Serializable;

public class BalanceInquiryContext implements Serializable {
    private PaymentController.Currency currency;
    private String acquirerCode;

    public BalanceInquiryContext setCurrency(PaymentController.Currency currency) { this.currency = currency; return this; }

    public BalanceInquiryContext setAcquirerCode(String acquirerCode) { this.acquirerCode = acquirerCode; return this; }
}
