// Stand-in for the card-payment SDK's card linking operation: a type PaymentController tests for; the factory makes none.
package ibox.pro.sdk.external;

abstract class AttachCardOperation extends AbstractOperation {
    AttachCardOperation(SessionData sessionData) {
        super(sessionData);
    }
}
