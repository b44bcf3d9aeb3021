// Stand-in for the card-payment SDK's history answer of the processing server: finished and in-process transactions.
package ibox.pro.sdk.external.entities;

import java.util.List;

public class APIGetHistoryResult extends APIResult {
    private final List<TransactionItem> transactions;
    private final List<TransactionItem> inProcessTransactions;

    public APIGetHistoryResult(int errorCode, String errorMessage, List<TransactionItem> transactions,
                               List<TransactionItem> inProcessTransactions) {
        super(errorCode, errorMessage);
        this.transactions = transactions;
        this.inProcessTransactions = inProcessTransactions;
    }

    public List<TransactionItem> getTransactions() { return transactions; }

    public List<TransactionItem> getInProcessTransactions() { return inProcessTransactions; }
}
