// Stand-in for the card-payment SDK's card linking answer: the cards linked.
package ibox.pro.sdk.external.entities;

import ibox.pro.sdk.external.hardware.reader.IExternalAppReaderHandler;

import java.util.ArrayList;
import java.util.List;

public class APICreateLinkedCardResult extends APIPaymentActionResult {
    private final List<LinkedCard> createdCards;

    public APICreateLinkedCardResult(int errorCode, String errorMessage, List<LinkedCard> createdCards) {
        super(errorCode, errorMessage, null, null);
        this.createdCards = createdCards;
    }

    public List<LinkedCard> getCreatedCards() { return createdCards; }

    /** A card linked by the external payment app, which reports no card data. */
    public static APICreateLinkedCardResult FromExtApp(IExternalAppReaderHandler.PaymentOperationResult result) {
        return new APICreateLinkedCardResult(result.getErrorCode(), result.getErrorMsg(), new ArrayList<>());
    }
}
