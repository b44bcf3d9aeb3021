/*
 * Holds a payment's outcome and hands it to callers, filled through package-private setters and
 * read through public getters. setTransactionItem copies the signature flag, terminal name, EMV
 * data and card PAN hash out of the transaction item, so those fields follow the item once it is
 * set. getTranId prefers the item's ID over the separately stored tranId, and several setters
 * return this so they can be chained.
 */
package ibox.pro.sdk.external;

import ibox.pro.sdk.external.entities.LinkedCard;
import ibox.pro.sdk.external.entities.ScheduleItem;
import ibox.pro.sdk.external.entities.TransactionItem;

import java.io.Serializable;
import java.util.HashMap;

public final class PaymentResultContext implements Serializable {

    private String tranId;
    private String deferredData;
    private TransactionItem transactionItem;
    private ScheduleItem scheduleItem;
    private boolean requiresSignature;
    private String terminalName;
    private HashMap<String, String> emvData;
    private LinkedCard attachedCard;
    private String cardHash;

    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 610843875195884412L;


    /**
     * The stored tranId is only a fallback while no transaction item is set; once an item is
     * present, setTranId has no visible effect on this getter.
     */
    public String getTranId() {
        return transactionItem == null ? tranId : transactionItem.getID();
    }

    public String getDeferredData() {
        return deferredData;
    }

    PaymentResultContext setDeferredData(String deferredData) {
        this.deferredData = deferredData;
        return this;
    }

    PaymentResultContext setTranId(String tranId) {
        this.tranId = tranId;
        return this;
    }

    public TransactionItem getTransactionItem() {
        return transactionItem;
    }

    /**
     * Passing null clears only the item; the signature flag, terminal name, EMV data and card hash
     * keep their previous values. An item without a card likewise leaves cardHash unchanged.
     */
    void setTransactionItem(TransactionItem transactionItem) {
        this.transactionItem = transactionItem;
        if (transactionItem != null) {
            setRequiresSignature(transactionItem.getSignatureRequired());
            setTerminalName(transactionItem.getTerminalName());
            setEmvData(transactionItem.getEMVData());
            if (transactionItem.getCard() != null)
                setCardHash(transactionItem.getCard().getPanHash());
        }
    }

    public ScheduleItem getScheduleItem() {
        return scheduleItem;
    }

    void setScheduleItem(ScheduleItem scheduleItem) {
        this.scheduleItem = scheduleItem;
    }

    public boolean isRequiresSignature() {
        return requiresSignature;
    }

    void setRequiresSignature(boolean requiresSignature) {
        this.requiresSignature = requiresSignature;
    }

    public String getTerminalName() {
        return terminalName;
    }

    void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public HashMap<String, String> getEmvData() {
        return emvData;
    }

    void setEmvData(HashMap<String, String> emvData) {
        this.emvData = emvData;
    }

    public LinkedCard getAttachedCard() {
        return attachedCard;
    }

    public void setAttachedCard(LinkedCard attachedCard) {
        this.attachedCard = attachedCard;
    }

    public String getCardHash() {
        return cardHash;
    }

    PaymentResultContext setCardHash(String cardHash) {
        this.cardHash = cardHash;
        return this;
    }
}
