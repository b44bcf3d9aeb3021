// Stand-in for the card-payment SDK's per-device reader configuration table (audio readers); the stand-in reader needs none.
package ibox.pro.sdk.external.entities;

import org.json.JSONException;

public class Configuration {

    public static Configuration getDefault() throws JSONException {
        return new Configuration();
    }

    /** The reader configuration for a phone model; none is needed by the P17 stand-in. */
    public String getConfiguration(String manufacturer, String model) {
        return null;
    }
}
