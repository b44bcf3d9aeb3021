// Stand-in for the card-payment SDK's session: the reader account credentials and the last sign-in answer.
package ibox.pro.sdk.external;

import ibox.pro.sdk.external.entities.APIAuthResult;

import java.io.Serializable;

class SessionData implements Serializable {
    private String email;
    private String password;
    private APIAuthResult authResult;

    void clear() {
        email = null;
        password = null;
        authResult = null;
    }

    void assignFrom(SessionData other) {
        email = other.email;
        password = other.password;
        authResult = other.authResult;
    }

    String getEmail() { return email; }

    void setEmail(String email) { this.email = email; }

    String getPassword() { return password; }

    void setPassword(String password) { this.password = password; }

    /** Sub-account of the login ("login:instance"); none here. */
    String getInstance() { return null; }

    APIAuthResult getAuthResult() { return authResult; }

    void setAuthResult(APIAuthResult authResult) { this.authResult = authResult; }

    /** Chooses the processing server; the stand-in has one. */
    void setProcessing(String processing, boolean test) {
    }
}
