// Stand-in for the card-payment SDK's processing account: its POS id, payment options and acquirers.
package ibox.pro.sdk.external.entities;

import ibox.pro.sdk.external.PaymentController;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Account implements Serializable {
    private final int id;
    private final List<PaymentOption> paymentOptions;

    public Account(int id, List<PaymentOption> paymentOptions) {
        this.id = id;
        this.paymentOptions = paymentOptions;
    }

    public int getID() { return id; }

    public List<PaymentOption> getPaymentOptions() { return paymentOptions; }

    /** Acquirer code to title, for each method that has options; card input types count as CARD. */
    public Map<PaymentController.PaymentMethod, Map<String, String>> getAcquirersByMethods() {
        Map<PaymentController.PaymentMethod, Map<String, String>> result = new HashMap<>();
        for (PaymentOption option : paymentOptions) {
            PaymentController.PaymentInputType t = option.getInputType();
            PaymentController.PaymentMethod method = t == PaymentController.PaymentInputType.SWIPE || t == PaymentController.PaymentInputType.CHIP
                    || t == PaymentController.PaymentInputType.NFC || t == PaymentController.PaymentInputType.MANUAL
                    ? PaymentController.PaymentMethod.CARD : PaymentController.PaymentMethod.valueOf(t.name());
            Map<String, String> acquirers = result.get(method);
            if (acquirers == null) result.put(method, acquirers = new HashMap<>());
            acquirers.put(option.getCode(), option.getTitle());
        }
        return result;
    }

    public static class PaymentOption implements Serializable {
        private final String code;
        private final String title;
        private final PaymentController.PaymentInputType inputType;

        public PaymentOption(String code, String title, PaymentController.PaymentInputType inputType) {
            this.code = code;
            this.title = title;
            this.inputType = inputType;
        }

        public String getCode() { return code; }

        public String getTitle() { return title; }

        public PaymentController.PaymentInputType getInputType() { return inputType; }
    }
}
