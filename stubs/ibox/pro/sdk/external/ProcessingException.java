// Stand-in for the card-payment SDK's exception of a processing server refusal, with its error code.
package ibox.pro.sdk.external;

public class ProcessingException extends Exception {
    private final int errorCode;

    public ProcessingException(String message) {
        this(0, message);
    }

    public ProcessingException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
