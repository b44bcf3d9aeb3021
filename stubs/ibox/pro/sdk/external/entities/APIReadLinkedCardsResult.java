// Stand-in for the card-payment SDK's linked cards answer of the processing server.
package ibox.pro.sdk.external.entities;

public class APIReadLinkedCardsResult extends APIResult {
    public APIReadLinkedCardsResult(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
