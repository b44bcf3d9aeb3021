// Stand-in for the card-payment SDK's receipt line: price, quantity and an optional line total, as JSON.
package ibox.pro.sdk.external.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    public Purchase(JSONObject json) {
        this.json = json;
    }

    public double getPrice() { return json.optDouble("Price", 0); }

    public double getQuantity() { return json.optDouble("Quantity", 0); }

    /** The line total when the receipt gives one instead of price times quantity. */
    public Number getTitleAmount() { return json.isNull("TitleAmount") ? null : json.optDouble("TitleAmount"); }

    public JSONObject getJSON() throws JSONException {
        return new JSONObject(json.toString());
    }
}
