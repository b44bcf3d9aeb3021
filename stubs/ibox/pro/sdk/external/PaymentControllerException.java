// Stand-in for the card-payment SDK's base exception of PaymentController calls.
package ibox.pro.sdk.external;

public class PaymentControllerException extends Exception {
    public PaymentControllerException(String message) {
        super(message);
    }

    PaymentControllerException(String message, Throwable cause) {
        super(message, cause);
    }
}
