// Stand-in for the card-payment SDK's balance inquiry operation: a type PaymentController tests for; the factory makes none.
package ibox.pro.sdk.external;

abstract class BalanceOperation extends AbstractOperation {
    BalanceOperation(SessionData sessionData) {
        super(sessionData);
    }
}
