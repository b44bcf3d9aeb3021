/*
 * Drives payments through a separate softpos app instead of card hardware. Each sale, reversal or
 * card link builds an explicit intent to that app's package, carrying the credentials from
 * Settings and the operation data. The calling thread then blocks on mOperationMonitor for up to
 * three minutes. A registered broadcast receiver turns the app's FINISHED or ERROR notifications
 * into mOperationResult and wakes the waiter. setListener must come before start, and start must
 * run before any operation, since operations return null when not running. Registration subscribes
 * on its own and drops the subscription after the reply if the reader is not running.
 */
package ibox.pro.sdk.external.hardware.reader.external_app.softpos;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import ibox.pro.sdk.external.AttachCardContext;
import ibox.pro.sdk.external.PaymentContext;
import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.RegistrationCallback;
import ibox.pro.sdk.external.ReversePaymentContext;
import ibox.pro.sdk.external.hardware.reader.IExternalAppReaderHandler;
import ibox.pro.sdk.external.hardware.reader.ISettings;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;
import ibox.pro.sdk.external.hardware.reader.Utils;

import java.util.Hashtable;

import org.apache.commons.lang.StringUtils;

public class SoftposReader implements IExternalAppReaderHandler {

    /**
     * 3 * 60 * 1000 = 180000 ms, the longest a sale, reversal or card link waits for the app's
     * broadcast.
     */
    private static final int OPERATION_TIMEOUT = 3 * 60 * 1000;
    /**
     * Lazily created with double-checked locking; volatile makes a fully built instance visible to
     * other threads. Only the context from the first getInstance call is kept.
     */
    private static volatile SoftposReader instance;
    /**
     * Read by the receiver thread and by callers without locking, so it is volatile; start sets it
     * and stop and pause clear it.
     */
    private volatile static boolean mRunning;

    /**
     * Stored by startRegistration and invoked when the registration broadcast arrives.
     */
    private RegistrationCallback registrationCallback;
    private ReaderListener mReaderListener;
    private Settings mSettings;
    /**
     * Applied to the settings only inside setSettings, so setCustomReaderParams must be called
     * before setSettings to take effect.
     */
    private Hashtable<String, Object> customReaderParams;
    private volatile boolean mSubscribed;
    
    private static final String APP_ID = "com.tap2go.softpos";
    
    /**
     * Reset to null at the start of each operation and filled in under mOperationMonitor by the
     * broadcast handlers; still null after the wait means no reply came before the timeout.
     */
    private PaymentOperationResult mOperationResult;
    private Context mContext;
    private final Object mOperationMonitor = new Object();
    /**
     * When true, an operation skips waiting and returns a failure result instead of
     * mOperationResult.
     */
    private volatile boolean mOperationCancelled;

    private PaymentEventReceiver softposReceiver = new PaymentEventReceiver();

    /**
     * Returns the single shared instance; the context argument is ignored after the first call.
     */
    public static SoftposReader getInstance(Context context) {
        if (instance == null) {
            synchronized (SoftposReader.class) {
                if (instance == null) {
                    instance = new SoftposReader(context);
                }
            }
        }
        return instance;
    }
    
    private SoftposReader(Context context) {
        mContext = context;
    }
    
    private Context getContext() {
        return mContext;
    }
    private boolean isRunning() {
        return mRunning;
    }

    public boolean isSubscribed() {
        return mSubscribed;
    }

    /**
     * Registers the receiver for all four notification actions at most once, using mSubscribed to
     * keep repeated calls from registering it twice.
     */
    public synchronized void subscribe() {
        if (!mSubscribed) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SoftposReader.Broadcast.ActionPayment);
            filter.addAction(SoftposReader.Broadcast.ActionConfig);
            filter.addAction(SoftposReader.Broadcast.ActionAttach);
            filter.addAction(SoftposReader.Broadcast.ActionRegistration);
            // The softpos app sends these, so the receiver is exported; Android 14 refuses a
            // registration that does not say so.
            ContextCompat.registerReceiver(mContext, softposReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
            mSubscribed = true;
        }
    }

    /**
     * The guard avoids a second unregisterReceiver, which Android rejects with
     * IllegalArgumentException.
     */
    public synchronized void unSubscribe() {
        if (mSubscribed) {
            mContext.unregisterReceiver(softposReceiver);
            mSubscribed = false;
        }
    }
    
    @Override
    public void start() {
        // Without a listener nothing happens, not even setting the running flag, so setListener
        // has to be called first.
        if (mReaderListener != null) {
            Context context = getContext();
            if(context != null) {
                // There is no hardware to initialise, so the listener gets connection, init start
                // and a successful init stop in a row.
                mRunning = true;
                subscribe();
                mReaderListener.onConnectionChanged(true);
                mReaderListener.onStartInit();
                mReaderListener.onStopInit(true, null);
            }else {
                // Reached only when the instance was created with a null context.
                mReaderListener.onConnectionChanged(false);
            }
        }
    }

    @Override
    public void stop() {
        if(isSubscribed()){
            Context context = getContext();
            if(context != null){
                unSubscribe();
            }
        }
        mRunning = false;
    }


    @Override
    public void pause() {
        // Clears the running flag but keeps the receiver registered; meanwhile isConnected reports
        // false, operations return null and payment, config and attach broadcasts are dropped.
        mRunning = false;
    }

    @Override
    public boolean isConnected() {
        return mRunning;
    }
    
    @Override
    public void setListener(ReaderListener readerListener) {
        mReaderListener = readerListener;
    }

    @Override
    public boolean setSettings(ISettings settings) {
        if (settings instanceof Settings){
            mSettings = (Settings) settings;
            mSettings.updateFromCustomParams(customReaderParams);
            return true;
        }
        return false;
    }

    @Override
    public ISettings getSettings() {
        return mSettings;
    }

    @Override
    public PaymentOperationResult sale(PaymentContext context) {
        if (!isRunning()) return null;

        synchronized (mOperationMonitor) {
            Context appContext = getContext();
            if(appContext != null){
                // Clears the previous outcome so that a stale result cannot be mistaken for this
                // operation's reply.
                mOperationResult = null;
                mOperationCancelled = false;

                Intent intent = new Intent(Actions.Payment.Action);
                intent.setPackage(APP_ID);
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if(mSettings!= null) {
                    intent.putExtra(Actions.Login, mSettings.getLogin());
                    intent.putExtra(Actions.AccessCode, mSettings.getAccessCode());
                }
                if(context != null) {
                    intent.putExtra(Actions.Amount, context.getAmount());
                    // The payment context must carry a currency, because its code is read without
                    // a null check.
                    intent.putExtra(Actions.Currency, context.getCurrency().getCode());
                    intent.putExtra(Actions.Description, context.getDescription());
                    // Aux data is passed as its toString form, or as an empty string when absent.
                    intent.putExtra(Actions.Purchases, (context.getAuxData() == null) ? "" : context.getAuxData().toString());
                    intent.putExtra(Actions.ReceiptEmail, context.getReceiptEmail());
                    intent.putExtra(Actions.ReceiptPhone, context.getReceiptPhone());
                    intent.putExtra(Actions.ExtID, context.getExtID());
                    intent.putExtra(Actions.SuppressSignatureWarning, context.isSuppressSignatureWaiting());
                    intent.putExtra(Actions.SkipFiscalization, context.isSkipFiscalization());

                    // Product code and text data go out only when a non-empty product code is set;
                    // text data is also skipped when null.
                    if (StringUtils.isNotEmpty(context.getPaymentProductCode())) {

                        intent.putExtra(Actions.Payment.ProductCode, context.getPaymentProductCode());

                        if (context.getPaymentProductTextData() != null){
                            intent.putExtra(Actions.Payment.ProductTextData, context.getPaymentProductTextData());
                        }

                        // image data is read but not passed to the app
                        context.getPaymentProductImageData();
                    }
                }

                // When Utils.isAccessible rejects the intent, a failure result is set at once, so
                // the wait below is skipped and the caller gets it directly.
                if (Utils.isAccessible(appContext, intent)) {
                    appContext.startActivity(intent);
                }else {
                    if(mReaderListener != null) {
                        mReaderListener.onConnectionChanged(false);
                    }
                    mOperationResult = new PaymentOperationResult().setSuccess(false);
                }
                // wait releases mOperationMonitor so the receiver's synchronized handler can store
                // the result and call notifyAll. After three minutes without a reply it returns
                // with the result still null, and sale then returns null.
                if(mOperationResult == null && !mOperationCancelled){
                    try {
                        mOperationMonitor.wait(OPERATION_TIMEOUT);
                    } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                }

                if(!mOperationCancelled){
                    return mOperationResult;
                }
            }
        }
        return new PaymentOperationResult().setSuccess(false);
    }

    /**
     * Shared by void_ and refund and follows the same start, wait and return steps as sale, but
     * sends the transaction id, the reverse mode and the return amount.
     */
    private PaymentOperationResult reverse(ReversePaymentContext context, PaymentController.ReverseAction action) {
        if (!isRunning()) return null;

        synchronized (mOperationMonitor) {
            Context appContext = getContext();
            if(appContext != null){
                mOperationResult = null;
                mOperationCancelled = false;

                Intent intent = new Intent(Actions.Reverse.Action);
                intent.setPackage(APP_ID);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if(mSettings!= null) {
                    intent.putExtra(Actions.Login, mSettings.getLogin());
                    intent.putExtra(Actions.AccessCode, mSettings.getAccessCode());
                }
                if(context != null) {
                    intent.putExtra(Actions.Reverse.TranID, context.getTransactionID());
                    // The enum constant name is sent as text, so the app receives either CANCEL or
                    // RETURN.
                    intent.putExtra(Actions.Reverse.Mode, action.name());
                    intent.putExtra(Actions.Amount, context.getReturnAmount());
                    intent.putExtra(Actions.Currency, context.getCurrency().getCode());
                    intent.putExtra(Actions.Purchases, (context.getAuxData() == null) ? "" : context.getAuxData().toString());
                    intent.putExtra(Actions.ReceiptEmail, context.getReceiptEmail());
                    intent.putExtra(Actions.ReceiptPhone, context.getReceiptPhone());
                    intent.putExtra(Actions.ExtID, context.getExtID());
                    intent.putExtra(Actions.SuppressSignatureWarning, context.isSuppressSignatureWaiting());
                    intent.putExtra(Actions.SkipFiscalization, context.isSkipFiscalization());
                }

                if (Utils.isAccessible(appContext, intent)) {
                    appContext.startActivity(intent);
                }else {
                    if(mReaderListener != null) {
                        mReaderListener.onConnectionChanged(false);
                    }
                    mOperationResult = new PaymentOperationResult().setSuccess(false);
                }

                if(mOperationResult == null && !mOperationCancelled){
                    try {
                        mOperationMonitor.wait(OPERATION_TIMEOUT);
                    } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                }

                if(!mOperationCancelled){
                    return mOperationResult;
                }
            }
        }
        return new PaymentOperationResult().setSuccess(false);
    }

    @Override
    public PaymentOperationResult void_(ReversePaymentContext context) {
        return reverse(context, PaymentController.ReverseAction.CANCEL);
    }

    @Override
    public PaymentOperationResult refund(ReversePaymentContext context) {
        return reverse(context, PaymentController.ReverseAction.RETURN);
    }

    /**
     * Unlike sale, the context is dereferenced without a null check, so it must be non-null; only
     * its currency code is sent.
     */
    @Override
    public PaymentOperationResult createLinkedCard(AttachCardContext context) {
        if (!isRunning()) return null;

        synchronized (mOperationMonitor) {
            Context appContext = getContext();
            if(appContext != null){
                mOperationResult = null;
                mOperationCancelled = false;

                Intent intent = new Intent(Actions.Attach.Action);
                intent.setPackage(APP_ID);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if(mSettings!= null) {
                    intent.putExtra(Actions.Login, mSettings.getLogin());
                    intent.putExtra(Actions.AccessCode, mSettings.getAccessCode());
                }
                intent.putExtra(Actions.Currency, context.getCurrency().getCode());
                if (Utils.isAccessible(appContext, intent)) {
                    appContext.startActivity(intent);
                }else {
                    if(mReaderListener != null) {
                        mReaderListener.onConnectionChanged(false);
                    }
                    mOperationResult = new PaymentOperationResult().setSuccess(false);
                }
                if(mOperationResult == null && !mOperationCancelled){
                    try {
                        mOperationMonitor.wait(OPERATION_TIMEOUT);
                    } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                }

                if(!mOperationCancelled){
                    return mOperationResult;
                }
            }
        }
        return new PaymentOperationResult().setSuccess(false);
    }

    /**
     * Does not block; the outcome reaches the listener later through onConfigBroadcastReceived. A
     * missing context, a stopped reader or an unreachable app all report onAutoConfigError at
     * once.
     */
    public void startAutoConfig() {
        Context context = getContext();
        if(context != null && isRunning()) {
            Intent intent = new Intent(Actions.Config.Action);
            intent.setPackage(APP_ID);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if(mSettings!= null) {
                intent.putExtra(Actions.Login, mSettings.getLogin());
                intent.putExtra(Actions.AccessCode, mSettings.getAccessCode());
            }
            if (Utils.isAccessible(context, intent)) {
                context.startActivity(intent);
            }else{
                if(mReaderListener != null) {
                    mReaderListener.onAutoConfigError();
                }
            }
        }else{
            if(mReaderListener != null) {
                mReaderListener.onAutoConfigError();
            }
        }
    }

    /**
     * Works even when the reader is not running; it subscribes so that the reply can be received.
     * It sends the login and secret key rather than the access code. If the app cannot be reached,
     * it opens the app's store page instead.
     */
    public void startRegistration(RegistrationCallback registrationCallback) {
        Context context = getContext();
        this.registrationCallback = registrationCallback;
        if(context != null) {
            subscribe();
            Intent intent = new Intent(Actions.Registration.Action);
            intent.setPackage(APP_ID);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if(mSettings!= null) {
                intent.putExtra(Actions.Login, mSettings.getLogin());
                intent.putExtra(Actions.SecretKey, mSettings.getSecretKey());
            }

            if (Utils.isAccessible(context, intent)) {
                context.startActivity(intent);
            }else{
                try {
                    // A market: URI needs a store app to handle it; when none exists,
                    // ActivityNotFoundException falls back to the web listing.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_ID)));
                }
                catch (ActivityNotFoundException ex) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + APP_ID)));
                }
            }
        }else{
            if(registrationCallback != null) {
                // With no context the callback fails immediately with null data.
                registrationCallback.onFailed(null);
            }
        }

    }

    /**
     * Only stores the map and returns this for chaining; it is applied on the next setSettings
     * call.
     */
    public SoftposReader setCustomReaderParams(Hashtable<String , Object> customReaderParams){
        this.customReaderParams = customReaderParams;
        return this;
    }
    
    /**
     * Does nothing without a listener, so a sale started with no listener waits out the full
     * timeout. Any state other than FINISHED or ERROR is ignored.
     */
    private void onPaymentBroadcastReceived(String state, String data, int errorCode, Bundle extra) {
        if(mReaderListener != null) {
            switch (state) {
                case Broadcast.FINISHED:
                    synchronized (mOperationMonitor) {
                        // Success is decided only by a non-empty transaction id in data; for
                        // example, a FINISHED broadcast with empty data yields a failed result
                        // that still carries no error message.
                        mOperationResult = new PaymentOperationResult()
                                .setResultTranID(data)
                                .setPanHash((extra == null) ? null : extra.getString(SoftposReader.Broadcast.OperationDetails.PANHash))
                                .setSuccess(StringUtils.isNotEmpty(data));
                        // Wakes the thread blocked in sale or reverse, which then reads this
                        // result.
                        mOperationMonitor.notifyAll();
                    }
                    break;

                case Broadcast.ERROR:
                    synchronized (mOperationMonitor) {
                        mOperationResult = new PaymentOperationResult().setSuccess(false).setErrorMsg(data).setErrorCode(errorCode);
                        mOperationMonitor.notifyAll();
                    }
                    break;
            }
        }
    }

    /**
     * Maps FINISHED to onAutoConfigFinished with an empty string and false, and ERROR to
     * onAutoConfigError; data and errorCode are not forwarded.
     */
    private void onConfigBroadcastReceived(String state, String data, int errorCode) {
        if(mReaderListener != null) {
            switch (state) {
                case Broadcast.FINISHED:
                    mReaderListener.onAutoConfigFinished("", false);
                    break;

                case Broadcast.ERROR:
                    mReaderListener.onAutoConfigError();
                    break;
            }
        }
    }

    /**
     * Mirrors the payment handler for card linking, but without a PAN hash.
     */
    private void onAttachBroadcastReceived(String state, String data, int errorCode) {
        if(mReaderListener != null) {
            switch (state) {
                case Broadcast.FINISHED:
                    synchronized (mOperationMonitor) {
                        mOperationResult = new PaymentOperationResult()
                                .setResultTranID(data)
                                .setSuccess(StringUtils.isNotEmpty(data));
                        mOperationMonitor.notifyAll();
                    }
                    break;

                case Broadcast.ERROR:
                    synchronized (mOperationMonitor) {
                        mOperationResult = new PaymentOperationResult().setSuccess(false).setErrorMsg(data).setErrorCode(errorCode);
                        mOperationMonitor.notifyAll();
                    }
                    break;
            }
        }
    }

    /**
     * A subscription made only for registration is dropped here when the reader is not running,
     * even if no callback is set. After that, later broadcasts are no longer received.
     */
    private void onRegistrationBroadcastReceived(String state, String data) {
        if (!isRunning()) {
            unSubscribe();
        }
        if(registrationCallback != null) {
            switch (state) {
                case Broadcast.FINISHED:
                    registrationCallback.onFinished(data);
                    break;
                case Broadcast.ERROR:
                    registrationCallback.onFailed(data);
                    break;
            }
        }
    }

    /**
     * Receives the softpos app's notifications on the main thread and routes them by action to the
     * handlers above.
     */
    private class PaymentEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores everything unless the payment controller's current reader type is SOFTPOS
            // and the intent has a non-empty action.
            if ((PaymentController.getInstance().getReaderType() != PaymentController.ReaderType.SOFTPOS) || intent == null || StringUtils.isEmpty(intent.getAction())){
                return;
            }
            String state = intent.getStringExtra(Broadcast.Notification);
            // A broadcast without a state is dropped, so the handlers' switch statements never see
            // null.
            if(StringUtils.isEmpty(state)){
                return;
            }
            String data = intent.getStringExtra(Broadcast.Data);
            // A missing error code reads as 0.
            int errorCode = intent.getIntExtra(Broadcast.ErrorCode, 0);
            // Payment, config and attach notifications count only while running; registration
            // below is handled regardless.
            if (isRunning()) {
                if (intent.getAction().equals(Broadcast.ActionPayment)){
                    Bundle extra = intent.getBundleExtra(SoftposReader.Broadcast.OpDetails);
                    onPaymentBroadcastReceived(state, data, errorCode, extra);
                } else if (intent.getAction().equals(Broadcast.ActionConfig)) {
                    onConfigBroadcastReceived(state, data, errorCode);
                } else if (intent.getAction().equals(Broadcast.ActionAttach)) {
                    onAttachBroadcastReceived(state, data, errorCode);
                }
            }
            if (intent.getAction().equals(Broadcast.ActionRegistration)) {
                if(SoftposReader.Broadcast.FINISHED.equals(state)){
                    Bundle extra = intent.getBundleExtra(SoftposReader.Broadcast.RegDetails);
                    // For a finished registration, the access code from the details bundle
                    // replaces data, and the Data extra is kept when that key is absent.
                    if (extra != null) data = extra.getString(SoftposReader.Broadcast.RegistrationDetails.AccessCode,data);
                }
                onRegistrationBroadcastReceived(state, data);
            }
        }
    }

    /**
     * Actions and extra names of the broadcasts this receiver listens for; they must match what
     * the softpos app sends.
     */
    static class Broadcast {
        public static final String ActionPayment = "com.tap2go.softpos.payment.NOTIFICATION";
        public static final String ActionConfig = "com.tap2go.softpos.config.NOTIFICATION";
        public static final String ActionAttach = "com.tap2go.softpos.attach.NOTIFICATION";
        public static final String ActionRegistration = "com.tap2go.softpos.registration.NOTIFICATION";
        static final String Notification = "Notification";
        static final String Data = "Data";
        static final String ErrorCode = "ErrorCode";
        public static final String OpDetails = "OperationDetails";
        private static final String RegDetails = "RegistrationDetails";

        public final static class OperationDetails {
            public static final String PANHash = "PANHash";
        }

        //Possible states
        private static final String STARTED = "STARTED";
        /**
         * Only FINISHED and ERROR are acted on by the handlers; other states pass through unused.
         */
        private static final String FINISHED = "FINISHED";
        private static final String ERROR = "ERROR";
        private static final String READER_EVENT = "READER_EVENT";

        private static final class RegistrationDetails {
            private static final String AccessCode = "AccessCode";

        }
    }

    /**
     * Activity actions and extra names for intents sent to the softpos app; the keys must match
     * what that app reads.
     */
    private static class Actions {
        static final String Login = "Login";
        static final String AccessCode = "AccessCode";

        static final String Amount = "Amount";
        static final String Currency = "Currency";
        static final String Description = "Description";
        static final String Purchases = "Purchases";
        static final String ExtID = "ExtID";
        static final String ReceiptEmail = "ReceiptEmail";
        static final String ReceiptPhone = "ReceiptPhone";
        static final String SuppressSignatureWarning = "SuppressSignatureWarning";
        static final String SkipFiscalization = "SkipFiscalization";
        static final String TranID = "TranID";

        static class Payment {
            static final String Action = "com.tap2go.softpos.acceptpayment";

            static final String ProductCode = "ProductCode";
            static final String ProductTextData = "ProductTextData";
            static final String ProductImageData = "ProductImageData";
        }

        static class Reverse {
            static final String Action = "com.tap2go.softpos.reversepayment";

            static final String TranID = "TranID";
            static final String Mode = "Mode";
        }

        public static class Registration {
            public static final String Action = "com.tap2go.softpos.registration";
        }

        static class Attach {
            public static final String Action = "com.tap2go.softpos.attach.new";
        }

        static class Config {
            static final String Action = "com.tap2go.softpos.config";
        }

        static final String ErrorMessage = "ErrorMessage";
        /**
         * Sent only by startRegistration, in place of the access code used by the other
         * operations.
         */
        static final String SecretKey = "SecretKey";
    }

}
