// Stand-in for the card-payment SDK's SoftPOS app settings: login, secret key and the access code from the reader params.
package ibox.pro.sdk.external.hardware.reader.external_app.softpos;

import ibox.pro.sdk.external.hardware.reader.ISettings;

import java.util.Hashtable;

public class Settings implements ISettings {
    private String login;
    private String secretKey;
    private String accessCode;

    public Settings setLogin(String login) { this.login = login; return this; }

    public Settings setSecretKey(String secretKey) { this.secretKey = secretKey; return this; }

    public String getLogin() { return login; }

    public String getSecretKey() { return secretKey; }

    public String getAccessCode() { return accessCode; }

    /** Takes the access code from the custom reader params ("AccessCode"), when given. */
    public void updateFromCustomParams(Hashtable<String, Object> params) {
        if (params != null && params.get("AccessCode") != null)
            accessCode = String.valueOf(params.get("AccessCode"));
    }
}
