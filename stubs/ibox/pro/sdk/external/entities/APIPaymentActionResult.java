// Stand-in for the card-payment SDK's payment answer of the processing server: the transaction and the EMV processing result.
package ibox.pro.sdk.external.entities;

public class APIPaymentActionResult extends APIResult {
    private final TransactionItem transaction;
    private final String processingResult;

    public APIPaymentActionResult(int errorCode, String errorMessage, TransactionItem transaction, String processingResult) {
        super(errorCode, errorMessage);
        this.transaction = transaction;
        this.processingResult = processingResult;
    }

    public TransactionItem getTransaction() { return transaction; }

    /** EMV tags for the card (hex), e.g. the authorisation response code 8A. */
    public String getProcessingResult() { return processingResult; }

    /** The first transaction a history query found, as a payment answer; null for no answer. */
    public static APIPaymentActionResult FromGetHistory(APIGetHistoryResult history) {
        if (history == null) return null;
        TransactionItem item = history.getTransactions() == null || history.getTransactions().isEmpty()
                ? null : history.getTransactions().get(0);
        return new APIPaymentActionResult(history.getErrorCode(), history.getErrorMessage(), item, null);
    }
}
