// Stand-in for the card-payment SDK's transaction record of the processing server, read from its JSON form.
package ibox.pro.sdk.external.entities;

import ibox.pro.sdk.external.PaymentController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionItem implements Serializable {
    /** Kept as text: JSONObject is not Serializable. */
    private final String json;

    public TransactionItem(JSONObject json) {
        this.json = json.toString();
    }

    private JSONObject data() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String text(String key) {
        JSONObject d = data();
        return d.isNull(key) ? null : d.optString(key);
    }

    public String getID() { return text("ID"); }

    public String getRRN() { return text("RRN"); }

    public double getAmount() { return data().optDouble("Amount", 0); }

    /** The amount left after earlier returns. */
    public double getAmountEff() { return data().optDouble("AmountEff", getAmount()); }

    public String getDescription() { return text("Description"); }

    public String getCurrencyId() { return text("CurrencyID"); }

    public PaymentController.PaymentInputType getInputType() {
        return PaymentController.PaymentInputType.fromValue(data().optInt("InputType"));
    }

    /** Input types a card-present cancel or return accepts; null when the server names none. */
    public List<PaymentController.PaymentInputType> getCancelReturnTypes() {
        JSONArray types = data().optJSONArray("ReverseCPInputTypes");
        if (types == null) return null;
        List<PaymentController.PaymentInputType> result = new ArrayList<>();
        for (int i = 0; i < types.length(); i++)
            result.add(PaymentController.PaymentInputType.fromValue(types.optInt(i)));
        return result;
    }

    public boolean canCancelCNP() { return data().optBoolean("CanCancelCNP"); }

    public boolean canCancelCNPPartial() { return data().optBoolean("CanCancelCNPPartial"); }

    public boolean canReturnCNP() { return data().optBoolean("CanReturnCNP"); }

    public boolean canReturnCNPPartial() { return data().optBoolean("CanReturnCNPPartial"); }

    public boolean getSignatureRequired() { return data().optBoolean("SignatureRequired"); }

    public String getTerminalName() { return text("TerminalName"); }

    public HashMap<String, String> getEMVData() {
        JSONObject emv = data().optJSONObject("EMVData");
        if (emv == null) return null;
        HashMap<String, String> result = new HashMap<>();
        for (Iterator<String> keys = emv.keys(); keys.hasNext(); ) {
            String key = keys.next();
            result.put(key, emv.optString(key));
        }
        return result;
    }

    public Card getCard() {
        JSONObject card = data().optJSONObject("Card");
        return card == null ? null : new Card(card.isNull("PANHash") ? null : card.optString("PANHash"));
    }

    public String getStateDisplay() { return text("StateDisplay"); }

    public String getSubStateDisplay() { return text("SubStateDisplay"); }

    /** The server gives the time in epoch milliseconds. */
    public Date getDate() {
        JSONObject d = data();
        return d.has("Date") ? new Date(d.optLong("Date")) : null;
    }

    public static class Card implements Serializable {
        private final String panHash;

        Card(String panHash) { this.panHash = panHash; }

        public String getPanHash() { return panHash; }
    }
}
