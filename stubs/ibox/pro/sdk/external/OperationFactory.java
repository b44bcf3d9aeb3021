// Stand-in for the card-payment SDK's operation factory: the operation for a payment or reverse context.
package ibox.pro.sdk.external;

import java.io.Serializable;

class OperationFactory {

    /** Payments and reverses only; card linking, balance and gift card operations are not part of the stand-in. */
    static AbstractOperation getOperation(SessionData sessionData, Serializable context) throws PaymentException {
        if (context instanceof PaymentContext)
            return new PaymentOperation(sessionData, (PaymentContext) context);
        if (context instanceof ReversePaymentContext)
            return new ReverseOperation(sessionData, (ReversePaymentContext) context);
        throw new PaymentException("operation not supported");
    }
}
