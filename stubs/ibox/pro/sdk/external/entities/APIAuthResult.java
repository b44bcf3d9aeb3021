// Stand-in for the card-payment SDK's sign-in answer of the processing server: the account on success.
package ibox.pro.sdk.external.entities;

public class APIAuthResult extends APIResult {
    private final Account account;

    public APIAuthResult(int errorCode, String errorMessage, Account account) {
        super(errorCode, errorMessage);
        this.account = account;
    }

    public Account getAccount() { return account; }
}
