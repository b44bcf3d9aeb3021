/*
 * Holds the mutable parameters of a single payment and keeps the method-dependent fields
 * consistent with each other. setMethod is the single place where switching method clears nfcOnly
 * or linkedCardID, and setNFC, setLinkedCardID and the deprecated cash and credit setters all
 * route through it. Amounts are stored at full precision and truncated to the currency scale only
 * when read. auxData is held as JSON text, and putPurchase and putInvoiceTag parse it, add to it
 * and write it back. toJSON and fromJSON round-trip every field, guarded by a class-name check.
 */
package ibox.pro.sdk.external;

import ibox.pro.sdk.external.entities.Purchase;
import ibox.pro.sdk.external.hardware.reader.ReaderInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment parameters:<br>
 * - amount<br>
 * - currency<br>
 * - receiptEmail<br>
 * - receiptPhone<br>
 * - extId<br>
 * - extTranData<br>
 * - acquirerCode<br>
 */
public class PaymentContext implements Serializable {

    /**
     * Written under "VERSION" by toJSON; fromJSON only requires that key to hold an integer and
     * never compares it with this value.
     */
    private static final int JSON_VERSION = 5;
    private static final long serialVersionUID = 5329474856051994256L;

    /**
     * Stored unscaled; getAmountBig applies the currency scale on each read, so changing the
     * currency later changes what the getters return.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private BigDecimal amountCashGot = BigDecimal.ZERO;

    private PaymentController.Currency currency;
    private String description;
    private String transactionID;
    private String imageFilePath;
    /**
     * Defaults to CARD, and reset restores CARD, but fromJSON can leave it null when the stored
     * JSON has no method.
     */
    protected PaymentController.PaymentMethod method = PaymentController.PaymentMethod.CARD;
    /**
     * Only meaningful together with CARD: setMethod clears it for any other method, including
     * null.
     */
    private boolean nfcOnly;
    /**
     * Only kept while method is LINKED_CARD; setMethod drops it for any other method.
     */
    private Integer linkedCardID;
    private String acquirerCode;
    private String receiptEmail;
    private String receiptPhone;
    private String paymentProductCode;
    private HashMap<String,String> paymentProductTextData;
    private HashMap<String,String> paymentProductImageData;
    /**
     * Kept as JSON text, so getAuxData returns a freshly parsed object, and edits to that object
     * are lost unless passed back through setAuxData.
     */
    private String auxData;
    private String extID;
    private String extTranData;
    private int ern;
    private boolean suppressSignatureWaiting;
    private boolean skipFiscalization;
    private String fiscalRouteProfile;
    private boolean deferred;
    private PaymentController.PaymentInputType inputType;
    /**
     * This field and the four below are written only by package-private setters or fromJSON, so
     * they can only be changed from within this package.
     */
    private String readerData;
    private Date created;
    private String deferredInvoice;
    private PaymentController.ReaderType deferredReaderType;
    private ReaderInfo readerInfo;


    /**
     * Method clear all parameters
     */
    public void reset() {
        // Restores every field to its declared initial value. The product maps are replaced with
        // null rather than cleared, so maps the caller passed in are left untouched.
        amount = BigDecimal.ZERO;
        amountCashGot = BigDecimal.ZERO;
        currency = null;
        description = null;
        transactionID = null;
        imageFilePath = null;
        method = PaymentController.PaymentMethod.CARD;
        nfcOnly = false;
        linkedCardID = null;
        acquirerCode = null;
        receiptEmail = null;
        receiptPhone = null;
        paymentProductCode = null;
        paymentProductTextData = null;
        paymentProductImageData = null;
        auxData = null;
        extID = null;
        extTranData = null;
        ern = 0;
        suppressSignatureWaiting = false;
        skipFiscalization = false;
        fiscalRouteProfile = null;
        deferred = false;
        inputType = null;
        readerData = null;
        created = null;
        deferredInvoice = null;
        deferredReaderType = null;
        readerInfo = null;
    }

    public void setAmount(double amount) {
        // BigDecimal.valueOf goes through Double.toString, so 10.1 is stored as 10.1 and not as
        // the longer binary expansion of the double.
        this.amount = BigDecimal.valueOf(amount);
    }

    public double getAmount() {
        // Converts the currency-truncated value, so with a scale of 2 a stored 12.345 reads back
        // as 12.34.
        return getAmountBig() == null ? 0. : getAmountBig().doubleValue();
    }


    public BigDecimal getAmountBig() {
        // A null amount, which reset and the setters never produce, is reported as zero instead of
        // failing.
        BigDecimal result = amount;
        if (result == null) {
            result = BigDecimal.ZERO;
        } else if (currency != null) {
            // RoundingMode.DOWN truncates toward zero: if currency.getE() returns 2, 12.349
            // becomes 12.34 and -1.239 becomes -1.23. With no currency set, the raw scale is
            // returned.
            result = result.setScale(currency.getE(), RoundingMode.DOWN);
        }
        return result;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Package-private, so callers outside this package can only read the transaction ID.
     */
    void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setImagePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public String getImagePath() {
        return imageFilePath;
    }

    public void setPaymentProductCode(String code) {
        this.paymentProductCode = code;
    }

    public String getPaymentProductCode() {
        return paymentProductCode;
    }

    public void setPaymentProductImageData(HashMap<String,String> data) {
        // The caller's map is stored by reference, so later changes the caller makes to it appear
        // in this context and in toJSON output.
        this.paymentProductImageData = data;
    }

    public HashMap<String,String> getPaymentProductImageData() {
        return paymentProductImageData;
    }

    public void setPaymentProductTextData(HashMap<String,String> data) {
        this.paymentProductTextData = data;
    }

    public HashMap<String,String> getPaymentProductTextData() {
        return paymentProductTextData;
    }

    public PaymentController.Currency getCurrency() {
        return currency;
    }

    public void setCurrency(PaymentController.Currency currency) {
        this.currency = currency;
    }

    public final PaymentController.PaymentMethod getMethod() {
        return method;
    }

    /**
     * Returns this for chaining. For example, setMethod(CASH) clears both nfcOnly and
     * linkedCardID, setMethod(CARD) clears only linkedCardID, and null clears both.
     */
    public PaymentContext setMethod(PaymentController.PaymentMethod method) {
        this.method = method;
        if (method != PaymentController.PaymentMethod.CARD) {
            this.nfcOnly = false;
        }
        if (method != PaymentController.PaymentMethod.LINKED_CARD) {
            this.linkedCardID = null;
        }
        return this;
    }

    @Deprecated
    public final void setCash(boolean cash) {
        // true forces CASH, while false resets the method to null only if it is currently CASH, so
        // setCash(false) on a CARD payment changes nothing.
        if (cash) {
            setMethod(PaymentController.PaymentMethod.CASH);
        } else if (this.method == PaymentController.PaymentMethod.CASH) {
            // Going through setMethod(null) also clears nfcOnly and linkedCardID.
            setMethod(null);
        }
    }

    public double getAmountCashGot() {
        // Truncated to the currency scale in the same way as getAmount.
        return getAmountCashGotBig() == null ? 0. : getAmountCashGotBig().doubleValue();
    }

    public BigDecimal getAmountCashGotBig() {
        BigDecimal result = amountCashGot;
        if (result == null) {
            result = BigDecimal.ZERO;
        } else if (currency != null) {
            // Same truncation toward zero as getAmountBig, using the same currency.
            result = result.setScale(currency.getE(), RoundingMode.DOWN);
        }
        return result;
    }

    public PaymentContext setAmountCashGot(double amountCashGot) {
        // Stored unscaled, like amount, through Double.toString via BigDecimal.valueOf.
        this.amountCashGot = BigDecimal.valueOf(amountCashGot);
        return this;
    }


    @Deprecated
    public final PaymentContext setCredit(boolean credit) {
        // Mirrors setCash: false clears the method only when it is currently CREDIT.
        if (credit) {
            setMethod(PaymentController.PaymentMethod.CREDIT);
        } else if (this.method == PaymentController.PaymentMethod.CREDIT) {
            setMethod(null);
        }
        return this;
    }

    @Deprecated
    public final boolean isCash() {
        return this.method == PaymentController.PaymentMethod.CASH;
    }

    @Deprecated
    public final boolean isCredit() {
        return this.method == PaymentController.PaymentMethod.CREDIT;
    }


    public void setNFC(boolean nfc) {
        // The flag is set before the method is switched, and this order is safe because
        // setMethod(CARD) does not touch nfcOnly.
        this.nfcOnly = nfc;
        if (nfcOnly) {
            // setNFC(true) therefore overrides an earlier setMethod(CASH) and also drops any
            // linkedCardID. setNFC(false) leaves the method as it was.
            this.setMethod(PaymentController.PaymentMethod.CARD);
        }
    }

    public boolean getNFC() {
        return nfcOnly;
    }

    public void setAuxData(JSONObject auxData) {
        // A null argument clears the stored text.
        this.auxData = auxData == null ? null : auxData.toString();
    }

    public JSONObject getAuxData() {
        JSONObject result = null;
        // Empty, whitespace-only and unparsable text all yield null, so callers cannot tell a
        // missing payload from a corrupt one.
        if (this.auxData != null && this.auxData.trim().length() > 0) {
            try {
                result = new JSONObject(this.auxData);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public String getAcquirerCode() {
        return acquirerCode;
    }

    public void setAcquirerCode(String acquirerCode) {
        this.acquirerCode = acquirerCode;
    }

    public String getReceiptEmail() {
        return receiptEmail;
    }

    public void setReceiptEmail(String receiptEmail) {
        this.receiptEmail = receiptEmail;
    }

    public String getReceiptPhone() {
        return receiptPhone;
    }

    public void setReceiptPhone(String receiptPhone) {
        this.receiptPhone = receiptPhone;
    }

    public void setLinkedCardID(Integer linkedCardID) {
        // The ID is stored first, and setMethod(LINKED_CARD) then keeps it, because it only clears
        // the ID for other methods. It also clears nfcOnly. A null ID leaves the method unchanged.
        this.linkedCardID = linkedCardID;
        if (this.linkedCardID != null) {
            setMethod(PaymentController.PaymentMethod.LINKED_CARD);
        }
    }

    public Integer getLinkedCardID() {
        return this.linkedCardID;
    }

    public void setExtID(String extID) {
        this.extID = extID;
    }

    public String getExtID() {
        return extID;
    }

    public void setExtTranData(String extTranData) {
        this.extTranData = extTranData;
    }

    public String getExtTranData() {
        return extTranData;
    }

    public int getErn() {
        return ern;
    }

    public void setErn(int ern) {
        this.ern = ern;
    }

    /**
     * Returns true when the purchase was appended. Repeated calls append again, so duplicates are
     * kept in order.
     */
    public boolean putPurchase(Purchase purchase) {
        boolean result = false;
        try {
            JSONObject data = null;
            // Unparsable aux text is dropped and replaced with a new object that holds only the
            // Purchases array.
            if (this.auxData != null && this.auxData.trim().length() > 0) {
                try {
                    data = new JSONObject(this.auxData);
                } catch (JSONException ignored) {
                }
            }
            if (data == null) {
                data = new JSONObject();
            }
            // If "Purchases" holds a non-array value, getJSONArray throws, the outer catch returns
            // false, and auxData keeps its old text.
            if (!data.has("Purchases") || data.getJSONArray("Purchases") == null) {
                data.put("Purchases", new JSONArray());
            }
            JSONArray purchases = data.getJSONArray("Purchases");
            if (purchases != null) {
                purchases.put(purchase.getJSON());
                // auxData is only overwritten after the append succeeds, so a failure part-way
                // leaves it unchanged.
                this.auxData = data.toString();
                result = true;
            }
        } catch (JSONException ignored) {
        }
        return result;
    }

    /**
     * Same parse, modify and write-back cycle as putPurchase, but using a "Tags" object instead of
     * an array.
     */
    public boolean putInvoiceTag(int tag, Object value) {
        boolean result = false;
        try {
            JSONObject data = null;
            if (this.auxData != null && this.auxData.trim().length() > 0) {
                try {
                    data = new JSONObject(this.auxData);
                } catch (JSONException ignored) {
                }
            }
            if (data == null) {
                data = new JSONObject();
            }
            if (!data.has("Tags") || data.getJSONObject("Tags") == null) {
                data.put("Tags", new JSONObject());
            }
            JSONObject tags = data.getJSONObject("Tags");
            if (tags != null) {
                // The tag number becomes the key as a decimal string (for example tag 7 becomes
                // "7"). Putting the same tag again overwrites it, and with org.json a null value
                // removes the key.
                tags.put(String.valueOf(tag), value);
                this.auxData = data.toString();
                result = true;
            }
        } catch (JSONException ignored) {
        }
        return result;
    }

    public boolean isSuppressSignatureWaiting() {
        return suppressSignatureWaiting;
    }

    public PaymentContext setSuppressSignatureWaiting(boolean suppressSignatureWaiting) {
        this.suppressSignatureWaiting = suppressSignatureWaiting;
        return this;
    }

    public boolean isSkipFiscalization() {
        return skipFiscalization;
    }

    public PaymentContext setSkipFiscalization(boolean skipFiscalization) {
        this.skipFiscalization = skipFiscalization;
        return this;
    }

    public void setFiscalRouteProfile(String fiscalRouteProfile) {
        this.fiscalRouteProfile = fiscalRouteProfile;
    }

    public String getFiscalRouteProfile() {
        return fiscalRouteProfile;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public PaymentContext setDeferred(boolean deferred) {
        this.deferred = deferred;
        return this;
    }

    PaymentController.PaymentInputType getInputType() {
        return inputType;
    }

    PaymentContext setInputType(PaymentController.PaymentInputType inputType) {
        this.inputType = inputType;
        return this;
    }

    String getReaderData() {
        return readerData;
    }

    PaymentContext setReaderData(PaymentController.ReaderType readerType, ReaderInfo readerInfo, String data) {
        // Records the reader type, info and raw data together and stamps created with the current
        // time, replacing any readerInfo set earlier through setReaderInfo.
        this.deferredReaderType = readerType;
        this.readerInfo = readerInfo;
        this.readerData = data;
        this.created = new Date();
        return this;
    }

    PaymentController.ReaderType getDeferredReaderType() {
        return deferredReaderType;
    }

    Date getCreated() {
        return created;
    }

    PaymentContext setDeferredInvoice(String invoice) {
        this.deferredInvoice = invoice;
        return this;
    }

    public String getDeferredInvoice() {
        return deferredInvoice;
    }

    PaymentContext setReaderInfo(ReaderInfo readerInfo) {
        this.readerInfo = readerInfo;
        return this;
    }

    ReaderInfo getReaderInfo() {
        return readerInfo;
    }

    /**
     * Amounts are written unscaled with toPlainString, so no exponent notation appears and values
     * are not truncated to the currency. The runtime class name is written so that fromJSON can
     * refuse data from another class.
     */
    JSONObject toJSON() throws JSONException {
        final JSONObject result = new JSONObject();
        result.put("VERSION", JSON_VERSION);
        result.put("CLASS", getClass().getCanonicalName());
        result.put("amount", amount.toPlainString());
        result.put("amountCashGot", amountCashGot.toPlainString());
        // With org.json, putting a null value removes the key, so null fields are simply absent,
        // and fromJSON's isNull checks treat a missing key as null.
        result.put("currency", currency);
        result.put("description", description);
        result.put("transactionID", transactionID);
        result.put("imageFilePath", imageFilePath);
        result.put("method", method);
        result.put("nfcOnly", nfcOnly);
        result.put("linkedCardID", linkedCardID);
        result.put("acquirerCode", acquirerCode);
        result.put("receiptEmail", receiptEmail);
        result.put("receiptPhone", receiptPhone);
        result.put("paymentProductCode", paymentProductCode);
        result.put("paymentProductTextData", paymentProductTextData == null ? null : new JSONObject(this.paymentProductTextData));
        result.put("paymentProductImageData", paymentProductImageData == null ? null : new JSONObject(this.paymentProductImageData));
        result.put("auxData", auxData);
        result.put("extID", extID);
        result.put("extTranData", extTranData);
        result.put("ern", ern);
        result.put("suppressSignatureWaiting", suppressSignatureWaiting);
        result.put("skipFiscalization", skipFiscalization);
        result.put("fiscalRouteProfile", fiscalRouteProfile);
        result.put("deferred", deferred);
        result.put("inputType", inputType);
        result.put("readerData", readerData);
        // The date is stored as epoch milliseconds and rebuilt with new Date(long) in fromJSON.
        result.put("created", created == null ? null : created.getTime());
        result.put("deferredInvoice", deferredInvoice);
        // The reader type is stored as its getType() string, which fromJSON passes to
        // FromTypeString.
        result.put("deferredReaderType", deferredReaderType == null ? null : deferredReaderType.getType());
        result.put("readerInfo", readerInfo == null ? null : new JSONObject(readerInfo.values()));
        return result;
    }

    /**
     * Throws JSONException if VERSION or CLASS is missing or the class differs from this object's
     * runtime class. Fields are then assigned in order, so an exception part-way leaves the
     * earlier fields already overwritten.
     */
    void fromJSON(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        // Called only to require that an integer VERSION is present; the value is discarded.
        json.getInt("VERSION");
        final String className = json.getString("CLASS");
        try {
            // This compares exact runtime classes, so data written by a subclass is rejected by a
            // base-class instance and the reverse.
            if (!Class.forName(className).equals(getClass())) {
                throw new JSONException("invalid class " + className);
            }
            else {
                // A missing amount falls back to ZERO, matching the field initializer.
                this.amount = json.isNull("amount") ? BigDecimal.ZERO : new BigDecimal(json.getString("amount"));
                this.amountCashGot = json.isNull("amountCashGot") ? BigDecimal.ZERO : new BigDecimal(json.getString("amountCashGot"));
                // An unknown enum name makes valueOf throw IllegalArgumentException rather than
                // JSONException. The same applies to method and inputType.
                this.currency = json.isNull("currency") ? null : PaymentController.Currency.valueOf(json.getString("currency"));
                this.description = json.isNull("description") ? null : json.getString("description");
                this.transactionID = json.isNull("transactionID") ? null : json.getString("transactionID");
                this.imageFilePath = json.isNull("imageFilePath") ? null : json.getString("imageFilePath");
                // Unlike the field initializer and reset, a missing method stays null and does not
                // become CARD.
                this.method = json.isNull("method") ? null : PaymentController.PaymentMethod.valueOf(json.getString("method"));
                // getBoolean and getInt throw when the key is absent, so these primitive fields
                // must always be present.
                this.nfcOnly = json.getBoolean("nfcOnly");
                this.linkedCardID = json.isNull("linkedCardID") ? null : json.getInt("linkedCardID");
                this.acquirerCode = json.isNull("acquirerCode") ? null : json.getString("acquirerCode");
                this.receiptEmail = json.isNull("receiptEmail") ? null : json.getString("receiptEmail");
                this.receiptPhone = json.isNull("receiptPhone") ? null : json.getString("receiptPhone");
                this.paymentProductCode = json.isNull("paymentProductCode") ? null : json.getString("paymentProductCode");
                this.paymentProductTextData = null;
                // The map is rebuilt from the JSON object, and entries whose value is JSON null
                // are skipped.
                if (!json.isNull("paymentProductTextData")) {
                    JSONObject jsonData = json.getJSONObject("paymentProductTextData");
                    Iterator<String> keys = jsonData.keys();
                    this.paymentProductTextData = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!jsonData.isNull(key)) {
                            this.paymentProductTextData.put(key, jsonData.getString(key));
                        }
                    }
                }
                this.paymentProductImageData = null;
                if (!json.isNull("paymentProductImageData")) {
                    JSONObject jsonData = json.getJSONObject("paymentProductImageData");
                    Iterator<String> keys = jsonData.keys();
                    this.paymentProductImageData = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!jsonData.isNull(key)) {
                            this.paymentProductImageData.put(key, jsonData.getString(key));
                        }
                    }
                }
                this.auxData = json.isNull("auxData") ? null : json.getString("auxData");
                this.extID = json.isNull("extID") ? null : json.getString("extID");
                this.extTranData = json.isNull("extTranData") ? null : json.getString("extTranData");
                this.ern = json.getInt("ern");
                this.suppressSignatureWaiting = json.getBoolean("suppressSignatureWaiting");
                this.skipFiscalization = json.getBoolean("skipFiscalization");
                this.fiscalRouteProfile = json.isNull("fiscalRouteProfile") ? null : json.getString("fiscalRouteProfile");
                this.deferred = json.getBoolean("deferred");
                this.inputType = json.isNull("inputType") ? null : PaymentController.PaymentInputType.valueOf(json.getString("inputType"));
                this.readerData = json.isNull("readerData") ? null : json.getString("readerData");
                this.created = json.isNull("created") ? null : new Date(json.getLong("created"));
                this.deferredInvoice = json.isNull("deferredInvoice") ? null : json.getString("deferredInvoice");
                this.deferredReaderType = json.isNull("deferredReaderType") ? null : PaymentController.ReaderType.FromTypeString(json.getString("deferredReaderType"));
                // ReaderInfo is rebuilt from the string map that toJSON took from values().
                this.readerInfo = null;
                if (!json.isNull("readerInfo")) {
                    JSONObject jsonData = json.getJSONObject("readerInfo");
                    Iterator<String> keys = jsonData.keys();
                    HashMap<String, String> readerValues = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!jsonData.isNull(key)) {
                            readerValues.put(key, jsonData.getString(key));
                        }
                    }
                    this.readerInfo = new ReaderInfo(readerValues);
                }
            }
        } catch (ClassNotFoundException ex) {
            // Converted so that callers only need to handle JSONException for a bad class name.
            throw new JSONException("class not found " + className);
        }
    }
    
}
