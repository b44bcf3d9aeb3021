/*
 * Runs a sale by wrapping a PaymentContext and forwarding most queries to it, so the context stays
 * the one record of the payment's settings; only extOperationID is kept apart. The constructor
 * derives an input type from the payment method, and setInputType and setReaderData write through
 * to both the base operation and the context. submit picks one server call: a resubmit by RRN for
 * TTK readers, a transaction lookup for SOFTPOS readers, or a full payment submit. Deferred
 * payments make submit return null without calling the server, and getOperationContext hands out
 * the same context as the Serializable state.
 */
package ibox.pro.sdk.external;

import android.content.Context;

import ibox.pro.sdk.external.entities.APIPaymentActionResult;
import ibox.pro.sdk.external.hardware.reader.ReaderInfo;

import java.io.Serializable;
import java.math.BigDecimal;

class PaymentOperation extends AbstractOperation {
    /**
     * Held on the operation rather than in the context, so it is not part of the Serializable
     * state returned by getOperationContext; the TTK and SOFTPOS branches of submit identify the
     * transaction by this value alone.
     */
    private String extOperationID;
    private PaymentContext paymentContext;

    PaymentOperation(SessionData sessionData, PaymentContext context) {
        super(sessionData);
        // Must be assigned before the switch, because the overridden setInputType called from it
        // writes into paymentContext.
        this.paymentContext = context;
        // CARD and LINKED_CARD have no case and leave the input type unset; for LINKED_CARD submit
        // later falls back to SWIPE.
        switch (context.getMethod()) {
            case CASH:
                setInputType(PaymentController.PaymentInputType.CASH);
                break;
            case CREDIT:
                setInputType(PaymentController.PaymentInputType.CREDIT);
                break;
            case PREPAID:
                setInputType(PaymentController.PaymentInputType.PREPAID);
                break;
            case OUTER_CARD:
                setInputType(PaymentController.PaymentInputType.OUTER_CARD);
                break;
            case OTHER:
                setInputType(PaymentController.PaymentInputType.OTHER);
                break;
        }
    }

    PaymentContext getContext() {
        return paymentContext;
    }

    /**
     * Keeping both copies in step means getInputType on the operation and the input type in the
     * serialized context always agree.
     */
    @Override
    void setInputType(PaymentController.PaymentInputType inputType) {
        super.setInputType(inputType);
        paymentContext.setInputType(inputType);
    }

    @Override
    void setReaderData(PaymentController.ReaderType readerType, ReaderInfo readerInfo, String readerData) {
        super.setReaderData(readerType, readerInfo, readerData);
        paymentContext.setReaderData(readerType, readerInfo, readerData);
    }

    @Override
    String getTransactionID() {
        return paymentContext.getTransactionID();
    }

    /**
     * Stored only in the context, which getTransactionID also reads, so the ID travels with the
     * serialized context.
     */
    @Override
    void setTransactionID(String id) {
        paymentContext.setTransactionID(id);
    }

    @Override
    String getExtID() {
        return paymentContext.getExtID();
    }

    @Override
    void setExtOperationID(String extOperationID) {
        this.extOperationID = extOperationID;
    }

    @Override
    String getExtOperationID() {
        return extOperationID;
    }

    @Override
    String getExtTranData() {
        return paymentContext.getExtTranData();
    }

    /**
     * Needs both the context's deferred flag and a reader type that supports offline work; a null
     * reader type, as for a cash payment, makes this false so the payment is submitted at once.
     */
    @Override
    boolean isDeferred() {
        return paymentContext.isDeferred() &&
                getReaderType() != null && getReaderType().offlineSupported();
    }

    /**
     * A null method is treated like CARD, so an unspecified payment still asks for a reader.
     */
    @Override
    boolean requireReader() {
        return paymentContext.getMethod() == null ||
                paymentContext.getMethod() == PaymentController.PaymentMethod.CARD;
    }

    /**
     * When the context's NFC flag is set, swipe and chip are both refused.
     */
    @Override
    boolean acceptSwipe() {
        return !paymentContext.getNFC();
    }

    @Override
    boolean acceptEMV() {
        return !paymentContext.getNFC();
    }

    @Override
    double getAmount() {
        return paymentContext.getAmount();
    }

    @Override
    PaymentController.Currency getCurrency() {
        return paymentContext.getCurrency();
    }

    @Override
    int getERN() {
        return paymentContext.getErn();
    }

    @Override
    String getDescription() {
        return paymentContext.getDescription();
    }

    @Override
    String getAcquirerCode() {
        return paymentContext.getAcquirerCode();
    }

    @Override
    APIPaymentActionResult submit(Context androidContext) {
        // These two branches need extOperationID to be set before submit; any other reader type,
        // or a payment without a reader, falls through to the general submit below.
        if (requireReader()) {
            if (getReaderType() == PaymentController.ReaderType.TTK)
                return APIClient.Payment.reSubmitByRRN(androidContext, getSessionData(),
                        extOperationID, paymentContext.getPaymentProductCode(), paymentContext.getPaymentProductTextData(),
                        paymentContext.getPaymentProductImageData(), paymentContext.getAuxData(), paymentContext.getImagePath(),
                        paymentContext.getReceiptEmail(), paymentContext.getReceiptPhone(),
                        paymentContext.getExtID(), paymentContext.getExtTranData(), paymentContext.isSuppressSignatureWaiting(),
                        paymentContext.isSkipFiscalization(), paymentContext.getFiscalRouteProfile());
            else if (getReaderType() == PaymentController.ReaderType.SOFTPOS) {
                return APIPaymentActionResult.FromGetHistory(APIClient.Report.getTransactionByID(androidContext, getSessionData(), extOperationID));
            }
        }

        // The base input type wins; only when it is null is one derived from the method. CARD has
        // no case, so a card payment with no input type sends null, while LINKED_CARD becomes
        // SWIPE.
        PaymentController.PaymentInputType inputType = getInputType();
        if (inputType == null) {
            switch (paymentContext.getMethod()) {
                case CASH:
                    inputType = PaymentController.PaymentInputType.CASH;
                    break;
                case CREDIT:
                    inputType = PaymentController.PaymentInputType.CREDIT;
                    break;
                case PREPAID:
                    inputType = PaymentController.PaymentInputType.PREPAID;
                    break;
                case OUTER_CARD:
                    inputType = PaymentController.PaymentInputType.OUTER_CARD;
                    break;
                case OTHER:
                    inputType = PaymentController.PaymentInputType.OTHER;
                    break;
                case LINKED_CARD:
                    inputType = PaymentController.PaymentInputType.SWIPE;
                    break;
            }
        }
        // Checked after the fallback but before any server call, so a null result means nothing
        // was sent.
        if (isDeferred())
            return null;

        // Several arguments depend on the method: the cash-received amount only for CASH (zero
        // otherwise), the reader type string only for CARD, the linked card ID only for
        // LINKED_CARD, and the swipe-over-chip flag only when the input type is SWIPE. Reader data
        // and reader info are passed for every method.
        return APIClient.Payment.submit(androidContext, getSessionData(), paymentContext.getTransactionID(),
                paymentContext.getCurrency().name(), paymentContext.getDescription(),
                paymentContext.getAmountBig(),
                paymentContext.getMethod() == PaymentController.PaymentMethod.CASH ? paymentContext.getAmountCashGotBig() : BigDecimal.ZERO,
                paymentContext.getMethod() == PaymentController.PaymentMethod.CARD ? getReaderTypeString() : null,
                getReaderData(),
                getReaderInfo(),
                paymentContext.getMethod() == PaymentController.PaymentMethod.LINKED_CARD ? paymentContext.getLinkedCardID() : null,
                inputType,
                inputType == PaymentController.PaymentInputType.SWIPE ? isAllowSwipeOwerChip() : false,
                paymentContext.getImagePath(),
                paymentContext.getPaymentProductCode(), paymentContext.getPaymentProductTextData(),
                paymentContext.getPaymentProductImageData(),
                PaymentController.getInstance().isSingleStepEMV(), paymentContext.getAuxData(),
                paymentContext.getAcquirerCode(),
                paymentContext.getReceiptEmail(), paymentContext.getReceiptPhone(),
                paymentContext.getExtID(), paymentContext.getExtTranData(), paymentContext.isSuppressSignatureWaiting(),
                paymentContext.isSkipFiscalization(), paymentContext.getFiscalRouteProfile());
    }

    /**
     * Returns the same context object the operation reads and writes, not a copy.
     */
    @Override
    Serializable getOperationContext() {
        return paymentContext;
    }
}
