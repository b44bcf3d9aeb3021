// Stand-in for the card-payment SDK's SoftPOS registration callback.
package ibox.pro.sdk.external;

public interface RegistrationCallback {
    void onFinished(String accessCode);

    void onFailed(String error);
}
