// Stand-in for the card-payment processing server: signs the known reader account in, keeps its transactions in memory and declines every payment unless a test approves them.
package ibox.pro.sdk.external;

import android.content.Context;

import ibox.pro.sdk.external.entities.APIAuthResult;
import ibox.pro.sdk.external.entities.APICreateLinkedCardResult;
import ibox.pro.sdk.external.entities.APIGetHistoryResult;
import ibox.pro.sdk.external.entities.APIPaymentActionResult;
import ibox.pro.sdk.external.entities.APIPrepareResult;
import ibox.pro.sdk.external.entities.APIReadLinkedCardsResult;
import ibox.pro.sdk.external.entities.APIResult;
import ibox.pro.sdk.external.entities.APITryGetPaymentStatusResult;
import ibox.pro.sdk.external.entities.ScheduleItem;
import ibox.pro.sdk.external.entities.TransactionItem;
import ibox.pro.sdk.external.hardware.reader.ReaderInfo;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class APIClient {
    /** The one reader account the stand-in server knows. */
    static final String KNOWN_LOGIN = "reader@courier.example";
    static final String KNOWN_PASSWORD = "reader-pass";
    private static final int POS_ID = 1001;

    static final int ERROR_AUTH = 401;
    static final int ERROR_NOT_FOUND = 404;
    static final int ERROR_DECLINED = 5051;
    static final int ERROR_NOT_SUPPORTED = 5501;
    /** EMV authorisation response code "00" (tag 8A): approved. */
    private static final String APPROVED_ARC = "8A023030";

    private static volatile boolean approvePayments;
    /**
     * Transactions live only in this static list, so every session sees them and they are gone
     * when the process ends; the SDK's real client gets its history from the processing server.
     */
    private static final List<JSONObject> transactions = new ArrayList<>();

    /** Only tests call this: from then on card payments are approved (false: declined again). */
    public static void setApprovePayments(boolean approve) {
        approvePayments = approve;
    }

    /** The stand-in takes any request form. */
    static void setRequestType(PaymentController.RequestType requestType) {
    }

    static InputStream GetImage(Context context, SessionData session, String imageID) {
        return null;
    }

    private static boolean signedIn(SessionData session) {
        return session != null && session.getAuthResult() != null && session.getAuthResult().isValid()
                && KNOWN_LOGIN.equals(session.getEmail());
    }

    private static APIPaymentActionResult notSupported() {
        return new APIPaymentActionResult(ERROR_NOT_SUPPORTED, "Операция не поддерживается", null, null);
    }

    private static JSONObject find(String key, String value) {
        synchronized (transactions) {
            for (JSONObject t : transactions)
                if (value != null && value.equals(t.optString(key)))
                    return t;
        }
        return null;
    }

    private static APIGetHistoryResult report(SessionData session, String key, String value) {
        if (!signedIn(session))
            return new APIGetHistoryResult(ERROR_AUTH, "Требуется авторизация", null, null);
        List<TransactionItem> found = new ArrayList<>();
        synchronized (transactions) {
            JSONObject t = find(key, value);
            if (t != null) found.add(new TransactionItem(t));
        }
        return new APIGetHistoryResult(0, null, found, new ArrayList<>());
    }

    static class Account {
        static APIAuthResult AuthAccount(Context context, SessionData session) {
            if (!KNOWN_LOGIN.equals(session.getEmail()) || !KNOWN_PASSWORD.equals(session.getPassword()))
                return new APIAuthResult(ERROR_AUTH, "Неверный логин или пароль", null);
            List<ibox.pro.sdk.external.entities.Account.PaymentOption> options = new ArrayList<>();
            for (PaymentController.PaymentInputType type : Arrays.asList(PaymentController.PaymentInputType.SWIPE,
                    PaymentController.PaymentInputType.CHIP, PaymentController.PaymentInputType.NFC))
                options.add(new ibox.pro.sdk.external.entities.Account.PaymentOption("BANK", "Банк", type));
            // Every sign-in gets the same POS ID and the same three options (swipe, chip,
            // contactless) under one acquirer code; the real server answers with the settings of
            // the account that signed in.
            return new APIAuthResult(0, null, new ibox.pro.sdk.external.entities.Account(POS_ID, options));
        }
    }

    static class Payment {
        /**
         * Records the payment. Every payment is declined unless approved by setApprovePayments; card
         * payments also need the card data the reader read. An approved card payment waits for
         * emvConfirm.
         */
        static APIPaymentActionResult submit(Context context, SessionData session, String transactionID, String currency,
                                             String description, BigDecimal amount, BigDecimal amountCashGot, String readerType,
                                             String readerData, ReaderInfo readerInfo, Integer linkedCardID,
                                             PaymentController.PaymentInputType inputType, boolean allowSwipeOverChip,
                                             String imagePath, String productCode, HashMap<String, String> productTextData,
                                             HashMap<String, String> productImageData, boolean singleStepEMV, JSONObject auxData,
                                             String acquirerCode, String receiptEmail, String receiptPhone, String extID,
                                             String extTranData, boolean suppressSignatureWaiting, boolean skipFiscalization,
                                             String fiscalRouteProfile) {
            if (!signedIn(session))
                return new APIPaymentActionResult(ERROR_AUTH, "Требуется авторизация", null, null);
            if (amount == null || amount.signum() <= 0 || inputType == null)
                return new APIPaymentActionResult(ERROR_DECLINED, "Неверные данные платежа", null, null);
            boolean card = inputType == PaymentController.PaymentInputType.CHIP || inputType == PaymentController.PaymentInputType.NFC
                    || inputType == PaymentController.PaymentInputType.SWIPE;
            // The outcome depends only on the test switch and on whether reader data came with a
            // card payment; the real server sends the payment to the bank for authorisation, so
            // the same request can be approved there.
            if (!approvePayments || card && readerData == null)
                return new APIPaymentActionResult(ERROR_DECLINED, "Операция отклонена", null, null);
            try {
                JSONObject t = new JSONObject()
                        .put("ID", UUID.randomUUID().toString().toUpperCase())
                        .put("Amount", amount.doubleValue())
                        .put("CurrencyID", String.valueOf(PaymentController.Currency.valueOf(currency).getCode()))
                        .put("Description", description)
                        .put("InputType", inputType.getValue())
                        .put("ExtID", extID)
                        .put("Date", new Date().getTime())
                        .put("StateDisplay", card ? "В обработке" : "Успешно")
                        .put("SubStateDisplay", card ? "Ожидает подтверждения" : "Проведена");
                synchronized (transactions) {
                    transactions.add(t);
                }
                return new APIPaymentActionResult(0, null, new TransactionItem(t), card ? APPROVED_ARC : null);
            } catch (JSONException e) {
                return new APIPaymentActionResult(ERROR_DECLINED, e.getMessage(), null, null);
            }
        }

        /** The card's final word on an approved payment: it completes the payment, or cancels it. */
        static APISendMessageResult emvConfirm(Context context, SessionData session, String transactionID,
                                               ReaderListener.TransactionResult result, String batchData) {
            if (!signedIn(session))
                return new APISendMessageResult(ERROR_AUTH, "Требуется авторизация", null);
            synchronized (transactions) {
                JSONObject t = find("ID", transactionID);
                if (t == null)
                    return new APISendMessageResult(ERROR_NOT_FOUND, "Транзакция не найдена", null);
                boolean approved = result == ReaderListener.TransactionResult.APPROVED;
                try {
                    t.put("StateDisplay", approved ? "Успешно" : "Отменена")
                            .put("SubStateDisplay", approved ? "Подтверждена" : "Отклонена картой");
                } catch (JSONException e) {
                    return new APISendMessageResult(ERROR_DECLINED, e.getMessage(), null);
                }
                return approved ? new APISendMessageResult(0, null, new TransactionItem(t))
                        : new APISendMessageResult(ERROR_DECLINED, "Операция отклонена картой", new TransactionItem(t));
            }
        }

        static APIPaymentActionResult reSubmitByRRN(Context context, SessionData session, String rrn, String productCode,
                                                    HashMap<String, String> productTextData, HashMap<String, String> productImageData,
                                                    JSONObject auxData, String imagePath, String receiptEmail, String receiptPhone,
                                                    String extID, String extTranData, boolean suppressSignatureWaiting,
                                                    boolean skipFiscalization, String fiscalRouteProfile) {
            return notSupported();
        }

        static APIPaymentActionResult submitOffline(Context context, SessionData session, String transactionID, String invoice,
                                                    String currency, String description, BigDecimal amount, BigDecimal amountCashGot,
                                                    String readerType, String readerData, ReaderInfo readerInfo,
                                                    PaymentController.PaymentInputType inputType, boolean allowSwipeOverChip,
                                                    String imagePath, String productCode, HashMap<String, String> productTextData,
                                                    HashMap<String, String> productImageData, boolean singleStepEMV, JSONObject auxData,
                                                    String acquirerCode, String receiptEmail, String receiptPhone, String extID,
                                                    String extTranData, boolean suppressSignatureWaiting, boolean skipFiscalization,
                                                    String fiscalRouteProfile, Date created) {
            return notSupported();
        }

        static APIResult submitFiscal(Context context, SessionData session, String paymentID, String groupCode, int ifpTax, int year, int step) {
            return notSupported();
        }

        static APIResult submitFiscal(Context context, SessionData session, String paymentID, String groupCode, int step, int year,
                                      String rnkm, String snoCt, String ifpTax, Date date) {
            return notSupported();
        }

        static APITryGetPaymentStatusResult tryGetPaymentStatus(Context context, SessionData session, String transactionID) {
            return new APITryGetPaymentStatusResult(ERROR_NOT_SUPPORTED, "Операция не поддерживается");
        }

        static APITryGetPaymentStatusResult tryGetFiscalInfo(Context context, SessionData session, String transactionID) {
            return new APITryGetPaymentStatusResult(ERROR_NOT_SUPPORTED, "Операция не поддерживается");
        }

        static APITryGetPaymentStatusResult fiscalize(Context context, SessionData session, String transactionID) {
            return new APITryGetPaymentStatusResult(ERROR_NOT_SUPPORTED, "Операция не поддерживается");
        }

        static APIPrepareResult prepare(Context context, SessionData session, String productCode, Map<String, String> productData) {
            return new APIPrepareResult(ERROR_NOT_SUPPORTED, "Операция не поддерживается");
        }

        static APIResult adjust(Context context, SessionData session, String extID, String receiptEmail, String tips, byte[] receiptImage) {
            return notSupported();
        }
    }

    /**
     * Every reversal answers 5501 ("not supported") in this stub, whereas the processing server
     * behind the SDK carries out cancellations and refunds.
     */
    static class Reverse {
        static APIPaymentActionResult submit(Context context, SessionData session, String transactionID, String readerType,
                                             String readerData, ReaderInfo readerInfo, boolean allowSwipeOverChip,
                                             PaymentController.PaymentInputType inputType, String action, boolean partial,
                                             BigDecimal amount, JSONObject auxData, String receiptEmail, String receiptPhone,
                                             String extID, String extTranData, boolean suppressSignatureWaiting,
                                             boolean skipFiscalization, String fiscalRouteProfile) {
            return notSupported();
        }

        static APIPaymentActionResult submitCNP(Context context, SessionData session, String transactionID, String action,
                                                boolean partial, BigDecimal amount, JSONObject auxData, String receiptEmail,
                                                String receiptPhone, String extID, String extTranData,
                                                boolean suppressSignatureWaiting, boolean skipFiscalization, String fiscalRouteProfile) {
            return notSupported();
        }

        static APIPaymentActionResult submitOrphan(Context context, SessionData session, String readerType, String readerData,
                                                   ReaderInfo readerInfo, boolean allowSwipeOverChip,
                                                   PaymentController.PaymentInputType inputType, PaymentController.ReverseAction action,
                                                   BigDecimal amount, String acquirerCode, JSONObject auxData, String receiptEmail,
                                                   String receiptPhone, String extID, String extTranData,
                                                   boolean suppressSignatureWaiting, boolean skipFiscalization, String fiscalRouteProfile) {
            return notSupported();
        }

        static APIResult adjust(Context context, SessionData session, String extID, String receiptEmail, String tips, byte[] receiptImage) {
            return notSupported();
        }
    }

    static class Schedule {
        static APIResult adjust(Context context, SessionData session, int scheduleID, byte[] receiptImage) {
            return notSupported();
        }
    }

    static class Report {
        /** The last count transactions, newest first. */
        static APIGetHistoryResult getHistory(Context context, SessionData session, int count, Date from) {
            if (!signedIn(session))
                return new APIGetHistoryResult(ERROR_AUTH, "Требуется авторизация", null, null);
            List<TransactionItem> found = new ArrayList<>();
            synchronized (transactions) {
                for (int i = transactions.size() - 1; i >= 0 && found.size() < count; i--)
                    found.add(new TransactionItem(transactions.get(i)));
            }
            return new APIGetHistoryResult(0, null, found, new ArrayList<>());
        }

        static APIGetHistoryResult getTransactionByID(Context context, SessionData session, String id) {
            return report(session, "ID", id);
        }

        static APIGetHistoryResult getTransactionByInvoice(Context context, SessionData session, String invoice) {
            return report(session, "Invoice", invoice);
        }

        static APIGetHistoryResult getTransactionByRRN(Context context, SessionData session, String rrn) {
            return report(session, "RRN", rrn);
        }

        static APIGetHistoryResult getTransactionByExtID(Context context, SessionData session, String extID) {
            return report(session, "ExtID", extID);
        }
    }

    static class LinkedCard {
        static APICreateLinkedCardResult Create(Context context, SessionData session, int posID, String readerType, String readerData,
                                                ReaderInfo readerInfo, PaymentController.PaymentInputType inputType, String acquirerCode) {
            return new APICreateLinkedCardResult(ERROR_NOT_SUPPORTED, "Операция не поддерживается", null);
        }

        static APIReadLinkedCardsResult Read(Context context, SessionData session, int posID) {
            return new APIReadLinkedCardsResult(ERROR_NOT_SUPPORTED, "Операция не поддерживается");
        }

        static APIResult Delete(Context context, SessionData session, int cardID) {
            return notSupported();
        }
    }

    static class Notification {
        static APIResult sendEmail(Context context, SessionData session, String emailTo, String subject, String body,
                                   Map<String, byte[]> attachments) {
            return notSupported();
        }
    }

    /** Answer to emvConfirm. */
    static class APISendMessageResult extends APIPaymentActionResult {
        APISendMessageResult(int errorCode, String errorMessage, TransactionItem transaction) {
            super(errorCode, errorMessage, transaction, null);
        }

        /** Whether a refused confirmation must not be retried; the stand-in does not say. */
        Boolean isCritical() {
            return null;
        }
    }

    /** Steps of a regular payment (no regular payments in the stand-in). */
    static class APIScheduleStepResult extends APIResult {
        private final ArrayList<ScheduleStep> steps;
        private final double amount;

        APIScheduleStepResult(int errorCode, String errorMessage, ArrayList<ScheduleStep> steps, double amount) {
            super(errorCode, errorMessage);
            this.steps = steps;
            this.amount = amount;
        }

        ArrayList<ScheduleStep> getSteps() { return steps; }

        double getAmount() { return amount; }
    }

    static class APIScheduleSubmitResult extends APIPaymentActionResult {
        private final ScheduleItem schedule;

        APIScheduleSubmitResult(int errorCode, String errorMessage, ScheduleItem schedule) {
            super(errorCode, errorMessage, null, null);
            this.schedule = schedule;
        }

        ScheduleItem getSchedule() { return schedule; }
    }

    static class ScheduleStep {
        private final Date dateTry;
        private final double amount;

        ScheduleStep(Date dateTry, double amount) {
            this.dateTry = dateTry;
            this.amount = amount;
        }

        Date getDateTry() { return dateTry; }

        double getAmount() { return amount; }
    }
}
