// Stand-in for the card-payment SDK's processing server answer: valid, or an error code and message.
package ibox.pro.sdk.external.entities;

import java.io.Serializable;
import java.util.List;

public class APIResult implements Serializable {
    private final int errorCode;
    private final String errorMessage;

    /** errorCode 0 is a valid answer. */
    public APIResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isValid() { return errorCode == 0; }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    /** Field-level remarks of a refused request; the stand-in server gives none. */
    public List<Validation> getValidation() { return null; }

    public static class Validation implements Serializable {
        private final String message;

        public Validation(String message) { this.message = message; }

        public String getMessage() { return message; }
    }
}
