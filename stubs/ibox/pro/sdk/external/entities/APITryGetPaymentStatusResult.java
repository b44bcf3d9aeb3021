// Stand-in for the card-payment SDK's payment status answer of the processing server.
package ibox.pro.sdk.external.entities;

public class APITryGetPaymentStatusResult extends APIResult {
    public APITryGetPaymentStatusResult(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
