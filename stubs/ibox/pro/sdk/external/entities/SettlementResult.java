// Stand-in for the card-payment SDK's TTK settlement outcome.
package ibox.pro.sdk.external.entities;

public class SettlementResult {
    private boolean success;
    private int errorCode;
    private String errorMessage;

    public void setSuccess(boolean success) { this.success = success; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
