// Stand-in for the card-payment SDK's product preparation answer of the processing server.
package ibox.pro.sdk.external.entities;

public class APIPrepareResult extends APIResult {
    public APIPrepareResult(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
