/*
 * Runs card, cash, reversal, linked-card, balance and gift-card operations for an Android app
 * through one process-wide controller. Each operation goes to a background PaymentWorker thread,
 * and results reach the app's listener through PaymentHandler messages. The worker has
 * ReaderHelper arm the selected reader: a card reader with chip, contactless and swipe input, a
 * TTK terminal client, or an external-app reader. It then waits on a shared lock for reader
 * callbacks, submits the card data to the server through APIClient, and finishes, fails or
 * retries. ReaderHelper is the ReaderListener, so it receives reader callbacks and passes them to
 * the worker through notify methods or to the listener as messages. Session data and reader
 * settings are saved to a Bundle and restored from it. Deferred card operations skip online
 * authorisation and return a masked hex blob, which submitDeferred later decodes, checks and
 * sends.
 */
package ibox.pro.sdk.external;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import ibox.pro.sdk.external.entities.APIAuthResult;
import ibox.pro.sdk.external.entities.APICreateLinkedCardResult;
import ibox.pro.sdk.external.entities.APIGetHistoryResult;
import ibox.pro.sdk.external.entities.APIPaymentActionResult;
import ibox.pro.sdk.external.entities.APIPrepareResult;
import ibox.pro.sdk.external.entities.APIReadLinkedCardsResult;
import ibox.pro.sdk.external.entities.APIResult;
import ibox.pro.sdk.external.entities.APITryGetPaymentStatusResult;
import ibox.pro.sdk.external.entities.Account;
import ibox.pro.sdk.external.entities.Configuration;
import ibox.pro.sdk.external.entities.LinkedCard;
import ibox.pro.sdk.external.entities.Purchase;
import ibox.pro.sdk.external.entities.SettlementResult;
import ibox.pro.sdk.external.entities.TransactionItem;
import ibox.pro.sdk.external.hardware.reader.IExternalAppReaderHandler;
import ibox.pro.sdk.external.hardware.reader.IReaderHandler;
import ibox.pro.sdk.external.hardware.reader.ITtkReaderHandler;
import ibox.pro.sdk.external.hardware.reader.ReaderInfo;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;
import ibox.pro.sdk.external.hardware.reader.Utils;
import ibox.pro.sdk.external.hardware.reader.external_app.softpos.SoftposReader;
import ibox.pro.sdk.external.hardware.reader.qpos.QPOSHandler;
import ibox.pro.sdk.external.hardware.reader.qpos.QPOSMiniHandler;
import ibox.pro.sdk.external.hardware.reader.ttk.Settings;
import ibox.pro.sdk.external.hardware.reader.ttk.TtkClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.lang.SerializationException;
import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentController {

    /**
     * When true, exceptions caught throughout the controller print their stack traces; no other
     * behaviour reads this flag.
     */
    public static boolean DEBUG = true;
    /**
     * Written to the log once, when the singleton is constructed.
     */
    public static final String VERSIONCODE = "1.9.8-light";
    /**
     * Static, so it is shared by all callers; it is also written to and read back from the saved
     * instance state.
     */
    private static String ProductCode;
    @SuppressWarnings("unused")
    private static final boolean PARAM_SUPRESS_EMV_ERROR = false;
    /**
     * Milliseconds that retry() sleeps after asking for the card to be ejected, before it starts a
     * new worker for a chip or contactless attempt.
     */
    private static final int EMV_RETRY_TIMEOUT = 5000;
    /**
     * Server error code on a reversal which, if the listener agrees in onCancellationTimeout,
     * turns the CANCEL action into RETURN and repeats the operation.
     */
    private static final int CANCELLATION_TIMEOUT_ERROR = 5021;
    /**
     * Purchase quantities are rounded HALF_UP to this many decimals before being multiplied by the
     * price in the purchases total check in startPayment.
     */
    private static final int QUANTITY_SCALE = 3;
    /**
     * Host part of a TTK address must match: four dot-separated numbers, each 0 to 255, with up to
     * three digits and leading zeros allowed.
     */
    private static final Pattern ipPattern = Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
    /**
     * Passing this string as the reader address selects USB mode on a reader that supports it; for
     * other readers setReaderHandler replaces it with an empty address.
     */
    public static final String USB_MODE_KEY = "usb_mode";
    /**
     * Card payments whose amount is at or above this bound are rejected as invalid input.
     */
    private static final double MAX_READER_AMOUNT = Double.MAX_VALUE;
    /**
     * onSelectApplication waits at most this many milliseconds for the listener's choice; if none
     * has arrived by then, it returns -1.
     */
    private static final int READER_RESPONSE_TIMEOUT = 30000;

    /**
     * Chooses how a chip or contactless payment ends: finishSingleStep confirms in the background
     * and reports the submit result at once, and finishEMV waits for the confirmation first.
     * Attach, schedule and reverse operations always use the single-step path.
     */
    private volatile boolean mSingleStepEMV = true;
    /**
     * When true, card errors start a new worker for the same operation after the error has been
     * reported.
     */
    private volatile boolean mRepeatOnError = true;
    /**
     * Contactless limit kept in minor units as a whole number; setPaymentData shifts it by the
     * currency exponent and disables NFC for amounts at or above it.
     */
    private BigDecimal mNfcLimitUnscaled = null;
    /**
     * Operation being run; set by the start methods and cleared by reset(). Reader callbacks read
     * it to decide whether a swipe, insert or tap is accepted.
     */
    private AbstractOperation mOperation;
    /**
     * Set while a reader service task (auto configuration, SoftPOS registration, PAN read) runs;
     * onError uses it to report a failed PAN read.
     */
    private ReaderServiceOperation mReaderServiceOperation;
    /**
     * Worker that is currently registered. A new worker sets it only after the previous one has
     * ended, and each worker clears it in its finally block.
     */
    private PaymentController.PaymentWorker mPaymentWorker;
    /**
     * Used by setReaderHandler to run reader setup on the main thread when it is called from
     * another thread.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Created with Handler's no-argument constructor, so it is bound to the looper of the thread
     * that first calls getInstance; listener callbacks run on that thread.
     */
    private PaymentHandler mPaymentHandler;
    /**
     * Weak reference to the application context, so that holding the controller does not keep the
     * context alive.
     */
    private WeakReference<Context> mAppContext;
    private ReaderHelper mReaderHelper;
    /**
     * Reader configuration string; saved with the instance state and passed on whenever the reader
     * handler is rebuilt.
     */
    private String mReaderConfig;
    /**
     * Counts chip or contactless attempts: processChip increments it on every exit. Once it
     * reaches MAX_EMV_RETRIES, swipe is allowed in place of chip. initPaymentSession and a
     * finished payment reset it to zero.
     */
    private int mEmvRetriesCount;
    public static int MAX_EMV_RETRIES = 3;
    /**
     * Number of getTransactionByID lookups used to recover a lost payment result; used only when
     * CONNECTION_LOST_TIMEOUT is zero or negative.
     */
    public static int CONNECTION_LOST_RETRIES = 3;
    /**
     * Seconds spent polling for the outcome of a payment whose submit returned nothing; zero or
     * less switches recovery to CONNECTION_LOST_RETRIES.
     */
    public static int CONNECTION_LOST_TIMEOUT = 30;

    /**
     * Volatile because worker, reader and caller threads all read it. While it is true, the public
     * start methods refuse to run and most reader callbacks are ignored.
     */
    private volatile boolean mIsPaymentInProgress;
    /**
     * Address given with the reader type: a Bluetooth address, USB_MODE_KEY, or host[:port] for
     * TTK.
     */
    private String mBtReaderAddress;
    /**
     * Byte mask repeated over the serialized bytes of deferred data. serializeToHex and
     * deserializeFromHex must use the same bytes, or saved blobs can no longer be read.
     */
    private static final byte[] MAGIC = "shemhamforash".getBytes();

    /**
     * Final, so restoring state copies into the existing object with assignFrom rather than
     * replacing it.
     */
    private final SessionData mSessionData;

    @SuppressWarnings("unused")
    public static void setRequestType(RequestType requestType) {
        // Static setting held by APIClient, so it affects every later request, not only those sent
        // by this controller.
        APIClient.setRequestType(requestType);
    }

    /**
     * Stores the account POS id per email in SharedPreferences named after this class. getPosID
     * falls back to it when no auth result is held, for example after setCredentials has cleared
     * the session.
     */
    private static class Preferences
    {
        private static void setString(Context context, String key, String value){
            // commit() writes synchronously, so the id is on disk before auth() returns.
            context.getSharedPreferences(PaymentController.class.getCanonicalName(), 0).edit().putString(key, value).commit();
        }

        private static String getString(Context context, String key){
            // Returns an empty string when the key is absent; getPosId turns that into zero.
            return context.getSharedPreferences(PaymentController.class.getCanonicalName(), 0).getString(key, "");
        }

        static void setPosId(Context context, String email, int posId){
            // The key is the email followed by "/posID", so each account keeps its own id on a
            // shared device.
            setString(context, email + "/posID", String.valueOf(posId));
        }

        static Integer getPosId(Context context, String email){
            // A missing or non-numeric value fails parsing and yields zero, which callers treat as
            // "no account data".
            String storedPosId = getString(context, email + "/posID");

            try {
                return Integer.parseInt(storedPosId);
            } catch (NumberFormatException ex) {
                return 0;
            }
        }
    }

    /**
     * Builds the twelve-character invoice for deferred payments: seven base-32 digits of seconds
     * since a fixed UTC origin, followed by five base-32 digits of the POS id.
     */
    private static class InvoiceBuilder {
        /**
         * Thirty-two symbols, so numbers are written in base 32; 'A' is digit zero and also the
         * padding character.
         */
        private static final String baseChars = "ABCDEFGHKLMNOPQRSTUVXYZ123456789";
        private static final Calendar m_dtOrigin;

        static {
            // clear() zeroes every field before set(), so the origin is midnight UTC and has no
            // leftover milliseconds from the current time.
            m_dtOrigin = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            m_dtOrigin.clear();
            m_dtOrigin.set(2012, 1, 1);
        }

        /**
         * Writes num in base 32, least significant digit first, then pads on the left and keeps
         * the last width characters. For example, 33 gives digits 1 and 1, so "BB"; with width 3
         * it is padded to "AAABB" and cut to "ABB".
         */
        private static String numToString(long num, int width)
        {
            long base = baseChars.length();
            String result = "";
            do {
                result = baseChars.charAt((int)(num % base)) + result;
                num /= base;
            } while (num > 0);

            char[] filler = new char[width];
            Arrays.fill(filler, baseChars.charAt(0));
            result = new String(filler) + result;
            // Keeping only the right-hand width characters drops any higher digits, so values of
            // 32^width or more wrap around instead of making the string longer.
            result = result.substring(result.length() - width, result.length());
            return result;
        }

        private static String build(int posId, Date date)
        {
            // Integer division truncates to whole seconds; seven digits hold counts up to 32^7 -
            // 1.
            long seconds = (date.getTime() - m_dtOrigin.getTimeInMillis()) / 1000;
            // The POS id is reduced modulo 32^5, so only its low five base-32 digits appear. For
            // example, an id of 32^5 + 1 gives "AAAAB".
            return numToString(seconds, 7) + numToString(posId % (long) Math.pow(32, 5), 5);
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private PaymentController() {
        super();
        Log.i(LogTag, "PaymentController created. Version: " + VERSIONCODE);
        mSessionData = new SessionData();
        mReaderHelper = new ReaderHelper();
        mPaymentHandler = new PaymentHandler();
    }

    /**
     * Interrupting the worker makes its lock waits and sleeps throw and return. notifyAll on
     * ReaderHelper.lock wakes any onProcessOnline still blocked, which then returns whatever
     * processOnlineResult holds. The reader transaction is finalized, and the in-progress flag is
     * cleared even if nothing was running.
     */
    private void interrupt() {
        if (mPaymentWorker != null) {
            mPaymentWorker.interrupt();
        }

        if (mReaderHelper != null) {
            synchronized (mReaderHelper.lock) {
                mReaderHelper.lock.notifyAll();
            }
            if (mReaderHelper.readerHandler != null)
                mReaderHelper.readerHandler.finalizeTransaction();
        }

        mIsPaymentInProgress = false;
    }

    /**
     * Called before each new operation and after every finished payment; the worker keeps its own
     * reference to its operation, so clearing mOperation here does not end that worker's run.
     */
    private void reset() {
        mOperation = null;
        mReaderServiceOperation = null;
        if (mReaderHelper != null)
            mReaderHelper.configData = null;
    }

    /**
     * Prefers the account id from the current auth result, then the id stored for the session
     * email, and returns zero when neither exists; deferred payments require a non-zero result.
     */
    private int getPosID(Context context) {
        if (mSessionData != null) {
            if (mSessionData.getAuthResult() != null && mSessionData.getAuthResult().getAccount() != null) {
                return mSessionData.getAuthResult().getAccount().getID();
            } else if (context != null)
                return Preferences.getPosId(context, mSessionData.getEmail());
        }
        return 0;
    }

    private void setContext(Context appContext) {
        // Stores the application context rather than the caller's context, so an activity passed
        // in is not retained.
        mAppContext = appContext == null ? null : new WeakReference<>(appContext.getApplicationContext());
    }

    private Context getContext() {
        return mAppContext == null ? null : mAppContext.get();
    }

    private static String LogTag = "sdk.external";
    private static PaymentController instance;

    /**
     * Creates the controller lazily under a class lock with a second check, so concurrent first
     * calls construct only one instance.
     */
    public static PaymentController getInstance() {
        if (instance == null) {
            synchronized (PaymentController.class) {
                if (instance == null) {
                    instance = new PaymentController();
                }
            }
        }
        return instance;
    }

    /**
     * Preset product code
     */
    public static void setClientProductCode(String productCode) {
        // set common product code
        ProductCode = productCode;
    }

    public static String getClientProductCode() {
        return ProductCode;  //  get product code
    }

    /**
     * Restores the session, reader and flags from a Bundle written by onSaveInstanceState. The
     * reader config is read before the reader is rebuilt because setReaderHandler receives it. A
     * SoftPOS reader is subscribed here, and onDestroy unsubscribes it.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
        setContext(context);

        if (savedInstanceState != null) {
            // The Bundle holds a copy, so it is merged into the existing final session object
            // instead of being assigned.
            SessionData sessionData = (SessionData) savedInstanceState.getSerializable(SaveKey.SESSION);
            if (sessionData != null)
                mSessionData.assignFrom(sessionData);

            mReaderConfig = savedInstanceState.getString(SaveKey.CONFIG);
            String reader = savedInstanceState.getString(SaveKey.READER);
            if (reader != null) {
                // valueOf throws IllegalArgumentException for a name that is not a ReaderType
                // constant.
                ReaderType readerType = ReaderType.valueOf(reader);
                mReaderHelper.setReaderHandler(context, readerType, savedInstanceState.getString(SaveKey.ADDRESS), mReaderConfig);
            } else mReaderHelper.setReaderHandler(context, null, null, null);
            // getBoolean returns false for missing keys, so a Bundle without these entries turns
            // both options off.
            mSingleStepEMV = savedInstanceState.getBoolean(SaveKey.SINGLESTEP);
            mRepeatOnError = savedInstanceState.getBoolean(SaveKey.REPEAT_ON_ERROR);
            setClientProductCode(savedInstanceState.getString(SaveKey.PRODUCTCODE));
            mNfcLimitUnscaled = (BigDecimal) savedInstanceState.getSerializable(SaveKey.NFC_LIMIT);
        }

        // Runs even when nothing was restored, so a SOFTPOS reader chosen earlier is subscribed
        // again on every create.
        if (mReaderHelper.readerType == ReaderType.SOFTPOS)
            ((SoftposReader)mReaderHelper.extAppReaderHandler).subscribe();
    }

    /**
     * Writes every value that onCreate reads back, under the same SaveKey names.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable(SaveKey.SESSION, mSessionData);
        savedInstanceState.putString(SaveKey.READER, mReaderHelper.readerType == null ? null : mReaderHelper.readerType.name());
        savedInstanceState.putString(SaveKey.ADDRESS, mBtReaderAddress);
        savedInstanceState.putString(SaveKey.CONFIG, mReaderConfig);

        savedInstanceState.putBoolean(SaveKey.SINGLESTEP, mSingleStepEMV);
        savedInstanceState.putBoolean(SaveKey.REPEAT_ON_ERROR, mRepeatOnError);
        savedInstanceState.putString(SaveKey.PRODUCTCODE, getClientProductCode());
        savedInstanceState.putSerializable(SaveKey.NFC_LIMIT, mNfcLimitUnscaled);
    }

    /**
     * Reverses onCreate: unsubscribes a SoftPOS reader, stops all handlers (which also marks the
     * helper disabled) and drops the context.
     */
    public void onDestroy() {
        if (mReaderHelper.readerType == ReaderType.SOFTPOS)
            ((SoftposReader)mReaderHelper.extAppReaderHandler).unSubscribe();

        mReaderHelper.stop();
        setContext(null);
    }

    /**
     * Resets the retry count so the next payment starts again with chip input allowed; refused
     * while a payment is running.
     */
    public void initPaymentSession() throws PaymentControllerException {
        if (isPaymentInProgress())
            throw new PaymentControllerException("payment is in progress");
        mEmvRetriesCount = 0;
    }

    /**
     * start() attaches the listener and starts the handler; resume() is used for a reader that is
     * already connected. Both mark the helper enabled only when a handler exists.
     */
    public void enable() {
        if (!mReaderHelper.isConnected())
            mReaderHelper.start();
        else
            mReaderHelper.resume();
    }

    /**
     * Pauses the reader, marks it disabled so new reader payments are refused, and interrupts any
     * running worker.
     */
    public void disable() {
        mReaderHelper.pause();
        mReaderHelper.enabled = false;
        interrupt();
    }

    public boolean isEnabled() {
        return mReaderHelper != null && mReaderHelper.enabled;
    }

    public boolean isConnected() {
        return mReaderHelper != null && mReaderHelper.isConnected();
    }

    /**
     * Returns the paired devices of the default adapter; a missing adapter, a null device set or
     * any exception yields an empty list.
     */
    public ArrayList<BluetoothDevice> getBluetoothDevices(Context context) {
        try {
            if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().getBondedDevices() != null)
                return new ArrayList<>(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
        } catch (Exception ex) {
            if (DEBUG)
                ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    public void setPaymentControllerListener(PaymentControllerListener paymentControllerListener) {
        // The listener lives on PaymentHandler, and the controller's handle methods also read it
        // directly for callbacks that need an answer.
        mPaymentHandler.setListener(paymentControllerListener);
    }

    /**
     * Clears the whole session, including any auth result, before storing new credentials;
     * getPosID then falls back to the id stored for the new email until auth() runs again.
     */
    public void setCredentials(String email, String password) throws PaymentControllerException {
        if (isPaymentInProgress())
            throw new PaymentControllerException("payment is in progress");

        mSessionData.clear();
        mSessionData.setEmail(email);
        mSessionData.setPassword(password);
        mSessionData.setProcessing(null, false);
    }

    public void setReaderType(Context context, ReaderType readerType, String address) throws PaymentControllerException {
        setReaderType(context, readerType, address, null);
    }

    /**
     * Stores the config for state saving, then rebuilds the reader handler; refused while a
     * payment is running.
     */
    public void setReaderType(Context context, ReaderType readerType, String address, String readerConfig) throws PaymentControllerException {
        if (isPaymentInProgress())
            throw new PaymentControllerException("payment is in progress");
        mReaderConfig = readerConfig;

        mReaderHelper.setReaderHandler(context, readerType, address, readerConfig);
    }

    public ReaderType getReaderType(){
        // A reader type counts as set only when a matching handler exists, so a type whose handler
        // could not be created reads as null and blocks reader payments.
        if (mReaderHelper != null && (mReaderHelper.readerHandler != null || mReaderHelper.isTTK() || mReaderHelper.isExtApp()))
            return mReaderHelper.readerType;
        else
            return null;
    }

    public void setSingleStepEMV(boolean isSingleStep) {
        // Read at the end of processChip, so a change made during a payment applies to that
        // payment's finish.
        mSingleStepEMV = isSingleStep;
    }

    public boolean isSingleStepEMV() {
        return mSingleStepEMV;
    }

    public void setRepeatOnError(boolean repeatOnError) {
        mRepeatOnError = repeatOnError;
    }

    public boolean isRepeatOnError() {
        return mRepeatOnError;
    }

    public void setNfcLimit(Long longLimit) throws PaymentControllerException {
        // Only negative values are rejected; zero is accepted and disables contactless for every
        // non-negative amount, and null removes the limit.
        if (longLimit != null && longLimit < 0)
            throw new PaymentControllerException("NFC limit must be positive");
        mNfcLimitUnscaled = longLimit == null ? null : new BigDecimal(longLimit);
    }

    public Long getNfcLimit() {
        // Converts back to a long by truncating any fraction; the stored value is always whole,
        // because setNfcLimit builds it from a long.
        return mNfcLimitUnscaled == null ? null : mNfcLimitUnscaled.toBigInteger().longValue();
    }

    /**
     * Validates the context, then builds the operation and starts a worker. Errors found here are
     * thrown to the caller, and later errors reach the listener.
     */
    public void startPayment(Context context, PaymentContext paymentContext)
            throws PaymentException {

        if (isPaymentInProgress())
            throw new PaymentException("payment is already in progress");

        // A zero amount passes; only negative amounts and a missing currency are rejected.
        if (paymentContext == null || paymentContext.getAmount() < 0 || paymentContext.getCurrency() == null)
            throw new PaymentException("invalid input data");

        if (paymentContext.getMethod() == null)
            throw new PaymentException("payment method not defined");

        // Deferred payments need a reader that supports offline use, a card method and a known POS
        // id, because the deferred invoice is built from that id.
        if (paymentContext.isDeferred()) {
            if (getReaderType() == null || !getReaderType().offlineSupported())
                throw new PaymentException("Deferred authorisation is not supported for current reader type");

            if (paymentContext.getMethod() != PaymentMethod.CARD)
                throw new PaymentException("Deferred authorisation is supported only for card payments");

            if (getPosID(context) == 0)
                throw new PaymentException("Account data not found, auth required");
        }

        if (paymentContext.getMethod() == PaymentMethod.CARD && paymentContext.getAmount() >= MAX_READER_AMOUNT)
            throw new PaymentException("invalid input data");

        // Recomputes the purchases total: a title amount is used as given, otherwise price times
        // quantity. Each term is rounded HALF_UP to the currency exponent. For example, price
        // 10.005 and quantity 1.5 at exponent 2 give 10.01 × 1.500 = 15.015, rounded to 15.02. An
        // amount above the total is rejected; a smaller or equal amount passes.
        if (paymentContext.getAuxData() != null && paymentContext.getAuxData().has("Purchases")) {
            try {
                BigDecimal bigAmount = paymentContext.getAmountBig();

                JSONArray amountItems = paymentContext.getAuxData().getJSONArray("Purchases");
                if (amountItems != null && amountItems.length() > 0) {
                    BigDecimal purchasesAmount = BigDecimal.ZERO;
                    for (int i = 0; i < amountItems.length(); i++) {
                        Purchase item = new Purchase(amountItems.getJSONObject(i));
                        purchasesAmount = purchasesAmount.add(item.getTitleAmount() == null ?
                                BigDecimal.valueOf(item.getPrice()).setScale(paymentContext.getCurrency().getE(), RoundingMode.HALF_UP)
                                        .multiply(BigDecimal.valueOf(item.getQuantity()).setScale(QUANTITY_SCALE, RoundingMode.HALF_UP)) :
                                BigDecimal.valueOf(item.getTitleAmount().doubleValue()).setScale(paymentContext.getCurrency().getE(), RoundingMode.HALF_UP))
                                .setScale(paymentContext.getCurrency().getE(), RoundingMode.HALF_UP);
                    }

                    if (bigAmount.compareTo(purchasesAmount) > 0)
                        throw new PaymentException("invalid payment data");
                }
            } catch (Exception e) {
                throw new PaymentException("Invalid payment data", e);
            }
        }

        // Clears the previous operation and reader service task before the new operation replaces
        // them.
        reset();

        setContext(context);
        mOperation = OperationFactory.getOperation(mSessionData, paymentContext);

        // Checks reader presence and enabled state early so the caller gets the exception; the
        // worker checks again because the state may change before it runs.
        if (mOperation.requireReader()) {
            if (getReaderType() == null)
                throw new PaymentException("Reader is not defined");
            else {
                ReaderHelper readerHelper = this.mReaderHelper;
                if (readerHelper == null || !readerHelper.enabled)
                    throw new PaymentException("Payment controller is not enabled");
            }
        }

        // The worker first stops and joins any earlier worker, then runs the operation on its own
        // thread.
        PaymentController.this.new PaymentWorker(getContext(), mOperation).start();
    }

    private final TransactionItem GetOrphanReverseTransaction(ReversePaymentContext paymentContext) {
        TransactionItem item = null;
        try {
            JSONObject itemObject = new JSONObject();
            itemObject.put("ID", "");
            itemObject.put("Amount", paymentContext.getReturnAmount());
            if (paymentContext.getAuxData() != null)
                itemObject.put("AuxData", paymentContext.getAuxData());
            if (paymentContext.getAction() == ReverseAction.CANCEL)
                itemObject.put("CanCancel", true);
            else if (paymentContext.getAction() == ReverseAction.RETURN)
                itemObject.put("CanReturn", true);
            if (mSessionData != null && mSessionData.getAuthResult() != null && mSessionData.getAuthResult().getAccount() != null) {
                Account account = mSessionData.getAuthResult().getAccount();
                HashSet<PaymentInputType> cpInputTypes = new HashSet<>();
                for (Account.PaymentOption paymentOption : account.getPaymentOptions()) {
                    // With an acquirer code set, only payment options with that exact code are
                    // considered.
                    if (paymentContext.getAcquirerCode() != null && !paymentContext.getAcquirerCode().equals(paymentOption.getCode()))
                        continue;
                    // Contactless options are always included; swipe and chip options are added
                    // only when the reversal was not requested as contactless.
                    if (paymentOption.getInputType() == PaymentInputType.NFC || (!paymentContext.getNFC() && (paymentOption.getInputType() == PaymentInputType.SWIPE || paymentOption.getInputType() == PaymentInputType.CHIP)))
                        cpInputTypes.add(paymentOption.getInputType());
                }
                JSONArray jCPInputTypes = new JSONArray();
                for (PaymentInputType inputType : cpInputTypes)
                    jCPInputTypes.put(inputType.getValue());
                itemObject.put("ReverseCPInputTypes", jCPInputTypes);
            }
            item = new TransactionItem(itemObject);
        } catch (Exception ex) {
            if (DEBUG)
                ex.printStackTrace();
        }

        return item;
    }


    /**
     * Older form without aux data; passes null for it.
     */
    @Deprecated
    public void reversePayment(Context context, String extID, ReverseAction action, Double returnAmount,
                               Currency returnCurrency, String receiptPhone, String receiptEmail) throws PaymentException {
        reversePayment(context, extID, action, returnAmount, returnCurrency, null, receiptPhone, receiptEmail);
    }

    @Deprecated
    public void reversePayment(Context context, String extID, ReverseAction action, Double returnAmount,
                               Currency returnCurrency, JSONObject auxData, String receiptPhone, String receiptEmail) throws PaymentException {

        ReversePaymentContext paymentContext = new ReversePaymentContext();
        paymentContext.setTransactionID(extID);
        paymentContext.setAction(action);
        paymentContext.setReturnAmount(returnAmount);
        paymentContext.setCurrency(returnCurrency);
        paymentContext.setAuxData(auxData);
        paymentContext.setReceiptPhone(receiptPhone);
        paymentContext.setReceiptEmail(receiptEmail);

        reversePayment(context, paymentContext);
    }

    /**
     * Cancels or refunds a payment through a worker; results reach the listener.
     */
    public void reversePayment(Context context, ReversePaymentContext paymentContext)
            throws PaymentException {

        if (isPaymentInProgress())
            throw new PaymentException("payment is already in progress");

        if (paymentContext == null || paymentContext.getAction() == null)
            throw new PaymentException("invalid input data");

        // A null return amount passes this check; zero or negative amounts are rejected.
        if (paymentContext.getReturnAmount() != null && paymentContext.getReturnAmount() <= 0)
            throw new PaymentException("invalid amount");

        reset();

        setContext(context);
        ReverseOperation reverseOperation = (ReverseOperation) OperationFactory.getOperation(mSessionData, paymentContext);
        mOperation = reverseOperation;
        if (paymentContext.getTransactionID() == null)
            reverseOperation.setTran2cancel(GetOrphanReverseTransaction(paymentContext));

        // Clears any online result left over from an earlier card transaction.
        mReaderHelper.reset();
        PaymentController.this.new PaymentWorker(getContext(), mOperation).start();
    }

    public APIResult adjust(Context context, String extID, String tips, String receiptEmail, byte[] receiptImageData) {
        // APIClient takes the receipt email before the tips, so the arguments are reordered here.
        return APIClient.Payment.adjust(context, mSessionData, extID, receiptEmail, tips, receiptImageData);
    }

    public APIResult adjust(Context context, int scheduleID, byte[] receiptImageData) {
        return APIClient.Schedule.adjust(context, mSessionData, scheduleID, receiptImageData);
    }

    public APIResult adjustReverse(Context context, String extID, String tips, String receiptEmail, byte[] receiptImageData) {
        return APIClient.Reverse.adjust(context, mSessionData, extID, receiptEmail, tips, receiptImageData);
    }

    public APIGetHistoryResult getHistory(Context context, int count) {
        return APIClient.Report.getHistory(context, mSessionData, count, null);
    }

    public APIGetHistoryResult getTransactionByID(Context context, String id) {
        return APIClient.Report.getTransactionByID(context, mSessionData, id);
    }

    public APIGetHistoryResult getTransactionByInvoice(Context context, String invoice) {
        return APIClient.Report.getTransactionByInvoice(context, mSessionData, invoice);
    }

    public APIGetHistoryResult getTransactionByRRN(Context context, String rrn) {
        return APIClient.Report.getTransactionByRRN(context, mSessionData, rrn);
    }

    public APIGetHistoryResult getTransactionByExtID(Context context, String extID) {
        return APIClient.Report.getTransactionByExtID(context, mSessionData, extID);
    }

    public APIResult submitFiscal(Context context, String paymentID, String groupCode, int step, int year, int ifpTax) {
        // APIClient takes the tax value before year and step, so the arguments are passed in that
        // order.
        return APIClient.Payment.submitFiscal(context, mSessionData, paymentID, groupCode, ifpTax, year, step);
    }

    public APIResult submitFiscal(Context context, String paymentID, String groupCode, int step, int year, String rnkm, String snoCt, String ifpTax, Date date) {
        return APIClient.Payment.submitFiscal(context, mSessionData, paymentID, groupCode, step, year, rnkm, snoCt, ifpTax, date);
    }

    public APIResult submitEmailNotification(Context context, String emailTo, String subject, String body, Map<String, byte[]> attachments) {
        return APIClient.Notification.sendEmail(context, mSessionData, emailTo, subject, body, attachments);
    }

    /**
     * Authenticates with the session credentials and stores the result, even when it is null. The
     * POS id is saved only for a valid result that has an account. The new credentials and POS id
     * are then pushed to a TTK or external-app reader.
     */
    public APIAuthResult auth(Context context) throws PaymentControllerException {
        if (isPaymentInProgress())
            throw new PaymentControllerException("payment is in progress");

        setContext(context);

        APIAuthResult result = APIClient.Account.AuthAccount(context, mSessionData);
        if (mSessionData != null) {
            mSessionData.setAuthResult(result);

            if (result != null) {
                if (result.isValid() && result.getAccount() != null)
                    Preferences.setPosId(context, mSessionData.getEmail(), result.getAccount().getID());
            }
        }

        try {
            if (mReaderHelper != null) {
                if (mReaderHelper.isTTK())
                    mReaderHelper.applyTtkSettings(mBtReaderAddress, true);
                if (mReaderHelper.isExtApp())
                    mReaderHelper.applyExtAppSettings();
            }
        } catch (PaymentControllerException e) {
            if (DEBUG)
                e.printStackTrace();
        }

        return result;
    }

    /**
     * Records a cash payment directly on the server and returns the result to the caller instead
     * of reporting it through the listener. A fresh upper-case UUID is written into the given
     * context as its transaction id.
     */
    public PaymentResultContext submitCash(Context context, PaymentContext paymentContext) throws ProcessingException {
        String transactionID = UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH);
        paymentContext.setTransactionID(transactionID);

        APIPaymentActionResult result = APIClient.Payment.submit(context, mSessionData, transactionID, paymentContext.getCurrency().name(),
                paymentContext.getDescription(), paymentContext.getAmountBig(), paymentContext.getAmountCashGotBig(), null, null, null,
                null, PaymentInputType.CASH, false, paymentContext.getImagePath(), paymentContext.getPaymentProductCode(),
                paymentContext.getPaymentProductTextData(), paymentContext.getPaymentProductImageData(), false, paymentContext.getAuxData(),
                paymentContext.getAcquirerCode(), paymentContext.getReceiptEmail(), paymentContext.getReceiptPhone(),
                paymentContext.getExtID(), paymentContext.getExtTranData(), paymentContext.isSuppressSignatureWaiting(),
                paymentContext.isSkipFiscalization(), paymentContext.getFiscalRouteProfile());

        // A null result counts as a connection error, an invalid one carries the server's code and
        // message, and a valid result without a transaction ID counts as a data error.
        if (result == null)
            throw new ProcessingException("Connection error");

        if (!result.isValid())
            throw new ProcessingException(result.getErrorCode(), result.getErrorMessage());

        if (result.getTransaction() != null && StringUtils.isNotEmpty(result.getTransaction().getID())) {
            TransactionItem transactionItem = result.getTransaction();
            PaymentResultContext paymentResult = new PaymentResultContext();
            paymentResult.setTransactionItem(transactionItem);
            return paymentResult;
        } else
            throw new ProcessingException("Data error");
    }

    public APITryGetPaymentStatusResult tryGetPaymentStatus(Context context, String transactionID) {
        return APIClient.Payment.tryGetPaymentStatus(context, mSessionData, transactionID);
    }

    public APITryGetPaymentStatusResult tryGetFiscalInfo(Context context, String transactionID) {
        return APIClient.Payment.tryGetFiscalInfo(context, mSessionData, transactionID);
    }

    public APITryGetPaymentStatusResult fiscalize(Context context, String transactionID) {
        return APIClient.Payment.fiscalize(context, mSessionData, transactionID);
    }

    public APIPrepareResult prepareProduct(Context context, String productCode, Map<String, String> paymentProductData) {
        return APIClient.Payment.prepare(context, mSessionData, productCode, paymentProductData);
    }

    /**
     * Decodes a blob produced by a deferred operation and sends it to the server: a PaymentContext
     * becomes an offline payment, and an AttachCardContext becomes a linked card. Decoding
     * failures, bad casts and bad enum names become "Invalid data"; the checks below throw their
     * own exceptions.
     */
    public PaymentResultContext submitDeferred(Context context, String data) throws PaymentException, ProcessingException {

        APIPaymentActionResult result;
        Object deserialized;
        try {
            deserialized = deserializeFromHex(data);

            // A deferred payment is stored as a JSON string; it is rebuilt into a PaymentContext
            // only when its CLASS field names exactly that class.
            if (deserialized instanceof String) {
                try {
                    JSONObject json = new JSONObject((String) deserialized);
                    if (json.has("CLASS") && Class.forName(json.getString("CLASS")).equals(PaymentContext.class)) {
                        PaymentContext paymentContext = new PaymentContext();
                        paymentContext.fromJSON((String) deserialized);
                        deserialized = paymentContext;
                    }
                } catch (Exception e) {/**/}
            }

            if (deserialized instanceof PaymentContext) {
                PaymentContext paymentContext = (PaymentContext) deserialized;
                // Blobs without a reader type are handled as P17.
                ReaderType deferredReaderType = paymentContext.getDeferredReaderType() == null ? ReaderType.P17 : paymentContext.getDeferredReaderType();
                if (!deferredReaderType.offlineSupported())
                    throw new PaymentException("invalid reader");

                // The input type must be a card type and, more narrowly, contactless; other card
                // types get the second message.
                if (paymentContext.getInputType() == null || !paymentContext.getInputType().isCard())
                    throw new PaymentException("Deferred authorisation is supported only for card payments");

                if (paymentContext.getInputType() != PaymentInputType.NFC)
                    throw new PaymentException("Deferred authorisation is not supported for current input type");

                result = APIClient.Payment.submitOffline(context, mSessionData, paymentContext.getTransactionID(), paymentContext.getDeferredInvoice(),
                        paymentContext.getCurrency().name(), paymentContext.getDescription(), paymentContext.getAmountBig(),
                        paymentContext.getAmountCashGotBig(), deferredReaderType.getType(), paymentContext.getReaderData(),
                        paymentContext.getReaderInfo(), paymentContext.getInputType(), true, paymentContext.getImagePath(),
                        paymentContext.getPaymentProductCode(), paymentContext.getPaymentProductTextData(), paymentContext.getPaymentProductImageData(),
                        true, paymentContext.getAuxData(), paymentContext.getAcquirerCode(), paymentContext.getReceiptEmail(),
                        paymentContext.getReceiptPhone(), paymentContext.getExtID(), paymentContext.getExtTranData(),
                        paymentContext.isSuppressSignatureWaiting(), paymentContext.isSkipFiscalization(),
                        paymentContext.getFiscalRouteProfile(), paymentContext.getCreated());
            } else if (deserialized instanceof AttachCardContext) {
                AttachCardContext cardContext = (AttachCardContext) deserialized;
                int posID = getPosID(context);
                ReaderType deferredReaderType = cardContext.getDeferredReaderType() == null ? ReaderType.P17 : cardContext.getDeferredReaderType();

                if (!deferredReaderType.offlineSupported())
                    throw new PaymentException("invalid reader");

                // Creates the linked card for the current POS id, which comes from the auth result
                // or from the stored preferences.
                result = APIClient.LinkedCard.Create(context, mSessionData, posID,
                        deferredReaderType.getType(), cardContext.getReaderData(), cardContext.getReaderInfo(), cardContext.getInputType(), cardContext.getAcquirerCode());
            } else
                throw new PaymentException("invalid data");

            if (result == null)
                throw new ProcessingException("Connection error");

            if (!result.isValid())
                throw new ProcessingException(result.getErrorCode(), result.getErrorMessage());

            if (deserialized instanceof PaymentContext) {
                TransactionItem transactionItem = result.getTransaction();
                PaymentResultContext paymentResult = new PaymentResultContext();
                paymentResult.setTransactionItem(transactionItem);
                return paymentResult;
            } else {
                // The linked-card call's result is read as a linked-card result, and only the
                // first created card is returned.
                APICreateLinkedCardResult cardResult = (APICreateLinkedCardResult) result;
                PaymentResultContext paymentResult = new PaymentResultContext();

                if (cardResult.getCreatedCards() != null && cardResult.getCreatedCards().size() > 0)
                    paymentResult.setAttachedCard(cardResult.getCreatedCards().get(0));

                return paymentResult;
            }
        } catch (IllegalArgumentException | ClassCastException | SerializationException e) {
            throw new PaymentException("Invalid data");
        }
    }

    @Deprecated
    public void addLinkedCard(Context context, Currency deferredCurrency) throws PaymentException {
        addLinkedCard(context, deferredCurrency, null);
    }

    @Deprecated
    public void addLinkedCard(Context context, Currency deferredCurrency, String acquirerCode) throws PaymentException {
        addLinkedCard(context, new AttachCardContext().setCurrency(deferredCurrency).setAcquirerCode(acquirerCode));
    }

    /**
     * Starts a card-linking operation on a worker. Deferred linking needs an offline-capable
     * reader; reader presence for a non-deferred operation is checked later by the worker.
     */
    public void addLinkedCard(Context context, AttachCardContext attachCardContext) throws PaymentException {
        if (isPaymentInProgress())
            throw new PaymentException("payment is already in progress");

        if (attachCardContext.isDeferred() && (getReaderType() == null || !getReaderType().offlineSupported()))
            throw new PaymentException("Deferred authorisation is not supported for current reader type");

        reset();

        setContext(context);
        mOperation = OperationFactory.getOperation(mSessionData, attachCardContext);
        PaymentController.this.new PaymentWorker(getContext(), mOperation).start();
    }

    public APIResult removeLinkedCard(Context context, int cardID) {
        return APIClient.LinkedCard.Delete(context, mSessionData, cardID);
    }

    public APIReadLinkedCardsResult getLinkedCards(Context context) {
        // Linked cards are read for the current POS id, which is zero when neither an auth result
        // nor a stored id exists.
        int posID = getPosID(context);

        return APIClient.LinkedCard.Read(context, mSessionData, posID);
    }

    public InputStream getImage(Context context, String imageID) {
        return APIClient.GetImage(context, mSessionData, imageID);
    }

    @Deprecated
    public void balanceInquiry(Context context, Currency currency) throws PaymentException {
        balanceInquiry(context, currency, null);
    }

    /**
     * Runs a balance check as a worker operation; the result reaches the listener like a payment.
     */
    public void balanceInquiry(Context context, Currency currency, String acquirerCode) throws PaymentException {

        if (isPaymentInProgress())
            throw new PaymentException("payment is already in progress");

        reset();

        setContext(context);
        BalanceInquiryContext balanceInquiryContext = new BalanceInquiryContext().setCurrency(currency).setAcquirerCode(acquirerCode);
        mOperation = OperationFactory.getOperation(mSessionData, balanceInquiryContext);
        PaymentController.this.new PaymentWorker(getContext(), mOperation).start();
    }

    /**
     * Runs a gift card activation as a worker operation; no input checks are made here beyond the
     * in-progress guard.
     */
    public void giftCardActivate(Context context, GiftCardActivationContext cardActivationContext) throws PaymentException {

        if (isPaymentInProgress())
            throw new PaymentException("payment is already in progress");

        reset();

        setContext(context);
        mOperation = OperationFactory.getOperation(mSessionData, cardActivationContext);
        PaymentController.this.new PaymentWorker(getContext(), mOperation).start();
    }

    /**
     * Only a TTK reader is asked; for any other reader the default SettlementResult comes back
     * unchanged. ttkSettlement makes up to three attempts.
     */
    public SettlementResult settlement() throws PaymentControllerException {
        if (isPaymentInProgress())
            throw new PaymentException("payment is already in progress");

        SettlementResult result = new SettlementResult();
        if (mReaderHelper != null && mReaderHelper.isTTK()) {
            String posID = String.valueOf(getPosID(getContext()));

            ITtkReaderHandler.Result ttkResult = mReaderHelper.ttkSettlement(posID);
            if (ttkResult != null) {
                result.setSuccess(ttkResult.isSuccess());
                result.setErrorCode(ttkResult.getErrorCode());
                result.setErrorMessage(ttkResult.getErrorMsg());
            }
        }

        return result;
    }

    /**
     * Starts reader auto configuration. Progress and the outcome arrive as AUTOCONFIG_PROGRESS and
     * AUTOCONFIG_FINISHED messages; a reader that cannot configure itself reports failure at once.
     */
    public void startAutoConfig() throws PaymentControllerException {
        if (isPaymentInProgress())
            throw new PaymentControllerException("payment is in progress");

        reset();

        mReaderServiceOperation = ReaderServiceOperation.AUTOCONFIG;
        mReaderHelper.autoConfig();
    }

    /**
     * Registration results go to the given callback; a reader that is not SoftPOS, or settings
     * that fail to apply, call onFailed(null).
     */
    public void startSoftposRegistration(RegistrationCallback callback) throws PaymentControllerException {
        if (isPaymentInProgress())
            throw new PaymentControllerException("payment is in progress");

        reset();

        mReaderServiceOperation = ReaderServiceOperation.SOFTPOS_REGISTRATION;
        mReaderHelper.requestSoftposRegistration(callback);
    }

    public void setCustomReaderParams(Hashtable<String, Object> customParams) throws PaymentControllerException {
        if (isPaymentInProgress())
            throw new PaymentControllerException("payment is in progress");

        // Reset first, so no earlier operation or reader service task stays attached while the
        // parameters change.
        reset();
        mReaderHelper.setCustomReaderParams(customParams);
    }

    public void readerBeep(int count) {
        // Only QPOS-family card readers beep; other readers ignore the call.
        if (mReaderHelper != null)
            mReaderHelper.beep(count);
    }

    public void setSoundEnabled(boolean enable) {
        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            mReaderHelper.readerHandler.setSoundEnabled(enable);
    }

    /**
     * Reads a card number by swipe. The number arrives as a CARD_INFO_RECEIVED reader event with a
     * "pan" entry, or with a null value if the reader reports an error.
     */
    public void readCardPan(Currency currency) throws PaymentException {
        if (isPaymentInProgress())
            throw new PaymentException("payment is already in progress");

        reset();

        mReaderServiceOperation = ReaderServiceOperation.READ_CARD_PAN;
        mReaderHelper.readCardPan(currency);
    }

    /**
     * The Mifare and NFC calls below go to the card reader only and do nothing for TTK or
     * external-app readers. Their results come back as the matching PaymentHandler messages.
     */
    public void setMifareBlockaddr(String blockaddr) {
        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            mReaderHelper.readerHandler.setMifareBlockaddr(blockaddr);
    }

    public void setMifareKeyValue(String keyValue) {
        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            mReaderHelper.readerHandler.setMifareKeyValue(keyValue);
    }

    public void setMifareLen(int len) {
        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            mReaderHelper.readerHandler.setMifareLen(len);
    }

    public void doMifareCard(String keyC, int keyMode) {
        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            mReaderHelper.readerHandler.doMifareCard(keyC, keyMode);
    }

    public String getMifareStatusMsg() {
        // Returns null when no card-reader handler is set.
        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            return mReaderHelper.readerHandler.getMifareStatusMsg();

        return null;
    }

    public void powerOnNFC(int cardType, int coreType) {
        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            mReaderHelper.readerHandler.powerOnNFC(cardType, coreType);
    }

    public void powerOffNFC(int cardType) {
        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            mReaderHelper.readerHandler.powerOffNFC(cardType);
    }

    public void sendApduByNFC(String apdu, int timeout) {
        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            mReaderHelper.readerHandler.sendApduByNFC(apdu, timeout);
    }

    public boolean isPaymentInProgress(){
        return mIsPaymentInProgress;
    }

    /**
     * These type tests read the controller's current operation, so after reset() they all return
     * false.
     */
    private boolean isPayment(){
        return mOperation instanceof PaymentOperation;
    }

    private boolean isRegularPayment(){
        return mOperation instanceof ScheduleOperation;
    }

    private boolean isPaymentReverse(){
        return mOperation instanceof ReverseOperation;
    }

    private boolean isAttach() {
        return mOperation instanceof AttachCardOperation;
    }

    private boolean isBalanceInquiry() {
        return mOperation instanceof BalanceOperation;
    }

    private boolean isServiceOperation(){
        return mReaderServiceOperation != null;
    }

    private boolean isDeferred(){
        // Reads mOperation without a null check, so callers rely on an operation being set.
        return mOperation.isDeferred();
    }

    /**
     * Marks the payment as in progress before the listener hears of it; from then on, card and
     * init events from the reader are ignored until the flag is cleared.
     */
    private void handleTransactionStarted(String transactionID) {
        mIsPaymentInProgress = true;
        mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.STARTED, transactionID));
    }

    private boolean handleError(PaymentError error) {
        return handleError(error, null, 0);
    }

    /**
     * Sends the error as the enum ordinal plus message and code. PaymentHandler rebuilds the enum
     * from the ordinal. The reader transaction is finalized first so the device stops waiting, and
     * the return value tells whether the message was queued.
     */
    private boolean handleError(PaymentError error, String errorMessage, int errorCode) {
        Message msg = mPaymentHandler.obtainMessage(PaymentHandler.ERROR);
        Bundle bundle = new Bundle();
        bundle.putInt(PaymentHandler.ErrorOrdinal, error.ordinal());
        bundle.putString(PaymentHandler.ErrorMessage, errorMessage);
        bundle.putInt(PaymentHandler.ErrorCode, errorCode);
        msg.setData(bundle);

        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            mReaderHelper.readerHandler.finalizeTransaction();

        return mPaymentHandler.sendMessage(msg);
    }

    /**
     * A null result is reported as CONNECTION_ERROR and returns null. Otherwise the validation
     * messages are appended, each followed by ";". For example, "Bad data" with validations "a"
     * and "b" becomes "Bad data;a;b;". The joined text is both reported and returned.
     */
    private String handleServerError(APIResult result) {
        if (result == null) {
            handleError(PaymentError.CONNECTION_ERROR);
            return null;
        }

        StringBuilder errorMessage = new StringBuilder(result.getErrorMessage());
        if (result.getValidation() != null && result.getValidation().size() > 0) {
            errorMessage.append(";");
            for (APIResult.Validation validation : result.getValidation()) {
                errorMessage.append(validation.getMessage());
                errorMessage.append(";");
            }
        }

        handleError(PaymentError.SERVER_ERROR, errorMessage.toString(), result.getErrorCode());
        return errorMessage.toString();
    }

    private void handleReaderEvent(ReaderEvent event) {
        handleReaderEvent(event, null);
    }

    private void handleReaderEvent(ReaderEvent event, Map<String, String> data) {
        // While a payment runs, only connect and disconnect events reach the listener; other
        // reader events are dropped.
        if (!isPaymentInProgress() || event == ReaderEvent.CONNECTED || event == ReaderEvent.DISCONNECTED)
            mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.READER_EVENT, event.ordinal(), 0, data));
    }

    /**
     * Clears the operation, resets the retry count and pauses the reader before FINISHED is sent,
     * so the listener may start a new payment as soon as it is notified.
     */
    private boolean handlePaymentFinish(PaymentResultContext paymentResult) {
        reset();
        mEmvRetriesCount = 0;
        mReaderHelper.pause();

        Message msg = mPaymentHandler.obtainMessage(PaymentHandler.FINISHED);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PaymentHandler.PaymentResult, paymentResult);
        msg.setData(bundle);

        if (mReaderHelper != null && mReaderHelper.readerHandler != null)
            mReaderHelper.readerHandler.finalizeTransaction();

        return mPaymentHandler.sendMessage(msg);
    }

    private boolean handleScheduleCreationFailed(PaymentError error, String errorMessage, int errorCode) {
        // A true answer from the listener makes prepareSchedule retry; without a listener the
        // failure is silent and nothing is retried.
        return mPaymentHandler.mListener != null && mPaymentHandler.mListener.onScheduleCreationFailed(error, errorMessage, errorCode);
    }

    /**
     * With no listener, the schedule counts as not confirmed and the payment stops.
     */
    private boolean handleConfirmSchedule(List<Map.Entry<Date, Double>> steps, double totalAmount) {
        if (mPaymentHandler.mListener == null)
            return false;
        return mPaymentHandler.mListener.onConfirmSchedule(steps, totalAmount);
    }

    /**
     * A single application is chosen without asking. Otherwise the listener picks from the
     * filtered list, and its index is turned back into a position in the full list. For example,
     * for ["Visa", "MIR Debit", "mir credit"] the listener sees the last two; choosing 1 returns
     * 2. An out-of-range choice is returned unchanged.
     */
    private int handleSelectApplication(List<String> apps) {
        if (apps.size() == 1)
            return 0;

        // MIR applications, if present, are the only ones offered for selection
        LinkedHashMap<Integer, String> mirApps = new LinkedHashMap<>();
        for (int i = 0; i < apps.size(); i++) {
            String app = apps.get(i);
            if (app.toLowerCase().startsWith("mir"))
                mirApps.put(i, app);
        }

        List<String> selectableApps = mirApps.size() > 0 ? new ArrayList<>(mirApps.values()) : apps;

        int index;
        if (selectableApps.size() == 1 || mPaymentHandler.mListener == null)
            index = 0;
        else
            index = mPaymentHandler.mListener.onSelectApplication(selectableApps);

        // map the index back to the position in the original list
        return selectableApps != apps && index >= 0 && index < selectableApps.size()
                ? mirApps.keySet().toArray(new Integer[0])[index] : index;
    }

    /**
     * Returning true switches the reversal to a refund and repeats it; with no listener the server
     * error is reported instead.
     */
    private boolean handleCancellationTimeout() {
        if (mPaymentHandler.mListener == null)
            return false;
        return mPaymentHandler.mListener.onCancellationTimeout();
    }

    /**
     * With no listener set, no error message is sent and the method returns false.
     */
    private boolean handleTtkFailed(ITtkReaderHandler.PaymentOperationResult result) {
        if (mPaymentHandler.mListener == null)
            return false;
        return handleError(PaymentError.TTK_FAILED, result == null ? null : result.getErrorMsg(), result == null ? 0 : result.getErrorCode());
    }

    /**
     * With no listener set, no error message is sent and the method returns false.
     */
    private boolean handleExtAppFailed(IExternalAppReaderHandler.PaymentOperationResult result) {
        if (mPaymentHandler.mListener == null)
            return false;
        return handleError(PaymentError.EXT_APP_FAILED, result == null ? null : result.getErrorMsg(), result == null ? 0 : result.getErrorCode());
    }

    /**
     * Java-serializes the object, XORs byte i with MAGIC[i % MAGIC.length], and writes lower-case
     * hex with no spaces. XOR with the same mask is its own inverse, which deserializeFromHex
     * relies on.
     */
    private String serializeToHex(Serializable o) {
        byte[] bytes = SerializationUtils.serialize(o);

        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) (bytes[i] ^ MAGIC[i % MAGIC.length]);

        return Utils.byteArrayToHexString(bytes).replaceAll(" ", "").toLowerCase(Locale.ENGLISH);
    }

    /**
     * Undoes serializeToHex: hex to bytes, then the same XOR mask, then deserialization limited to
     * classes passed by isDeferredDataClass. Proxy classes are refused, and any read failure is
     * rethrown as SerializationException, which submitDeferred turns into "Invalid data".
     */
    private Object deserializeFromHex(String data) {
        byte[] bytes = Utils.hexStringToByteArray(data);

        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) (bytes[i] ^ MAGIC[i % MAGIC.length]);

        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // A class outside the allowed packages stops deserialization before it is
                    // loaded.
                    if (!isDeferredDataClass(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "Unexpected class");
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Unexpected proxy class");
                }
            };
            return in.readObject();
        } catch (ClassNotFoundException | IOException e) {
            throw new SerializationException(e);
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {/**/}
        }
    }

    /**
     * Strips leading array markers, then accepts primitive arrays and classes from the java. and
     * ibox.pro.sdk.external. packages. For example, "[B" ends as "B" and is accepted;
     * "[Ljava.lang.String;" becomes "java.lang.String" and is accepted; "com.other.X" is refused.
     */
    private static boolean isDeferredDataClass(String name) {
        String className = name;
        int dims = 0;
        while (dims < className.length() && className.charAt(dims) == '[')
            dims++;
        if (dims > 0) {
            className = className.substring(dims);
            if (className.length() == 1)
                return true;
            if (className.startsWith("L") && className.endsWith(";"))
                className = className.substring(1, className.length() - 1);
        }
        return className.startsWith("java.") || className.startsWith("ibox.pro.sdk.external.");
    }

    public enum RequestType {
        MULTIPART,
        URLENCODED
    }

    public enum ReverseAction {
        /**
         * The strings are the action names handed out by getValue.
         */
        CANCEL("Cancel"),
        RETURN("Return");

        private String value;

        ReverseAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public enum PrintResult {
        SUCCESS,
        NO_PAPER,
        WRONG_CMD,
        OVERHEAT,
        TIMEOUT,
        PRINTER_ERROR
    }

    public enum PaymentInputType {
        /**
         * The numbers are what ReverseCPInputTypes carries for each type and what fromValue maps
         * back from.
         */
        MANUAL(1), SWIPE(2), CHIP(3), NFC(4), OUTER_CARD(7), PREPAID(8), CREDIT(9), CASH(10), OTHER(30);

        private int value;

        PaymentInputType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Numbers with no matching type, such as 5, return null.
         */
        public static PaymentInputType fromValue(int inputType) {
            switch (inputType) {
                case 1:
                    return MANUAL;
                case 2:
                    return SWIPE;
                case 3:
                    return CHIP;
                case 4:
                    return NFC;
                case 7:
                    return OUTER_CARD;
                case 8:
                    return PREPAID;
                case 9:
                    return CREDIT;
                case 10:
                    return CASH;
                case 30:
                    return OTHER;
                default:
                    return null;
            }
        }

        protected boolean isCard() {
            // MANUAL, cash and the other non-card types do not count as card input, so
            // repeat-on-error and deferred checks skip them.
            return this == SWIPE || this == CHIP || this == NFC;
        }
    }

    public enum PaymentMethod {
        CARD,
        CREDIT,
        CASH,
        OTHER,
        LINKED_CARD,
        OUTER_CARD,
        PREPAID;

        /**
         * Card input types and MANUAL map to CARD; each remaining input type has a method of the
         * same name, so valueOf finds a match for every non-null input.
         */
        static PaymentMethod FromInputType(PaymentInputType inputType) {
            if (inputType.isCard() || inputType == PaymentInputType.MANUAL)
                return CARD;
            else
                return valueOf(inputType.toString());
        }
    }

    /**
     * code is sent to the reader and server as the currency code string; exponent is the number of
     * decimals used when amounts are rounded with setScale. For example, RUB has code 643 and
     * exponent 2.
     */
    public enum Currency {
        AED(784, 2), AFN(971, 2), ALL(8, 2), AMD(51, 2), ANG(532, 2), AOA(973, 2), ARS(32, 2), AUD(36, 2), AWG(533, 2), AZN(944, 2), BAM(977, 2), BBD(52, 2), BDT(50, 2), BGN(975, 2),
        BHD(48, 3), BIF(108, 0), BMD(60, 2), BND(96, 2), BOB(68, 2), BRL(986, 2), BSD(44, 2), BTN(64, 2), BWP(72, 2), BYR(974, 0), BZD(84, 2), CAD(124, 2), CDF(976, 2), CHF(756, 2),
        CLP(152, 0), CNY(156, 2), COP(170, 2), CRC(188, 2), CUP(192, 2), CVE(132, 2), CZK(203, 2), DJF(262, 0), DKK(208, 2), DOP(214, 2), DZD(12, 2), EGP(818, 2), ERN(232, 2), ETB(230, 2),
        EUR(978, 2), FJD(242, 2), FKP(238, 2), GBP(826, 2), GEL(981, 2), GHC(936, 2), GIP(292, 2), GMD(270, 2), GNF(324, 2), GTQ(320, 2), GYD(328, 2), HKD(344, 0), HNL(340, 2), HRK(191, 2),
        HTG(332, 2), HUF(348, 2), IDH(360, 2), IDR(360, 2), ILS(376, 2), INR(356, 2), IQD(368, 2), IRR(364, 2), ISK(352, 2), JMD(388, 3), JOD(400, 2), JPY(392, 0), KES(404, 2), KGS(417, 3),
        KHR(116, 0), KMF(174, 2), KPW(408, 2), KRW(410, 2), KWD(414, 0), KYD(136, 2), KZT(398, 2), LAK(418, 3), LBP(422, 2), LKR(144, 2), LRD(430, 2), LSL(426, 2), LTL(440, 2), LVL(428, 2),
        LYD(434, 2), MAD(504, 2), MDL(498, 3), MGA(969, 2), MKD(807, 2), MMK(104, 2), MNT(496, 2), MOP(446, 2), MRO(478, 2), MUR(480, 2), MVR(462, 2), MWK(454, 2), MXN(484, 2), MXV(979, 2),
        MYR(458, 2), MZN(943, 2), NAD(516, 2), NGN(566, 2), NIO(558, 2), NOK(578, 2), NPR(524, 2), NZD(554, 2), OMR(512, 2), PAB(590, 2), PEN(604, 2), PGK(598, 3), PHP(608, 2), PKR(586, 2),
        PLN(985, 2), PYG(600, 2), QAR(634, 2), RON(946, 2), RUB(643, 2), RWF(646, 2), SAR(682, 2), SBD(90, 2), SCR(690, 0), SEK(752, 2), SGD(702, 2), SHP(654, 2), SLL(694, 2), SOS(706, 2),
        SRD(968, 2), STD(678, 2), SVC(222, 2), SYP(760, 2), THB(764, 2), TJS(972, 2), TMT(934, 2), TND(788, 2), TOP(776, 2), TRY(4217, 2), TTD(780, 3), TWD(901, 2), TZS(834, 2),
        UAH(980, 2), UGX(800, 2), USD(840, 2), UYU(858, 2), UZS(860, 2), VND(704, 0), VUV(548, 2), WST(882, 2), XAF(950, 0),
        XCD(951, 0), XOF(952, 0), XPF(953, 0), YER(886, 0), ZMK(894, 2), ZWD(932, 2);

        private int code, exponent;

        Currency(int code, int exponent) {
            this.code = code;
            this.exponent = exponent;
        }

        public int getCode() {
            return this.code;
        }

        public int getE() {
            return this.exponent;
        }
    }

    public enum RegularRepeatType {
        /**
         * The strings are the repeat-type values returned by getValue.
         */
        Never("delayedOnce"), Weekly("weekly"), Monthly("monthly"), Quarterly("quarterly"), Annual("annual"), ArbitraryDates("arbitraryDates");

        private String value;

        RegularRepeatType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum RegularEndType {
        BY_QUANTITY, AT_DAY
    }

    /**
     * Sent between threads as an ordinal, so PaymentHandler rebuilds the constant from values() by
     * position.
     */
    public enum PaymentError {
        CONNECTION_ERROR,
        SERVER_ERROR,
        TRANSACTION_NULL_OR_EMPTY,
        TTK_FAILED,
        EXT_APP_FAILED,
        BLOCKLISTED,
        NO_SUCH_TRANSACTION,
        INVALID_INPUT_TYPE,
        INVALID_AMOUNT,
        EMV_ERROR,
        EMV_TERMINATED,
        EMV_DECLINED,
        EMV_CANCEL,
        EMV_CARD_ERROR,
        EMV_CARD_BLOCKED,
        EMV_DEVICE_ERROR,
        EMV_CARD_NOT_SUPPORTED,
        EMV_ZERO_TRAN_EMV,
        EMV_NOT_ALLOWED,
        NFC_NOT_ALLOWED,
        NFC_LIMIT_EXCEEDED,
        SWIPE_NOT_ALLOWED,
        RESUBMIT_FAILED,
        DEFERRED_FAILED,
        INTERNAL_ERROR
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; the two must use the same names for
     * state to survive.
     */
    private static class SaveKey {
        private static final String SESSION = "ibox.pro.sdk.external.PaymentController.session";
        private static final String READER = "ibox.pro.sdk.external.PaymentController.reader";
        private static final String ADDRESS = "ibox.pro.sdk.external.PaymentController.address";
        private static final String CONFIG = "ibox.pro.sdk.external.PaymentController.config";
        private static final String SINGLESTEP = "ibox.pro.sdk.external.PaymentController.singlestep";
        private static final String REPEAT_ON_ERROR = "ibox.pro.sdk.external.PaymentController.repeat_on_error";
        private static final String PRODUCTCODE = "ibox.pro.sdk.external.PaymentController.productcode";
        private static final String NFC_LIMIT = "ibox.pro.sdk.external.PaymentController.nfc_limit";
    }

    /**
     * One background attempt at an operation; a retry starts a fresh worker with the same
     * operation object. paymentLock links the worker to reader callbacks. trResult and batchData
     * are filled by onEMVFinished, and emvSubmitResult by processOnline.
     */
    private class PaymentWorker extends Thread {
        private final Object paymentLock = new Object();
        private final AbstractOperation operation;
        private final Context appContext;
        private ReaderListener.TransactionResult trResult;
        private String batchData;
        private APIPaymentActionResult emvSubmitResult;

        public PaymentWorker(Context context, AbstractOperation operation) {
            super();
            setName("PaymentWorker");
            appContext = context;
            this.operation = operation;
        }

        public void setReaderData(String readerData) {
            // Records the reader type and reader info that are current at the moment the card data
            // arrives, together with the data.
            operation.setReaderData(mReaderHelper.readerType, mReaderHelper.readerInfo, readerData);
        }

        public void setInputType(PaymentInputType inputType) {
            operation.setInputType(inputType);
        }

        /**
         * A null result fails and a valid one passes. An invalid result passes when it is marked
         * non-critical and its code is not -1; when no critical flag is present, only the listed
         * codes pass.
         */
        private boolean isEMVConfirmValid(APIClient.APISendMessageResult result) {
            if (result == null)
                return false;
            else if (!result.isValid()) {
                if (result.isCritical() != null)
                    return !result.isCritical() && result.getErrorCode() != -1;
                else
                    return result.getErrorCode() == 0 || result.getErrorCode() == 5028 || result.getErrorCode() == 5006 || result.getErrorCode() == 5000;
            }

            return true;
        }

        /**
         * Maps the reader's transaction result to a PaymentError; a missing result counts as a
         * generic EMV error. The error is reported first, and then a new attempt starts if
         * repeat-on-error is set.
         */
        private void handleEMVError() {
            if (trResult == null)
                handleError(PaymentError.EMV_ERROR);
            else
                switch (trResult) {
                    case ZERO_TRAN_EMV:
                        handleError(PaymentError.EMV_ZERO_TRAN_EMV);
                        break;
                    case TERMINATED:
                        handleError(PaymentError.EMV_TERMINATED);
                        break;
                    case DECLINED:
                    case CONDITION_NOT_SATISFIED:
                        handleError(PaymentError.EMV_DECLINED);
                        break;
                    case CANCEL:
                        handleError(PaymentError.EMV_CANCEL);
                        break;
                    case CARD_BLOCKED:
                    case APPLICATION_BLOCKED:
                        handleError(PaymentError.EMV_CARD_BLOCKED);
                        break;
                    case DEVICE_ERROR:
                        handleError(PaymentError.EMV_DEVICE_ERROR);
                        break;
                    case CARD_NOT_SUPPORTED:
                        handleError(PaymentError.EMV_CARD_NOT_SUPPORTED);
                        break;
                    case EMV_NOT_ALLOWED:
                        handleError(PaymentError.EMV_NOT_ALLOWED);
                        break;
                    case CAPK_FAIL:
                    case NOT_ICC:
                    case MISSING_MANDATORY_DATA:
                    case INVALID_ICC_DATA:
                    case NO_EMV_APPS:
                        handleError(PaymentError.EMV_CARD_ERROR);
                        break;
                    case NFC_LIMIT_EXCEEDED:
                        handleError(PaymentError.NFC_LIMIT_EXCEEDED);
                        break;
                    case BLOCKLISTED:
                        handleError(PaymentError.BLOCKLISTED);
                        break;
                    default:
                        handleError(PaymentError.EMV_ERROR);
                        break;
                }

            if (isRepeatOnError())
                retry();
        }

        /**
         * When no input type was recorded and the result is not an approval, the attempt is marked
         * as chip. This makes retry() eject the card and lets repeat-on-error treat it as a card
         * attempt.
         */
        public void notifyEmvFinished(ReaderListener.TransactionResult result, String batchData) {
            synchronized (paymentLock) {
                if (operation.getInputType() == null && result != ReaderListener.TransactionResult.APPROVED)
                    setInputType(PaymentInputType.CHIP);
                trResult = result;
                this.batchData = batchData;
                paymentLock.notifyAll();
            }
        }

        /**
         * Records swipe data and wakes run(), which is waiting for the card.
         */
        public void notifyCardSwiped(String readerData) {
            synchronized (paymentLock) {
                setInputType(PaymentInputType.SWIPE);
                setReaderData(readerData);
                paymentLock.notifyAll();
            }
        }

        /**
         * Only the input type is set; the card data comes later through onProcessOnline.
         */
        public void notifyCardInserted() {
            synchronized (paymentLock) {
                setInputType(PaymentInputType.CHIP);
                paymentLock.notifyAll();
            }
        }

        public void notifyCardTapped() {
            synchronized (paymentLock) {
                setInputType(PaymentInputType.NFC);
                paymentLock.notifyAll();
            }
        }

        /**
         * Asks the server for the schedule's steps and lets the listener confirm them. A missing
         * response or a server error goes to onScheduleCreationFailed, and a true answer there
         * starts a retry. The method returns true only when the steps were confirmed.
         */
        private boolean prepareSchedule() {
            ScheduleOperation regOrder = (ScheduleOperation) operation;
            APIClient.APIScheduleStepResult stepResult = regOrder.requestSteps(appContext);
            if (stepResult == null) {
                if (handleScheduleCreationFailed(PaymentError.CONNECTION_ERROR, null, 0))
                    retry();
            } else if (stepResult.isValid()) {
                ArrayList<APIClient.ScheduleStep> steps = stepResult.getSteps();
                List<Map.Entry<Date, Double>> listSteps = new ArrayList<>(steps.size());
                for (int i = 0; i < steps.size(); i++) {
                    listSteps.add(new AbstractMap.SimpleEntry<>(steps.get(i).getDateTry(), Double.valueOf(steps.get(i).getAmount())));
                }
                regOrder.setStepsConfirmed(handleConfirmSchedule(listSteps, stepResult.getAmount()));
                return regOrder.isStepsConfirmed();
            } else {
                String errMessage = handleServerError(stepResult);
                if (handleScheduleCreationFailed(PaymentError.SERVER_ERROR, errMessage, stepResult.getErrorCode()))
                    retry();
            }

            return false;
        }

        /**
         * Finds the transaction to reverse, checks the amount, and picks an input type from those
         * the transaction and the reader allow. Every failure reports an error and returns false.
         */
        private boolean prepareReverse() {
            ReverseOperation reverseOperation = (ReverseOperation) operation;
            if (reverseOperation.getTran2Cancel() == null) {
                APIGetHistoryResult transactionResult = APIClient.Report.getTransactionByID(appContext, mSessionData, reverseOperation.getTransactionID());
                // Exactly one matching transaction must come back; with none or several, the
                // transaction stays unset and NO_SUCH_TRANSACTION is reported below.
                if (transactionResult == null || !transactionResult.isValid()) {
                    handleServerError(transactionResult);
                    return false;
                } else if (transactionResult.getTransactions() != null && transactionResult.getTransactions().size() == 1)
                    reverseOperation.setTran2cancel(transactionResult.getTransactions().get(0));
            }

            TransactionItem transactionItem = reverseOperation.getTran2Cancel();
            if (transactionItem != null) {
                // The reversal amount may not exceed the transaction's effective amount.
                if (reverseOperation.getAmount() > transactionItem.getAmountEff()) {
                    handleError(PaymentError.INVALID_AMOUNT);
                    return false;
                }
                HashSet<PaymentInputType> allowedInputTypes = reverseOperation.getAllowedInputTypes();
                // Chip and contactless are removed when the connected card reader cannot do them;
                // TTK and external-app readers have no card-reader handler and keep the full set.
                if (mReaderHelper.readerHandler != null && !mReaderHelper.readerHandler.isEMVSupported())
                    allowedInputTypes.remove(PaymentInputType.CHIP);
                if (mReaderHelper.readerHandler != null && !mReaderHelper.readerHandler.isNFCSupported())
                    allowedInputTypes.remove(PaymentInputType.NFC);
                // Swipe is added when the original transaction allowed chip or contactless
                // reversals, swipe is not yet allowed, and either the chip retries are used up or
                // no input type remains.
                if (!(transactionItem.getCancelReturnTypes() == null || !(transactionItem.getCancelReturnTypes().contains(PaymentInputType.CHIP) || transactionItem.getCancelReturnTypes().contains(PaymentInputType.NFC)) || (mEmvRetriesCount < MAX_EMV_RETRIES && !allowedInputTypes.isEmpty()) || allowedInputTypes.contains(PaymentInputType.SWIPE))) {
                    if (!getReaderType().isMultiInputSupported())
                        setInputType(null);
                    allowedInputTypes.add(PaymentInputType.SWIPE);
                }
                // An empty set fails unless the reversal is card-not-present. A single type is
                // preset, and several are offered to the listener. When only card input is
                // allowed, no type is preset, so the card presented decides.
                if (allowedInputTypes.size() == 0 && !reverseOperation.isCNP()) {
                    handleError(PaymentError.INVALID_INPUT_TYPE);
                    return false;
                } else if (allowedInputTypes.size() == 1 && !reverseOperation.onlyCardInputAllowed())
                    setInputType(allowedInputTypes.iterator().next());
                else if (allowedInputTypes.size() > 1 && !reverseOperation.onlyCardInputAllowed() && mPaymentHandler.mListener != null) {
                    PaymentInputType inputType = mPaymentHandler.mListener.onSelectInputType(new ArrayList<>(allowedInputTypes));
                    if (inputType == null || !allowedInputTypes.contains(inputType)) {
                        handleError(PaymentError.INVALID_INPUT_TYPE);
                        return false;
                    }
                    setInputType(inputType);
                }
            } else {
                handleError(PaymentError.NO_SUCH_TRANSACTION);
                return false;
            }

            return true;
        }

        /**
         * Stops and joins any earlier worker before registering itself, so only one worker drives
         * the reader at a time. An interrupt while joining abandons this attempt.
         */
        @Override
        public void run() {
            PaymentController.this.interrupt();
            if (mPaymentWorker != null)
                try {
                    mPaymentWorker.join();
                } catch (InterruptedException ex) {
                    if (DEBUG)
                        ex.printStackTrace();
                    return;
                }

            // Registered only after the previous worker has finished, so that worker's finally
            // block, which clears the field, cannot erase this one.
            mPaymentWorker = this;
            try {
                // Schedule steps are requested only once; a prepared schedule is not confirmed
                // again on retry.
                if (isRegularPayment() && !((ScheduleOperation) operation).isPrepared()) { // process regular order steps
                    if (!prepareSchedule()) return;
                }

                if (isPaymentReverse() && !prepareReverse())
                    return;

                // Checked again because the reader may have been changed or disabled between
                // startPayment and this thread running.
                if (operation.requireReader()) {
                    if (getReaderType() == null)
                        throw new PaymentException("Reader is not defined");
                    else if (!isEnabled())
                        throw new PaymentException("Payment controller is not enabled");

                    // TTK and external-app readers carry out the whole operation themselves, so
                    // the card-reader flow below is skipped.
                    if (mReaderHelper.isTTK()) {
                        mIsPaymentInProgress = true;
                        mReaderHelper.setPaymentData(operation);
                        processTtk();
                        return;
                    }
                    if (mReaderHelper.isExtApp()) {
                        mIsPaymentInProgress = true;
                        mReaderHelper.setPaymentData(operation);
                        processExtApp();
                        return;
                    }

                    synchronized (paymentLock) {
                        try {
                            // After MAX_EMV_RETRIES chip attempts, swipe is accepted in place of
                            // chip.
                            operation.setAllowSwipeOwerChip(mEmvRetriesCount >= MAX_EMV_RETRIES);

                            mReaderHelper.reset();
                            mReaderHelper.startEMVonInsert = true;
                            mReaderHelper.setPaymentData(operation);
                            mReaderHelper.requestInsertCard();

                            // Waits once for any notification: a swipe, an insert or tap, or the
                            // end of an EMV transaction. If interrupted, the worker gives up, and
                            // its finally block clears its state.
                            if (trResult == null)
                                paymentLock.wait();
                        } catch (InterruptedException ex) {
                            if (DEBUG)
                                ex.printStackTrace();
                            return;
                        }

                    }

                }

                mIsPaymentInProgress = true;
                // A reversal keeps the id of the transaction it reverses; every other attempt gets
                // a new upper-case UUID.
                if (!isPaymentReverse())
                    operation.setTransactionID(UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH));

                // Deferred work accepts only contactless card input; a missing input type or
                // another card type fails.
                if (isDeferred() && (operation.getInputType() == null || (operation.getInputType().isCard() && operation.getInputType() != PaymentInputType.NFC)))
                    throw new PaymentException("Deferred authorisation is not supported for current input type");

                // Chip and contactless go through the reader's online flow; swipe and card-free
                // operations are submitted at once.
                if (operation.getInputType() == PaymentInputType.NFC || operation.getInputType() == PaymentInputType.CHIP)
                    processChip();
                else {
                    handleTransactionStarted(operation.getTransactionID());
                    // The listener is told the reversal is card-not-present when the original
                    // payment was by card or its input type is unknown.
                    if (isPaymentReverse() && ((ReverseOperation) operation).isCNP()) {
                        TransactionItem transactionItem = ((ReverseOperation) operation).getTran2Cancel();
                        if (transactionItem.getInputType() == null || transactionItem.getInputType().isCard())
                            mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.SWITCH_TO_CNP));
                    }

                    APIPaymentActionResult result = operation.submit(getContext());
                    handleOperationResult(result);
                }
            } catch (PaymentControllerException e) {
                if (DEBUG)
                    e.printStackTrace();

                // Exceptions from checks and terminal calls are reported as INTERNAL_ERROR with
                // their message.
                handleError(PaymentError.INTERNAL_ERROR, e.getMessage(), 0);
            } finally {
                mIsPaymentInProgress = false;
                mPaymentWorker = null;
            }
        }

        /**
         * If the EMV transaction has not yet finished, starts it (chip only, since a contactless
         * read is already running) and waits for card data. processOnline's answer is then handed
         * back to the reader, and the worker waits for the transaction to end. After that, it
         * chooses how to finish.
         */
        private void processChip() {
            try {

                IReaderHandler.ChipTransactionType chipTransactionType = operation.getChipTransactionType();
                if (trResult == null) {
                    boolean exception = false;
                    synchronized (paymentLock) {
                        try {
                            if (operation.getInputType() == PaymentInputType.CHIP)
                                mReaderHelper.startEMV(chipTransactionType, operation.getAmount(), String.valueOf(operation.getCurrency().getCode()), operation.getCurrency().getE());
                            // Loops so that a wake-up without card data or a result, such as a
                            // notification from an insert, goes back to waiting.
                            while (operation.getReaderData() == null && trResult == null)
                                paymentLock.wait();
                        } catch (InterruptedException ex) {
                            exception = true;
                            if (DEBUG)
                                ex.printStackTrace();
                        }
                    }

                    // Goes online only when card data arrived and the EMV transaction has not
                    // already ended.
                    if (!exception && operation.getReaderData() != null && trResult == null) {
                        synchronized (paymentLock) {
                            synchronized (mReaderHelper.lock) {
                                // Storing the answer and notifying under lock releases
                                // onProcessOnline, which waits on that lock and returns this
                                // answer to the reader.
                                mReaderHelper.processOnlineResult = processOnline();
                                mReaderHelper.lock.notifyAll();
                            }
                            try {
                                // Waits for onEMVFinished to report the card's final result.
                                paymentLock.wait();
                            } catch (InterruptedException ex) {
                                if (DEBUG)
                                    ex.printStackTrace();
                            }
                        }
                    }
                }

                // Non-deferred work finishes through one of the two EMV endings. Deferred work
                // without card data is an EMV error, and deferred work with data is packed into a
                // deferred result.
                if (!isDeferred())
                    if (isSingleStepEMV() || isAttach() || isRegularPayment() || isPaymentReverse())
                        finishSingleStep();
                    else
                        finishEMV();
                else if (operation.getReaderData() == null)
                    handleEMVError();
                else
                    handleOperationResult(null);
            } finally {
                // Runs on every exit, so each chip or contactless attempt counts toward
                // MAX_EMV_RETRIES and a later card insert can start EMV again.
                mEmvRetriesCount++;
                mReaderHelper.startEMVonInsert = true;
            }
        }

        /**
         * Announces the transaction, then returns the answer the reader needs to continue.
         * Deferred work returns a fixed response without contacting the server. Otherwise the
         * server's processing result is returned, or null when the submit fails.
         */
        private String processOnline() {
            handleTransactionStarted(operation.getTransactionID());

            if (isDeferred())
                return "8A023030";
            else {
                emvSubmitResult = operation.submit(getContext());

                if (emvSubmitResult != null && emvSubmitResult.isValid()) {
                    String result = emvSubmitResult.getProcessingResult();

                    if (emvSubmitResult.getTransaction() != null) {
                        TransactionItem transactionItem = emvSubmitResult.getTransaction();

                        // replace transactionID for correct transaction identification
                        operation.setTransactionID(transactionItem.getID());
                    }

                    return result;
                }
                return null;
            }
        }

        /**
         * Makes up to three attempts while the result is null or its code is -1, sleeping one
         * second after each failure. For example, three failures mean three calls and three
         * sleeps, and the last result is returned. An interrupt returns the latest result at once.
         */
        private APIClient.APISendMessageResult emvConfirm() {
            APIClient.APISendMessageResult confirmResult = null;
            int retries = 0;
            while ((confirmResult == null || confirmResult.getErrorCode() == -1) && retries++ < 3) {
                confirmResult = APIClient.Payment.emvConfirm(getContext(), mSessionData, operation.getTransactionID(), trResult, batchData);
                if (confirmResult == null || confirmResult.getErrorCode() == -1)
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return confirmResult;
                    }
            }

            return confirmResult;
        }

        /**
         * Waits for the confirmation. An approved card with a valid submit ends on the
         * confirmation result. A declined card reports the server's answer or an EMV error. A
         * failed submit reports an EMV error if no card data was read; otherwise the submit result
         * is reported.
         */
        private void finishEMV() {
            APIClient.APISendMessageResult confirmResult = emvConfirm();

            if (emvSubmitResult != null && emvSubmitResult.isValid()){
                if (trResult == ReaderListener.TransactionResult.APPROVED)
                    handleOperationResult(confirmResult);
                else {
                    if (confirmResult != null) {
                        handleServerError(confirmResult);
                        if (isRepeatOnError())
                            retry();
                    } else
                        handleEMVError();
                }
            } else if (operation.getReaderData() == null)
                handleEMVError();
            else
                handleOperationResult(emvSubmitResult);
        }

        /**
         * Sends the confirmation on its own thread and reports the submit result at once, so the
         * listener does not wait for the confirmation.
         */
        private void finishSingleStep(){

            new Thread(new Runnable()
            {
                @Override
                public void run() {
                    emvConfirm();
                }
            }, "SingleStepFinalizeThread").start();

            // An EMV error is reported only when there was neither a submit result nor card data.
            if (emvSubmitResult == null && operation.getReaderData() == null)
                handleEMVError();
            else
                handleOperationResult(emvSubmitResult);
        }

        /**
         * Runs a sale, a void (for CANCEL) or a refund on the TTK terminal. On success, the
         * terminal's RRN is stored and sent to the server with the operation. STARTED carries no
         * transaction id, and operations other than payments and reversals fail at once.
         */
        private void processTtk() throws PaymentControllerException {
            if (isPayment() || isPaymentReverse()) {
                try {
                    mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.STARTED));

                    ITtkReaderHandler.PaymentOperationResult paymentResult;

                    if (isPaymentReverse())
                        if (((ReverseOperation) operation).getAction() == ReverseAction.CANCEL) {
                            paymentResult = mReaderHelper.ttkVoid();
                        } else {
                            paymentResult = mReaderHelper.ttkRefund();
                        }
                    else
                        paymentResult = mReaderHelper.ttkSale();

                    // Success also requires a non-blank RRN, because the server record is matched
                    // to the terminal by it.
                    if (paymentResult != null && paymentResult.isSuccess() && paymentResult.getRrn() != null && paymentResult.getRrn().trim().length() > 0) {
                        operation.setExtOperationID(paymentResult.getRrn());
                        APIPaymentActionResult result = operation.submit(appContext);
                        handleOperationResult(result);
                    } else {
                        handleTtkFailed(paymentResult);
                    }
                } catch (PaymentControllerException e) {
                    throw e;
                } catch (Exception e) {
                    // Other exceptions are wrapped, so run() reports them as INTERNAL_ERROR.
                    throw new PaymentException(e);
                }
            } else
                handleTtkFailed(null);
        }

        /**
         * Like processTtk, but card linking is supported too. Success requires a non-empty
         * transaction id from the app, which is sent to the server together with the card hash.
         */
        private void processExtApp() {
            if (isAttach()) {
                IExternalAppReaderHandler.PaymentOperationResult paymentResult = mReaderHelper.extAppCreateLinkedCard((AttachCardContext) operation.getOperationContext());
                if (paymentResult != null && paymentResult.isSuccess())
                    handleOperationResult(APICreateLinkedCardResult.FromExtApp(paymentResult));
                else
                    handleExtAppFailed(paymentResult);
            } else if (isPayment() || isPaymentReverse()) {
                mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.STARTED));
                IExternalAppReaderHandler.PaymentOperationResult paymentResult;
                if (isPaymentReverse()) {
                    if (((ReverseOperation) operation).getAction() == ReverseAction.CANCEL)
                        paymentResult = mReaderHelper.extAppVoid((ReversePaymentContext) operation.getOperationContext());
                    else
                        paymentResult = mReaderHelper.extAppRefund((ReversePaymentContext) operation.getOperationContext());
                } else
                    paymentResult = mReaderHelper.extAppSale((PaymentContext) operation.getOperationContext());

                if (paymentResult != null && paymentResult.isSuccess() && StringUtils.isNotEmpty(paymentResult.getResultTranID())) {
                    operation.setExtOperationID(paymentResult.getResultTranID());
                    operation.setHashPan(paymentResult.getPanHash());
                    APIPaymentActionResult result = operation.submit(appContext);
                    handleOperationResult(result);
                } else {
                    handleExtAppFailed(paymentResult);
                }
            } else
                handleExtAppFailed(null);
        }

        /**
         * Deferred work is packed into a FINISHED result without a server answer. For other work,
         * a missing payment result is first recovered by lookup, then checked, and then reported
         * as finished, switched to a refund, or reported as an error with an optional retry.
         */
        private void handleOperationResult(APIPaymentActionResult result) {
            if (isDeferred()) {

                PaymentResultContext paymentResultContext = new PaymentResultContext();
                paymentResultContext.setCardHash(operation.getHashPan());
                paymentResultContext.setTranId(operation.getTransactionID());

                Serializable contextJson = null;
                if (operation.getOperationContext() instanceof PaymentContext) {
                    try {
                        PaymentContext paymentContext = (PaymentContext) operation.getOperationContext();
                        Date created = paymentContext.getCreated();
                        // The deferred invoice needs both the payment's creation time and a POS
                        // id; without them, DEFERRED_FAILED is reported.
                        int posID = getPosID(getContext());
                        if (created != null && posID > 0) {
                            paymentContext.setDeferredInvoice(InvoiceBuilder.build(posID, created));
                            JSONObject json = paymentContext.toJSON();

                            if (json != null)
                                contextJson = json.toString();

                        } else
                            throw new ProcessingException("Account data not found, auth required");
                    } catch (Exception e) {
                        handleError(PaymentError.DEFERRED_FAILED, e.getMessage(), 0);
                        return;
                    }
                }

                // A payment context is stored as its JSON string; other contexts, such as
                // AttachCardContext, are serialized as objects. submitDeferred reads back both
                // forms.
                paymentResultContext.setDeferredData(serializeToHex(contextJson != null ? contextJson : operation.getOperationContext()));
                handlePaymentFinish(paymentResultContext);
            } else {
                final ReaderType readerType = getReaderType();
                // requireReader() is checked first, so the reader type is only read when a reader
                // is in use.
                final boolean isExtReader = operation.requireReader() && (readerType.isTTK() || readerType.isExternalApp());

                // A payment submit that returned nothing may still have gone through, so the
                // server is asked about it by the id it would be recorded under: the RRN for TTK,
                // the app's transaction id for other external readers, and otherwise the local
                // transaction id.
                if ((result == null && isPayment() && !StringUtils.isEmpty(isExtReader ? operation.getExtOperationID() : operation.getTransactionID()))) {
                    if (CONNECTION_LOST_TIMEOUT > 0) {
                        Callable<APIGetHistoryResult> callable = new Callable<APIGetHistoryResult>() {
                            @Override
                            public APIGetHistoryResult call() throws Exception {
                                // Polls every 500 ms until the server returns a result with no
                                // in-process transactions; the timed get below ends the polling.
                                while (true) {
                                    APIGetHistoryResult res;
                                    if (isExtReader && readerType.isTTK())
                                        res = APIClient.Report.getTransactionByRRN(appContext, mSessionData, operation.getExtOperationID());
                                    else
                                        res = APIClient.Report.getTransactionByID(appContext, mSessionData, isExtReader ? operation.getExtOperationID() : operation.getTransactionID());
                                    if (res != null && (res.getInProcessTransactions() == null || res.getInProcessTransactions().size() == 0))
                                        return res;
                                    Thread.sleep(500);
                                }
                            }
                        };

                        FutureTask<APIGetHistoryResult> fTask = null;
                        ExecutorService executor = null;
                        try {
                            fTask = new FutureTask<>(callable);
                            executor = Executors.newFixedThreadPool(1);
                            executor.execute(fTask);
                            APIGetHistoryResult res = fTask.get(CONNECTION_LOST_TIMEOUT, TimeUnit.SECONDS);
                            if (res != null)
                                result = APIPaymentActionResult.FromGetHistory(res);
                        } catch (Exception ex) {
                            if (DEBUG)
                                ex.printStackTrace();
                        } finally {
                            // A poll still running at timeout is cancelled, and the single-thread
                            // pool is shut down in every case.
                            if (fTask != null && !fTask.isDone())
                                fTask.cancel(true);
                            if (executor != null)
                                executor.shutdown();
                        }
                    } else if (CONNECTION_LOST_RETRIES > 0) {
                        // Makes up to the configured number of lookups and stops at the first
                        // non-null answer.
                        for (int i = 0; i < CONNECTION_LOST_RETRIES; i++) {
                            APIGetHistoryResult res = APIClient.Report.getTransactionByID(appContext, mSessionData, operation.getTransactionID());
                            if (res != null) {
                                result = APIPaymentActionResult.FromGetHistory(res);
                                break;
                            }
                        }
                    }

                    // A lookup answer without a transaction means the payment cannot be confirmed,
                    // so an error is reported without a retry.
                    if (result != null && result.getTransaction() == null) {
                        if (isExtReader)
                            handleError(PaymentError.RESUBMIT_FAILED, operation.getExtOperationID(), result.getErrorCode());
                        else
                            handleError(PaymentError.CONNECTION_ERROR);
                        return;
                    }
                }

                boolean processResultValid = result != null && result.isValid();
                // Confirmation results use the softer EMV rules instead of plain validity.
                if (result instanceof APIClient.APISendMessageResult)
                    processResultValid = isEMVConfirmValid((APIClient.APISendMessageResult) result);

                if (processResultValid) {
                    PaymentResultContext paymentResult = new PaymentResultContext();

                    if (isAttach()) {
                        APICreateLinkedCardResult cardResult = (APICreateLinkedCardResult) result;

                        if (cardResult.getCreatedCards() != null && cardResult.getCreatedCards().size() > 0)
                            paymentResult.setAttachedCard(cardResult.getCreatedCards().get(0));
                    } else if (isRegularPayment()) {
                        APIClient.APIScheduleSubmitResult scheduleSubmitResult = (APIClient.APIScheduleSubmitResult) result;

                        paymentResult.setScheduleItem(scheduleSubmitResult.getSchedule());
                        paymentResult.setRequiresSignature(true);
                    } else {
                        TransactionItem transactionItem = result.getTransaction();

                        // A transaction without an ID counts as a failure even when the server
                        // reports success.
                        if (transactionItem == null || StringUtils.isEmpty(transactionItem.getID())) {
                            handleError(PaymentError.TRANSACTION_NULL_OR_EMPTY);
                            return;
                        }

                        String changedTranID = null;
                        if (operation.getExtOperationID() != null) {
                            if (mReaderHelper.isTTK())
                                changedTranID = transactionItem.getRRN();
                            else if (mReaderHelper.isExtApp())
                                changedTranID = transactionItem.getID();

                            // The server record must match the external reader's id: its RRN for
                            // TTK, its ID for an external app. Otherwise the result is rejected.
                            if (!operation.getExtOperationID().equals(changedTranID)){
                                handleError(PaymentError.TRANSACTION_NULL_OR_EMPTY);
                                return;
                            }
                        }

                        paymentResult.setTransactionItem(transactionItem);

                        if (operation.getReaderType() == ReaderType.SOFTPOS)
                            paymentResult.setCardHash(operation.getHashPan());
                    }
                    handlePaymentFinish(paymentResult);
                } else if (isPaymentReverse() && result != null && result.getErrorCode() == CANCELLATION_TIMEOUT_ERROR && handleCancellationTimeout()) {
                    ((ReverseOperation) operation).setAction(ReverseAction.RETURN);
                    retry();
                } else {
                    // External-reader failures report the external id as the message; others are
                    // reported with the server's error text.
                    if (isExtReader)
                        handleError(PaymentError.RESUBMIT_FAILED, operation.getExtOperationID(), result == null ? 0 : result.getErrorCode());
                    else
                        handleServerError(result);
                    // Only card attempts are repeated on error; cash and other card-free
                    // operations are not.
                    if (isRepeatOnError() && operation.getInputType() != null && operation.getInputType().isCard()) {
                        retry();
                    }
                }
            }
        }

        /**
         * For chip or contactless, asks for the card to be ejected and waits EMV_RETRY_TIMEOUT
         * first; an interrupt during that wait cancels the retry. The operation is then prepared
         * again and run on a new worker.
         */
        private void retry() {

            if (operation.getInputType() == PaymentInputType.CHIP || operation.getInputType() == PaymentInputType.NFC) {
                // Sent straight to the handler, because handleReaderEvent would drop this event
                // while a payment is in progress.
                mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.READER_EVENT, ReaderEvent.EJECT_CARD.ordinal(), 0));
                try {
                    Thread.sleep(EMV_RETRY_TIMEOUT);
                } catch (InterruptedException e) {
                    if (DEBUG)
                        e.printStackTrace();
                    return;
                }
            }

            operation.prepareRetry();
            PaymentController.this.new PaymentWorker(appContext, operation).start();
        }
    }

    private enum ReaderServiceOperation {
        AUTOCONFIG,
        INJECT_KEYS, @Deprecated
        CONFIG_EMV, @Deprecated
        CONFIG_CAPK,
        CONFIG,
        SOFTPOS_REGISTRATION,
        READ_CARD_PAN
    }

    /**
     * Holds reader configuration data; reset() clears the helper's copy before each operation.
     */
    private class ConfigData {
        Hashtable<String, Object> configData;
        Hashtable<String, String> keysData;
        String host;
        String readerInjectId;
    }

    /**
     * Owns the reader handlers, of which setReaderHandler leaves at most one set, and receives
     * their callbacks as the ReaderListener. lock is shared with processChip for the online
     * handshake, and processOnlineResult carries the answer back to the reader.
     */
    private class ReaderHelper implements ReaderListener {
        private ReaderType readerType;
        private IReaderHandler readerHandler;
        private ITtkReaderHandler ttkReaderHandler;
        private IExternalAppReaderHandler extAppReaderHandler;
        /**
         * Set by start and resume and cleared by stop and setReaderHandler; payments needing a
         * reader are refused while it is false.
         */
        private boolean enabled;
        private String processOnlineResult;
        /**
         * Cleared by startEMV while a started chip transaction runs, so insert and tap callbacks
         * do not notify the worker again. It is set back after every processChip and follows the
         * connection state.
         */
        private boolean startEMVonInsert = true;
        private final Object lock = new Object();
        ConfigData configData;
        private ReaderInfo readerInfo;
        private Configuration configuration;

        public ReaderHelper() {
            try {
                // A parse failure leaves configuration null, and the device-specific lookup in
                // setReaderHandler is then skipped.
                configuration = Configuration.getDefault();
            } catch (JSONException e) {
                if (DEBUG)
                    e.printStackTrace();
            }
        }

        /**
         * Rebuilds the handlers on the main thread and blocks the caller until that is done. The
         * same type with the same non-null address is a no-op. Otherwise the old handlers are
         * detached and stopped, state is cleared, and the handler for the new type is created.
         */
        private synchronized void setReaderHandler(final Context context, final ReaderType reader, final String address, final String config) {
            final Object threadMon = new Object();
            final Runnable init = new Runnable() {
                @Override
                public void run() {
                    if (readerType == reader && address != null && address.equals(mBtReaderAddress)) {
                        if (readerType.isTTK())
                            mBtReaderAddress = address;
                        return;
                    }

                    // Disabled until start or resume runs for the new handler.
                    enabled = false;
                    if (readerHandler != null) {
                        readerHandler.setListener(null);
                        readerHandler.stop();
                    }

                    if (ttkReaderHandler != null) {
                        ttkReaderHandler.setListener(null);
                        ttkReaderHandler.stop();
                    }

                    if (extAppReaderHandler != null) {
                        extAppReaderHandler.setListener(null);
                        extAppReaderHandler.stop();
                    }

                    if (config == null && configuration != null)
                        configuration.getConfiguration(Build.MANUFACTURER, Build.MODEL);

                    readerType = reader;
                    readerHandler = null;
                    ttkReaderHandler = null;
                    extAppReaderHandler = null;
                    readerInfo = null;
                    mBtReaderAddress = address;
                    // A USB_MODE_KEY address on a reader without USB support becomes an empty
                    // address.
                    if (reader != null && !reader.isUsbSupported() && mBtReaderAddress != null && mBtReaderAddress.equalsIgnoreCase(USB_MODE_KEY))
                        mBtReaderAddress = "";

                    if (reader != null)
                        switch (reader) {
                            case P17:
                                // The final argument selects USB mode when the address is
                                // USB_MODE_KEY.
                                readerHandler = new QPOSMiniHandler(context, mBtReaderAddress, ReaderHelper.this,
                                        mBtReaderAddress != null && mBtReaderAddress.equalsIgnoreCase(USB_MODE_KEY));
                                break;
                            case TTK:
                                ttkReaderHandler = TtkClient.getInstance(context, ReaderHelper.this);
                                break;
                            case SOFTPOS:
                                extAppReaderHandler = SoftposReader.getInstance(context);
                                break;
                            default:
                                break;
                        }
                    else
                        readerHandler = null;
                }
            };
            // On the main thread, the setup runs directly; posting and waiting there would block
            // the thread that must run the setup.
            if (Looper.getMainLooper() == Looper.myLooper())
                init.run();
            else
                synchronized (threadMon) {
                    try {
                        mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (threadMon) {
                                    try {
                                        init.run();
                                    } catch (Exception ex) {
                                        if (DEBUG)
                                            ex.printStackTrace();
                                    } finally {
                                        // Sent in finally, so an exception during setup still
                                        // releases the waiting caller.
                                        threadMon.notifyAll();
                                    }
                                }
                            }
                        });
                        threadMon.wait();
                    } catch (Exception e) {
                        if (DEBUG)
                            e.printStackTrace();
                    }
                }
        }

        public void setReaderHandler(Context context, ReaderType readerType, int btReaderIndex, String config) {
            // Wireless readers take the address of the bonded device at the given index, and an
            // index outside the list throws. A null type changes nothing.
            if (readerType != null)
                setReaderHandler(context, readerType,
                        readerType.isWireless() ? getBluetoothDevices(context).get(btReaderIndex).getAddress() : null, config);
        }

        public boolean isTTK() {
            return ttkReaderHandler != null;
        }

        public boolean isExtApp() {
            return extAppReaderHandler != null;
        }

        public boolean applyTtkSettings(String address) throws PaymentControllerException {
            return applyTtkSettings(address, false);
        }

        /**
         * Builds TTK settings from the session login (email, or email:instance), password and POS
         * id. The address, split at its first colon into host and optional port, overrides the
         * defaults; an empty address keeps them. The settings are sent only when they changed or
         * when forced. The result is false only when a send fails.
         */
        public boolean applyTtkSettings(String address, boolean forceApply) throws PaymentControllerException {

            String email;
            String password;

            if (mSessionData == null)
                email = "";
            else if (mSessionData.getInstance() == null)
                email = mSessionData.getEmail();
            else
                email = mSessionData.getEmail() + ":" + mSessionData.getInstance();

            password = mSessionData == null ? "" : mSessionData.getPassword();

            int posID = getPosID(getContext());
            Settings settings = new Settings().setEmail(email)
                    .setPassword(password)
                    .setPosID(String.valueOf(posID));

            int port = settings.getPort();
            String host = settings.getHost();
            if (address != null && address.trim().length() > 0) {
                String[] split = address.split(":", 2);
                if (split.length > 0) {
                    // The host must be a dotted IPv4 address; anything else throws instead of
                    // falling back to the default.
                    if (ipPattern.matcher(split[0]).matches())
                        host = split[0];
                    else
                        throw new PaymentControllerException("invalid host address");

                    if (split.length > 1)
                        try {
                            port = Integer.parseInt(split[1]);
                        } catch (NumberFormatException ex) {
                            throw new PaymentControllerException("invalid port");
                        }

                    // Ports above 65535 are rejected; a non-numeric port throws before this check.
                    if (port > 65535)
                        throw new PaymentControllerException("invalid port");
                } else
                    throw new PaymentControllerException("invalid address");
            }

            settings.setHost(host);
            settings.setPort(port);

            // Unchanged settings with forceApply false return true without being sent; otherwise
            // the return value is the result of setSettings.
            return (!settings.equals(ttkReaderHandler.getSettings()) || forceApply) && !ttkReaderHandler.setSettings(settings) ? false : true;
        }

        /**
         * Only SOFTPOS takes settings: its login is the email, or email:instance, and its secret
         * key is the password. Any other type returns false, which makes the external-app calls
         * return null.
         */
        public boolean applyExtAppSettings() {
            if (readerType == ReaderType.SOFTPOS) {
                String login;
                if (mSessionData == null)
                    login = "";
                else if (mSessionData.getInstance() == null)
                    login = mSessionData.getEmail();
                else
                    login = mSessionData.getEmail() + ":" + mSessionData.getInstance();

                String secretKey = mSessionData == null ? null : mSessionData.getPassword();

                ibox.pro.sdk.external.hardware.reader.external_app.softpos.Settings settings =
                        new ibox.pro.sdk.external.hardware.reader.external_app.softpos.Settings().setLogin(login).setSecretKey(secretKey);

                return extAppReaderHandler.setSettings(settings);
            } else {
                return false;
            }
        }

        /**
         * An external app or TTK client answers for itself; otherwise a card-reader handler must
         * exist and be connected.
         */
        public boolean isConnected() {

            if (isExtApp())
                return extAppReaderHandler.isConnected();

            if (isTTK())
                return ttkReaderHandler.isConnected();

            return readerHandler != null && readerHandler.isConnected();
        }

        /**
         * Configures the reader for an operation. A card reader gets its accepted inputs, narrowed
         * to the acquirer's options, and the amount, with contactless turned off at or above the
         * limit. TTK gets the transaction data with the amount rounded down. An external-app
         * reader is not configured here.
         */
        public void setPaymentData(AbstractOperation operation) {
            if (readerHandler != null || isTTK()) {
                if (readerHandler != null) {
                    boolean acceptEMV = operation.acceptEMV();
                    boolean acceptNFC = operation.acceptNFC();
                    boolean acceptSwipe = operation.acceptSwipe();

                    // restrict accepted input types to the payment options of the acquirer
                    if (!isTTK() && !isExtApp()) {
                        String acquirerCode = operation.getAcquirerCode();
                        // With an acquirer code, only input types listed for that code in the
                        // account's payment options remain enabled. For example, options of that
                        // code for NFC and CHIP only turn swipe off.
                        if (acquirerCode != null && acquirerCode.length() > 0 && mSessionData != null && mSessionData.getAuthResult() != null) {
                            try {
                                List<Account.PaymentOption> paymentOptions = mSessionData.getAuthResult().getAccount().getPaymentOptions();
                                if (paymentOptions != null) {
                                    Set<PaymentInputType> codeInputTypes = new HashSet<>();
                                    for (Account.PaymentOption paymentOption : paymentOptions)
                                        if (paymentOption.getCode().equals(acquirerCode))
                                            codeInputTypes.add(paymentOption.getInputType());
                                    acceptNFC = acceptNFC & codeInputTypes.contains(PaymentInputType.NFC);
                                    acceptEMV = acceptEMV & codeInputTypes.contains(PaymentInputType.CHIP);
                                    acceptSwipe = acceptSwipe & codeInputTypes.contains(PaymentInputType.SWIPE);
                                }
                            } catch (Exception e) {
                                if (DEBUG)
                                    e.printStackTrace();
                            }
                        }
                    }

                    readerHandler.setAcceptEMV(acceptEMV);
                    readerHandler.setAcceptNFC(acceptNFC);
                    readerHandler.setAcceptSwipe(acceptSwipe);
                }

                if (operation != null) {
                    double amount = operation.getAmount();
                    // Without a currency, the reader's default decimal count is used.
                    int decimalCount = operation.getCurrency() == null ? IReaderHandler.Consts.DEF_DECIMALS_COUNT : operation.getCurrency().getE();
                    String currencyCode = operation.getCurrency() == null ? null : String.valueOf(operation.getCurrency().getCode());
                    String currencyName = operation.getCurrency() == null ? null : operation.getCurrency().name();
                    int ern = operation.getERN();
                    String description = operation.getDescription();
                    // A reversal passes the original transaction's RRN, so the transaction to
                    // reverse must already be set.
                    String rrn = isPaymentReverse() ? ((ReverseOperation) operation).getTran2Cancel().getRRN() : null;
                    String extID = operation.getExtID();
                    String extTranData = operation.getExtTranData();

                    if (!isExtApp()) {
                        if (isTTK()) {
                            String posID = String.valueOf(getPosID(getContext()));
                            // Rounded down to the currency exponent; for example, 10.999 with
                            // exponent 2 becomes 10.99.
                            ttkReaderHandler.setTransactionData(posID, ern, rrn, extID, extTranData, BigDecimal.valueOf(amount).setScale(decimalCount, RoundingMode.DOWN), currencyCode, description);
                        } else {
                            // The limit is shifted into major units and compared with the amount.
                            // For example, a limit of 100000 with exponent 2 becomes 1000.00: an
                            // amount of 1000.00 turns contactless off, and 999.99 keeps it on.
                            if (mNfcLimitUnscaled != null && (mNfcLimitUnscaled.setScale(decimalCount, RoundingMode.HALF_UP)
                                    .scaleByPowerOfTen(decimalCount * -1)
                                    .compareTo(BigDecimal.valueOf(amount).setScale(decimalCount, RoundingMode.HALF_UP))) <= 0)
                                readerHandler.setAcceptNFC(false);

                            readerHandler.setAmount(operation.getChipTransactionType(), amount, currencyCode, decimalCount);
                            readerHandler.setCurrencyName(currencyName);
                        }
                    }
                }
            }
        }

        public void reset() {
            // Clears the last online answer so a new transaction cannot return a stale result to
            // the reader.
            processOnlineResult = null;
        }

        public void start() {
            if (readerHandler != null) {
                readerHandler.setListener(this);
                readerHandler.start();
                enabled = true;
            } else if (ttkReaderHandler != null) {
                ttkReaderHandler.setListener(this);
                // A TTK client that is already connected reports a successful init at once instead
                // of starting again.
                if (ttkReaderHandler.isConnected())
                    onStopInit(true, null);
                else
                    ttkReaderHandler.start();
                enabled = true;
            } else if (extAppReaderHandler != null) {
                extAppReaderHandler.setListener(this);
                extAppReaderHandler.start();
                enabled = true;
            }
        }

        public void stop() {
            // Stops every handler that is present and marks the helper disabled.
            if (readerHandler != null)
                readerHandler.stop();
            if (isTTK())
                ttkReaderHandler.stop();

            if (isExtApp())
                extAppReaderHandler.stop();

            enabled = false;
        }

        /**
         * Same as start, except that a card reader is resumed rather than started.
         */
        public void resume() {
            if (readerHandler != null) {
                readerHandler.setListener(this);
                readerHandler.resume();
                enabled = true;
            } else if (isTTK()) {
                ttkReaderHandler.setListener(this);
                if (ttkReaderHandler.isConnected())
                    onStopInit(true, null);
                else
                    ttkReaderHandler.start();
                enabled = true;
            } else if (isExtApp()) {
                extAppReaderHandler.setListener(this);
                extAppReaderHandler.start();
                enabled = true;
            }
        }

        /**
         * TTK and external-app listeners are detached while paused, so their callbacks stop
         * reaching the controller.
         */
        public void pause() {
            if (readerHandler != null)
                readerHandler.pause();
            else if (isTTK()) {
                ttkReaderHandler.setListener(null);
                ttkReaderHandler.pause();
            } else if (isExtApp()) {
                extAppReaderHandler.setListener(null);
                extAppReaderHandler.pause();
            }
        }

        public ITtkReaderHandler.PaymentOperationResult ttkSale() throws PaymentControllerException {
            // Settings that fail to apply return null, which processTtk reports as a failure; an
            // invalid address throws.
            return isTTK() && applyTtkSettings(mBtReaderAddress) ? ttkReaderHandler.sale() : null;
        }

        public ITtkReaderHandler.PaymentOperationResult ttkVoid() throws PaymentControllerException {
            return isTTK() && applyTtkSettings(mBtReaderAddress) ? ttkReaderHandler.void_() : null;
        }

        public ITtkReaderHandler.PaymentOperationResult ttkRefund() throws PaymentControllerException {
            return isTTK() && applyTtkSettings(mBtReaderAddress) ? ttkReaderHandler.refund() : null;
        }

        /**
         * Makes up to three attempts, three seconds apart, while the result is null; settings that
         * fail to apply end the loop early, and an interrupt returns the current result.
         */
        public ITtkReaderHandler.Result ttkSettlement(String posId) throws PaymentControllerException {
            ITtkReaderHandler.Result settlementResult = null;

            int tries = 0;
            while (settlementResult == null && tries++ < 3 && isTTK() && applyTtkSettings(mBtReaderAddress)) {
                settlementResult = ttkReaderHandler.settlement(posId);

                if (settlementResult == null)
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        if (DEBUG)
                            e.printStackTrace();
                        return settlementResult;
                    }
            }
            return settlementResult;
        }

        /**
         * Settings are applied before each call; if that fails, null is returned and reported as a
         * failure by processExtApp.
         */
        public IExternalAppReaderHandler.PaymentOperationResult extAppSale(PaymentContext paymentContext) {
            return isExtApp() && applyExtAppSettings() ? extAppReaderHandler.sale(paymentContext) : null;
        }

        public IExternalAppReaderHandler.PaymentOperationResult extAppVoid(ReversePaymentContext paymentContext) {
            return isExtApp() && applyExtAppSettings() ? extAppReaderHandler.void_(paymentContext) : null;
        }

        public IExternalAppReaderHandler.PaymentOperationResult extAppRefund(ReversePaymentContext paymentContext) {
            return isExtApp() && applyExtAppSettings() ? extAppReaderHandler.refund(paymentContext) : null;
        }

        public IExternalAppReaderHandler.PaymentOperationResult extAppCreateLinkedCard(AttachCardContext paymentContext) {
            return isExtApp() && applyExtAppSettings() ? extAppReaderHandler.createLinkedCard(paymentContext) : null;
        }

        public void beep(int count) {
            // Only QPOS-family handlers can beep; other readers ignore the request.
            if (readerHandler != null && readerHandler instanceof QPOSHandler)
                ((QPOSHandler) readerHandler).beep(count);
        }

        @Override
        public void onConnectionChanged(boolean connected) {
            // A lost connection interrupts any running worker before the listener hears of it.
            if (!connected)
                interrupt();
            handleReaderEvent(connected ? PaymentController.ReaderEvent.CONNECTED : PaymentController.ReaderEvent.DISCONNECTED);
            // Card callbacks start EMV only while the reader is connected.
            startEMVonInsert = connected;
        }

        @Override
        public void onCardSwiped(String readerData) {
            // Ignored once a transaction has started. Before that, a swipe that the operation does
            // not accept is reported as SWIPE_NOT_ALLOWED, even when no operation is set.
            if (!isPaymentInProgress()) {
                if (mOperation == null || !mOperation.acceptSwipe()) {
                    handleError(PaymentError.SWIPE_NOT_ALLOWED);
                } else {
                    handleReaderEvent(PaymentController.ReaderEvent.SWIPE_CARD);

                    if (mPaymentWorker != null)
                        mPaymentWorker.notifyCardSwiped(readerData);
                }
            }
        }

        @Override
        public void onEMVInserted() {
            if (!isPaymentInProgress()) {
                if (mOperation == null || !mOperation.acceptEMV()) {
                    handleError(PaymentError.EMV_NOT_ALLOWED);
                } else {
                    // The worker is notified only when the reader can detect a chip and no started
                    // chip transaction is running.
                    if (readerHandler.canDetectChip() && startEMVonInsert && mPaymentWorker != null) {
                        handleReaderEvent(PaymentController.ReaderEvent.EMV_TRANSACTION_STARTED);
                        mPaymentWorker.notifyCardInserted();
                    }
                }
            }
        }

        @Override
        public void onNFCDetected() {
            if (!isPaymentInProgress()) {
                // Reports NFC_NOT_ALLOWED when no operation accepts a tap; otherwise wakes the
                // worker unless a started transaction is running.
                if (mOperation == null || !mOperation.acceptNFC())
                    handleError(PaymentError.NFC_NOT_ALLOWED);
                else if (startEMVonInsert && mPaymentWorker != null) {
                    handleReaderEvent(PaymentController.ReaderEvent.NFC_TRANSACTION_STARTED);
                    mPaymentWorker.notifyCardTapped();
                }
            }
        }

        @Override
        public void onEMVFinished(ReaderListener.TransactionResult result, String batchData) {
            // Also reaches a worker that is still waiting, so a transaction that ends before going
            // online ends the wait.
            if (mPaymentWorker != null)
                mPaymentWorker.notifyEmvFinished(result, batchData);
        }

        /**
         * The listener chooses on its own thread while this callback waits up to
         * READER_RESPONSE_TIMEOUT. A timeout or interrupt returns -1 unless the choice already
         * arrived, and one application or none returns 0.
         */
        @Override
        public int onSelectApplication(final List<String> applications) {
            if (applications.size() > 1) {
                class ResultWrapper {
                    Integer index = -1;
                }
                final ResultWrapper result = new ResultWrapper();
                final CountDownLatch latch = new CountDownLatch(1);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        result.index = handleSelectApplication(applications);
                        latch.countDown();
                    }
                }, "SelectAppThread").start();

                try {
                    latch.await(READER_RESPONSE_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    if (DEBUG)
                        e.printStackTrace();
                }

                return result.index;
            } else return 0;
        }

        @Override
        public void onBatteryStatus(int chargeLevel) {
            // The level is wrapped as a Double because PaymentHandler casts CHARGE_LEVEL data to
            // Double.
            mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.CHARGE_LEVEL, new Double(chargeLevel)));
        }

        @Override
        public void onPinRequest() {
            // Only the request is forwarded; the listener receives no data.
            if (mPaymentHandler != null)
                mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.PIN_REQUEST));
        }

        @Override
        public void onError() {
            // Only a failed PAN read is reported, as a null PAN; other reader errors are dropped
            // here.
            if (mReaderServiceOperation != null)
                switch (mReaderServiceOperation) {
                    case READ_CARD_PAN:
                        onPanReceived(null);
                        break;
                    default:
                        break;
                }
        }

        @Override
        public void onEvent(ReaderListener.ReaderEvent event) {
            if (mPaymentHandler != null) {
                // Only bad swipe, low battery and card timeout become listener events; other
                // reader events are dropped.
                if (event == ReaderListener.ReaderEvent.BAD_SWIPE)
                    mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.READER_EVENT, PaymentController.ReaderEvent.BAD_SWIPE.ordinal(), 0));
                else if (event == ReaderListener.ReaderEvent.LOW_BATTERY)
                    mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.READER_EVENT, PaymentController.ReaderEvent.LOW_BATTERY.ordinal(), 0));
                else if (event == ReaderListener.ReaderEvent.CARD_TIMEOUT)
                    mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.READER_EVENT, PaymentController.ReaderEvent.CARD_TIMEOUT.ordinal(), 0));
            }
        }

        @Override
        public void onPinEntered(String pin) {
            // The entered PIN is not forwarded; the listener only learns that entry finished.
            if (mPaymentHandler != null)
                mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.PIN_ENTERED));
        }

        @Override
        public void onPinPadPressed(ReaderListener.PinPadKeyCode keyCode) {
            // Only the cancel key has an effect: it ends the reader transaction and reports a
            // cancelled payment.
            if (keyCode == ReaderListener.PinPadKeyCode.KEY_CANCEL) {
                readerHandler.finalizeTransaction();
                mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.READER_EVENT, PaymentController.ReaderEvent.PAYMENT_CANCELED.ordinal(), 0));
            }
        }

        @Override
        public void onPinTimeout() {
            readerHandler.finalizeTransaction();
            mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.READER_EVENT, PaymentController.ReaderEvent.PIN_TIMEOUT.ordinal(), 0));
        }

        /**
         * Runs on the reader's thread. It hands the card data to the worker and waits on lock
         * until processChip stores the online answer, then returns that answer to the reader. An
         * interrupt returns null.
         */
        @Override
        public String onProcessOnline(String readerData) {
            synchronized (lock) {
                synchronized (mPaymentWorker.paymentLock) {
                    // The data is recorded while holding the worker's lock, so processChip sees
                    // the data and the wake-up together.
                    mPaymentWorker.setReaderData(readerData);

                    mPaymentWorker.paymentLock.notifyAll();
                    if (mPaymentWorker.operation.getInputType() == PaymentInputType.NFC)
                        mPaymentWorker.paymentLock.notifyAll();
                }

                try {
                    // Waiting releases lock, which lets processChip take it to store the answer.
                    lock.wait();
                } catch (InterruptedException ex) {
                    if (DEBUG)
                        ex.printStackTrace();
                    return null;
                }
            }
            return processOnlineResult;
        }

        @Override
        public void onStartInit() {
            // Init events are reported only while no payment is running.
            if (!isPaymentInProgress())
                handleReaderEvent(PaymentController.ReaderEvent.START_INIT);
        }

        @Override
        public void onStopInit(boolean isSuccess, ReaderInfo info) {
            // Reader info is kept only from inits that finish outside a payment; its values travel
            // with the event.
            if (!isPaymentInProgress()) {
                handleReaderEvent(isSuccess ? PaymentController.ReaderEvent.INIT_SUCCESSFULLY : PaymentController.ReaderEvent.INIT_FAILED, info == null ? null : info.values());
                readerInfo = info;
            }
        }

        @Override
        public void onWaitingForCard() {
            // Suppressed during a payment, like the other card-waiting events.
            if (!isPaymentInProgress())
                mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.READER_EVENT, PaymentController.ReaderEvent.WAITING_FOR_CARD.ordinal(), 0));
        }

        @Override
        public void onWaitingForCardCanceled() {
            // A cancelled card wait ends the reader transaction before the listener is told.
            readerHandler.finalizeTransaction();
            mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.READER_EVENT, PaymentController.ReaderEvent.PAYMENT_CANCELED.ordinal(), 0));
        }

        /**
         * startEMVonInsert is cleared before the reader starts, so insert or tap callbacks during
         * this transaction do not notify the worker again.
         */
        public void startEMV(IReaderHandler.ChipTransactionType transactionType, double amount, String currencyCode, int decimalCount) {
            startEMVonInsert = false;
            if (readerHandler != null)
                readerHandler.startEMVTransaction(transactionType, amount, currencyCode, decimalCount);
        }

        public void requestInsertCard() {
            if (readerHandler != null)
                readerHandler.requestInsertCard();
        }

        /**
         * A card reader configures itself. A SoftPOS reader first needs its settings applied, and
         * any other setup reports a failed auto configuration at once.
         */
        public void autoConfig() {
            if (readerHandler != null)
                readerHandler.startAutoConfig();
            else if (extAppReaderHandler instanceof SoftposReader) {
                if (ReaderHelper.this.applyExtAppSettings())
                    ((SoftposReader) extAppReaderHandler).startAutoConfig();
                else
                    onAutoConfigError();
            } else
                onAutoConfigError();
        }

        /**
         * Registration requires a SoftPOS reader whose settings apply; otherwise the callback, if
         * given, receives onFailed(null).
         */
        public void requestSoftposRegistration(RegistrationCallback callback) {
            if (extAppReaderHandler instanceof SoftposReader) {
                if (ReaderHelper.this.applyExtAppSettings())
                    ((SoftposReader) extAppReaderHandler).startRegistration(callback);
                else if (callback != null)
                    callback.onFailed(null);
            } else if (callback != null)
                callback.onFailed(null);
        }

        @Override
        public void onAutoConfigProgress(double percent) {
            // The percentage is wrapped as a Double, because PaymentHandler casts this message's
            // data to Double.
            mPaymentHandler.sendMessage(mPaymentHandler.obtainMessage(PaymentHandler.AUTOCONFIG_PROGRESS, new Double(percent)));
        }

        @Override
        public void onAutoConfigFinished(String config, boolean isDefault) {
            // Clears the in-progress flag so payments can start after configuration.
            mIsPaymentInProgress = false;
            Bundle bundle = new Bundle();
            bundle.putBoolean(PaymentHandler.AutoconfigSuccess, true);
            bundle.putString(PaymentHandler.AutoconfigString, config);
            bundle.putBoolean(PaymentHandler.AutoconfigDefault, isDefault);

            Message msg = mPaymentHandler.obtainMessage(PaymentHandler.AUTOCONFIG_FINISHED);
            msg.setData(bundle);
            mPaymentHandler.sendMessage(msg);
        }

        @Override
        public void onAutoConfigError() {
            // Sends the same message as success, with success false, a null config and the default
            // flag false.
            mIsPaymentInProgress = false;
            Bundle bundle = new Bundle();
            bundle.putBoolean(PaymentHandler.AutoconfigSuccess, false);
            bundle.putString(PaymentHandler.AutoconfigString, null);
            bundle.putBoolean(PaymentHandler.AutoconfigDefault, false);

            Message msg = mPaymentHandler.obtainMessage(PaymentHandler.AUTOCONFIG_FINISHED);
            msg.setData(bundle);
            mPaymentHandler.sendMessage(msg);
        }

        /**
         * Allows swipe only and sets a nominal sale of 1 in the given currency before asking the
         * card reader for the number; without a card-reader handler nothing happens.
         */
        public void readCardPan(Currency currency) {
            if (readerHandler != null) {
                readerHandler.setAcceptSwipe(true);
                readerHandler.setAcceptEMV(false);
                readerHandler.setAcceptNFC(false);
                readerHandler.setAmount(IReaderHandler.ChipTransactionType.SALE, 1, String.valueOf(currency.code), currency.exponent);
                readerHandler.setCurrencyName(currency.name());
                readerHandler.readCardPan();
            }
        }

        public void setCustomReaderParams(Hashtable<String, Object> customParams) {
            // A card reader and a SoftPOS reader can each receive the same parameters.
            if (readerHandler != null)
                readerHandler.setCustomReaderParams(customParams);
            if (extAppReaderHandler != null && extAppReaderHandler instanceof SoftposReader)
                ((SoftposReader) extAppReaderHandler).setCustomReaderParams(customParams);
        }

        @Override
        public void onSearchMifareCardResult(Hashtable<String, String> cardRecord) {
            Message message = mPaymentHandler.obtainMessage(PaymentHandler.SEARCHMIFARECARD);
            message.obj = cardRecord;
            mPaymentHandler.sendMessage(message);
        }

        @Override
        public void onVerifyMifareCardResult(boolean verifyResult) {
            Message message = mPaymentHandler.obtainMessage(PaymentHandler.VERIFYMIFARECARD);
            message.obj = verifyResult;
            mPaymentHandler.sendMessage(message);
        }

        @Override
        public void onWriteMifareCardResult(boolean writeResult) {
            Message message = mPaymentHandler.obtainMessage(PaymentHandler.WRITEMIFARECARD);
            message.obj = writeResult;
            mPaymentHandler.sendMessage(message);
        }

        @Override
        public void onReadMifareCardResult(Hashtable<String, String> cardRecord) {
            Message message = mPaymentHandler.obtainMessage(PaymentHandler.READMIFARECARD);
            message.obj = cardRecord;
            mPaymentHandler.sendMessage(message);
        }

        @Override
        public void onOperateMifareCardResult(Hashtable<String, String> cardRecord) {
            Message message = mPaymentHandler.obtainMessage(PaymentHandler.OPERATEMIFARECARD);
            message.obj = cardRecord;
            mPaymentHandler.sendMessage(message);
        }

        @Override
        public void onTransferMifareData(String decryptedData) {
            Message message = mPaymentHandler.obtainMessage(PaymentHandler.TRANSFERMIFAREDATA);
            message.obj = decryptedData;
            mPaymentHandler.sendMessage(message);
        }

        @Override
        public void onFinishMifareCardResult(boolean cardResult) {
            Message message = mPaymentHandler.obtainMessage(PaymentHandler.FINISHMIFARECARD);
            message.obj = cardResult;
            mPaymentHandler.sendMessage(message);
        }

        @Override
        public void onReturnPowerOnNFCResult(boolean powerOnNFC) {
            Message message = mPaymentHandler.obtainMessage(PaymentHandler.POWERONNFC);
            message.obj = powerOnNFC;
            mPaymentHandler.sendMessage(message);
        }

        @Override
        public void onReturnNFCApduResult(boolean isSuccess, String apdu, int apduLen) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(PaymentHandler.NFCresult, isSuccess);
            bundle.putString(PaymentHandler.NFCapdu, apdu);
            bundle.putInt(PaymentHandler.NFCapdulen, apduLen);
            Message msg = mPaymentHandler.obtainMessage(PaymentHandler.APDUNFC);
            msg.setData(bundle);
            mPaymentHandler.sendMessage(msg);
        }

        @Override
        public void onReturnPowerOffNFCResult(boolean powerOffNFC) {
            Message message = mPaymentHandler.obtainMessage(PaymentHandler.POWEROFFNFC);
            message.obj = powerOffNFC;
            mPaymentHandler.sendMessage(message);
        }

        @Override
        public void onHashPanReceived(String hashPan) {
            // Deferred operations keep the hash so it goes into the deferred result; the hash is
            // reported to the listener in every case.
            if (isDeferred())
                mOperation.setHashPan(hashPan);

            Message message = mPaymentHandler.obtainMessage(PaymentHandler.CARDINFORECEIVED);
            message.arg1 = PaymentHandler.CARDINFORECEIVED_ARG_PAN_HASH;
            message.obj = hashPan;
            mPaymentHandler.sendMessage(message);
        }

        @Override
        public void onPanReceived(String pan) {
            // arg1 tells PaymentHandler to report the value under "pan" instead of "panHash".
            Message message = mPaymentHandler.obtainMessage(PaymentHandler.CARDINFORECEIVED);
            message.arg1 = PaymentHandler.CARDINFORECEIVED_ARG_PAN_PLAINTEXT;
            message.obj = pan;
            mPaymentHandler.sendMessage(message);
        }
    }

    /**
     * Turns messages from any thread into listener calls on this handler's looper thread. It is
     * static, so pending messages do not hold the controller, and every message is dropped while
     * no listener is set.
     */
    private static class PaymentHandler extends Handler {
        public static final int ERROR = 0x1;
        public static final int READER_EVENT = 0x2;
        public static final int FINISHED = 0x3;
        public static final int STARTED = 0x4;
        public static final int PIN_REQUEST = 0x5;
        public static final int PIN_ENTERED = 0x6;
        public static final int AUTOCONFIG_PROGRESS = 0x7;
        public static final int AUTOCONFIG_FINISHED = 0x8;
        public static final int CHARGE_LEVEL = 0x9;
        public static final int SWITCH_TO_CNP = 0xA;
        public static final int INJECTION_FINISHED = 0xB;
        public static final int EMV_CONFIG_FINISHED = 0xC;
        public static final int CAPK_CONFIG_FINISHED = 0xD;
        public static final int BARCODE_SCANNED = 0xE;
        public static final int CONFIG_FINISHED = 0xF;

        public static final int SEARCHMIFARECARD = 0x32;
        public static final int VERIFYMIFARECARD = 0x33;
        public static final int WRITEMIFARECARD = 0x34;
        public static final int READMIFARECARD = 0x35;
        public static final int OPERATEMIFARECARD = 0x36;
        public static final int TRANSFERMIFAREDATA = 0x37;
        public static final int FINISHMIFARECARD = 0x38;
        public static final int POWERONNFC = 0x39;
        public static final int POWEROFFNFC = 0x3a;
        public static final int APDUNFC = 0x3b;
        public static final int CARDINFORECEIVED = 0x3c;
        /**
         * arg1 values for CARDINFORECEIVED that choose the key of the reported value.
         */
        public static final int CARDINFORECEIVED_ARG_PAN_HASH = 0x1;
        public static final int CARDINFORECEIVED_ARG_PAN_PLAINTEXT = 0x2;

        /**
         * Bundle keys for error, result and auto configuration messages, shared by the sending
         * methods and handleMessage.
         */
        public static final String ErrorOrdinal = "errorOrdinal";
        public static final String ErrorMessage = "errorMessage";
        public static final String ErrorCode = "errorCode";
        public static final String PaymentResult = "paymentResult";
        public static final String AutoconfigSuccess = "autoconfigSuccess";
        public static final String AutoconfigString = "autoconfigString";
        public static final String AutoconfigDefault = "autoconfigDefault";

        public static final String NFCresult = "NFCresult";
        public static final String NFCapdu = "NFCapdu";
        public static final String NFCapdulen = "NFCapdulen";

        private PaymentControllerListener mListener;

        public void setListener(PaymentControllerListener listener) {
            mListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mListener != null) {
                if (msg.what == ERROR) {
                    Bundle b = msg.getData();
                    PaymentError error = PaymentError.values()[b.getInt(ErrorOrdinal)];
                    String errorMessage = b.getString(ErrorMessage);
                    int errorCode = b.getInt(ErrorCode, 0);
                    mListener.onError(error, errorMessage, errorCode);
                } else if (msg.what == READER_EVENT) {
                    ReaderEvent event = ReaderEvent.values()[msg.arg1];
                    // The data map may be null, for example for events sent without data.
                    Map<String, String> data = (Map<String, String>) msg.obj;
                    mListener.onReaderEvent(event, data);
                } else if (msg.what == FINISHED) {
                    Bundle b = msg.getData();
                    PaymentResultContext paymentResult = (PaymentResultContext) b.getSerializable(PaymentResult);
                    mListener.onFinished(paymentResult);
                } else if (msg.what == STARTED) {
                    mListener.onTransactionStarted((String) msg.obj);
                } else if (msg.what == PIN_REQUEST) {
                    mListener.onPinRequest();
                } else if (msg.what == PIN_ENTERED) {
                    mListener.onPinEntered();
                } else
                    // Autoconfig messages
                    if (msg.what == AUTOCONFIG_PROGRESS) {
                        mListener.onAutoConfigUpdate((Double) msg.obj);
                    } else if (msg.what == AUTOCONFIG_FINISHED) {
                        Bundle b = msg.getData();
                        mListener.onAutoConfigFinished(b.getBoolean(AutoconfigSuccess), b.getString(AutoconfigString), b.getBoolean(AutoconfigDefault));
                    } else if (msg.what == CHARGE_LEVEL) {
                        mListener.onBatteryState((Double) msg.obj);
                    } else if (msg.what == SWITCH_TO_CNP) {
                        mListener.onSwitchedToCNP();
                    } else if (msg.what == SEARCHMIFARECARD) {
                        mListener.onSearchMifareCard((Hashtable<String, String>) msg.obj);
                    } else if (msg.what == VERIFYMIFARECARD) {
                        mListener.onVerifyMifareCard((Boolean) msg.obj);
                    } else if (msg.what == WRITEMIFARECARD) {
                        mListener.onWriteMifareCard((Boolean) msg.obj);
                    } else if (msg.what == READMIFARECARD) {
                        mListener.onReadMifareCard((Hashtable<String, String>) msg.obj);
                    } else if (msg.what == OPERATEMIFARECARD) {
                        mListener.onOperateMifareCard((Hashtable<String, String>) msg.obj);
                    } else if (msg.what == TRANSFERMIFAREDATA) {
                        mListener.onTransferMifareData((String) msg.obj);
                    } else if (msg.what == FINISHMIFARECARD) {
                        mListener.onFinishMifareCard((Boolean) msg.obj);
                    } else if (msg.what == POWERONNFC) {
                        mListener.onReturnPowerOnNFCResult((Boolean) msg.obj);
                    } else if (msg.what == POWEROFFNFC) {
                        mListener.onReturnPowerOffNFCResult((Boolean) msg.obj);
                    } else if (msg.what == CARDINFORECEIVED) {
                        // The card value is reported under "panHash" or "pan" depending on arg1;
                        // any other arg1 sends null data.
                        HashMap<String, String> data = new HashMap<>();
                        switch (msg.arg1) {
                            case CARDINFORECEIVED_ARG_PAN_HASH:
                                data.put("panHash", (String) msg.obj);
                                break;
                            case CARDINFORECEIVED_ARG_PAN_PLAINTEXT:
                                data.put("pan", (String) msg.obj);
                                break;
                            default:
                                data = null;
                        }
                        mListener.onReaderEvent(ReaderEvent.CARD_INFO_RECEIVED, data);
                    } else if (msg.what == APDUNFC) {
                        Bundle bundle = msg.getData();
                        mListener.onReturnNFCApduResult(
                                bundle.getBoolean(NFCresult),
                                bundle.getString(NFCapdu),
                                bundle.getInt(NFCapdulen));
                    }
            }
        }
    }

    /**
     * Sent as the ordinal in arg1 and rebuilt with values(), so sender and handler depend on the
     * same constant order.
     */
    public enum ReaderEvent {
        CONNECTED,
        DISCONNECTED,
        START_INIT,
        INIT_SUCCESSFULLY,
        INIT_FAILED,
        EJECT_CARD_TIMEOUT,
        SWIPE_CARD,
        EMV_TRANSACTION_STARTED,
        NFC_TRANSACTION_STARTED,
        WAITING_FOR_CARD,
        PAYMENT_CANCELED,
        EJECT_CARD, BAD_SWIPE, LOW_BATTERY, CARD_TIMEOUT, CARD_INFO_RECEIVED, PIN_TIMEOUT
    }

    /**
     * name is a display label; type is the string sent to the server as the reader type for
     * deferred payments and card links. The flags choose Bluetooth lookup, contactless support and
     * USB mode.
     */
    public enum ReaderType {
        P17("CHIP&PIN NFC (P17)", "DSPREAD_QPOSMINI", true, true, true),
        TTK("TTK", "AZUR_KS8223", false, true, false),
        SOFTPOS("SOFTPOS", "com.tap2go.softpos", false, true, false);

        private String name;
        private String type;
        private boolean isWireless;
        private boolean nfcSupported;
        private boolean usbSupported;

        /**
         * Returns null when no reader type has the given string, including for a null argument.
         */
        public static ReaderType FromTypeString(String type) {
            for (ReaderType readerType : ReaderType.values())
                if (readerType.getType().equals(type))
                    return readerType;

            return null;
        }

        ReaderType(String name, String type, boolean isWireless, boolean isNfcSupported, boolean isUsbSupported) {
            this.name = name;
            this.type = type;
            this.isWireless = isWireless;
            this.nfcSupported = isNfcSupported;
            this.usbSupported = isUsbSupported;
        }

        String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public boolean isWireless() {
            return isWireless;
        }

        public boolean isNfcSupported(){
            return nfcSupported;
        }

        public boolean isUsbSupported() {
            return usbSupported;
        }

        public boolean isTTK() {
            return this == TTK;
        }

        public boolean isExternalApp() {
            return this == SOFTPOS;
        }

        /**
         * Only P17 can take deferred payments or deferred card links.
         */
        public boolean offlineSupported() {
            return this == P17;
        }

        public boolean isConfigSupported() {
            return false;
        }

        public boolean isMultiInputSupported() {
            return true;
        }
    }
}
