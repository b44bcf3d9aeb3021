// Stand-in for the card-payment SDK's exception of a payment that cannot be started or run.
package ibox.pro.sdk.external;

public class PaymentException extends PaymentControllerException {
    public PaymentException(String message) {
        super(message);
    }

    public PaymentException(String message, Throwable cause) {
        super(message, cause);
    }

    public PaymentException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
