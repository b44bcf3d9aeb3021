// Stand-in for the card-payment SDK's cancel/return parameters: the fields PaymentController, ReverseOperation and SoftposReader read.
package ibox.pro.sdk.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class ReversePaymentContext implements Serializable {
    private String transactionID;
    private PaymentController.ReverseAction action;
    private Double returnAmount;
    private PaymentController.Currency currency;
    private String auxData;
    private String receiptPhone;
    private String receiptEmail;

    public String getTransactionID() { return transactionID; }

    public void setTransactionID(String transactionID) { this.transactionID = transactionID; }

    public PaymentController.ReverseAction getAction() { return action; }

    public void setAction(PaymentController.ReverseAction action) { this.action = action; }

    public Double getReturnAmount() { return returnAmount; }

    public void setReturnAmount(Double returnAmount) { this.returnAmount = returnAmount; }

    /** Cut down to the currency's scale, like PaymentContext.getAmountBig. */
    public BigDecimal getReturnAmountBig() {
        if (returnAmount == null) return null;
        BigDecimal result = BigDecimal.valueOf(returnAmount);
        return currency == null ? result : result.setScale(currency.getE(), RoundingMode.DOWN);
    }

    public PaymentController.Currency getCurrency() { return currency; }

    public void setCurrency(PaymentController.Currency currency) { this.currency = currency; }

    public JSONObject getAuxData() {
        try {
            return auxData == null ? null : new JSONObject(auxData);
        } catch (JSONException e) {
            return null;
        }
    }

    public void setAuxData(JSONObject auxData) { this.auxData = auxData == null ? null : auxData.toString(); }

    public String getReceiptPhone() { return receiptPhone; }

    public void setReceiptPhone(String receiptPhone) { this.receiptPhone = receiptPhone; }

    public String getReceiptEmail() { return receiptEmail; }

    public void setReceiptEmail(String receiptEmail) { this.receiptEmail = receiptEmail; }

    public String getAcquirerCode() { return null; }

    public boolean getNFC() { return false; }

    public String getExtID() { return null; }

    public String getExtTranData() { return null; }

    public int getErn() { return 0; }

    public boolean isSuppressSignatureWaiting() { return false; }

    public boolean isSkipFiscalization() { return false; }

    public String getFiscalRouteProfile() { return null; }
}
