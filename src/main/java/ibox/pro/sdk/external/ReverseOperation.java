/*
 * Carries out the cancel or return of an earlier transaction, driven by a ReversePaymentContext
 * and the TransactionItem being reversed. setTran2cancel has to come first: it fills in a missing
 * currency and return amount from the transaction, and isPartial, isOrphan, the allowed input
 * types and submit all read that transaction. CNP checks, the partial-amount comparison and the
 * allowed input types decide whether a reader is needed and which server call submit makes. The
 * choices are an RRN resubmit for TTK, a transaction lookup for SOFTPOS, an orphan reverse when
 * the transaction has no ID, or a CNP or card reverse otherwise.
 */
package ibox.pro.sdk.external;

import android.content.Context;

import ibox.pro.sdk.external.entities.APIPaymentActionResult;
import ibox.pro.sdk.external.entities.TransactionItem;
import ibox.pro.sdk.external.hardware.reader.IReaderHandler;
import ibox.pro.sdk.external.hardware.reader.ReaderInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;

import org.apache.commons.lang.StringUtils;

class ReverseOperation extends AbstractOperation {

    /**
     * Kept outside the context; the TTK and SOFTPOS branches of submit identify the transaction
     * only by this value.
     */
    private String extOperationID;
    private TransactionItem tran2cancel;
    private ReversePaymentContext reversePaymentContext;

    /**
     * The ID of the reversal result; once set it overrides the context's transaction ID in
     * getTransactionID, and while null that getter falls back to the context.
     */
    private String resultTranID;
    /**
     * Built lazily and cached by getAllowedInputTypes; it stays null until that method runs with a
     * transaction set.
     */
    private HashSet<PaymentController.PaymentInputType> allowedInputTypes;

    ReverseOperation(SessionData sessionData, ReversePaymentContext context) {
        super(sessionData);
        this.reversePaymentContext = context;
    }

    ReversePaymentContext getContext() {
        return reversePaymentContext;
    }

    /**
     * Only fills gaps in the context: the currency is found by comparing each currency's numeric
     * code, as a string, with the transaction's currency ID (code 123 matches "123"); if nothing
     * matches it stays null. The return amount defaults to getAmountEff, while isPartial compares
     * against getAmount.
     */
    ReverseOperation setTran2cancel(TransactionItem tran2cancel) {
        this.tran2cancel = tran2cancel;
        if (reversePaymentContext.getCurrency() == null) {
            for (PaymentController.Currency c : PaymentController.Currency.values()) {
                if (String.valueOf(c.getCode()).equals(tran2cancel.getCurrencyId()))
                    reversePaymentContext.setCurrency(c);
            }
        }
        if (reversePaymentContext.getReturnAmount() == null) {
            reversePaymentContext.setReturnAmount(tran2cancel.getAmountEff());
        }
        return this;
    }

    TransactionItem getTran2Cancel() {
        return tran2cancel;
    }

    /**
     * A null action counts as CANCEL here. A partial-capable CNP flag allows any amount, whereas
     * the plain flag only allows the full amount; for example, with canReturnCNP true,
     * canReturnCNPPartial false and 50 returned of 100, this gives false and the reversal needs a
     * card.
     */
    boolean isCNP() {
        TransactionItem tran = getTran2Cancel();
        if (tran == null) return false;
        PaymentController.ReverseAction action = reversePaymentContext.getAction();
        if (action == null) action = PaymentController.ReverseAction.CANCEL;
        switch (action) {
            case RETURN:
                return tran.canReturnCNPPartial() || (tran.canReturnCNP() && !isPartial());
            default:
                return tran.canCancelCNPPartial() || (tran.canCancelCNP() && !isPartial());
        }
    }

    /**
     * Both amounts are rounded half-up to the currency's exponent before comparing, so
     * floating-point noise does not count. With an exponent of 2 and an original of 100, a return
     * of 99.995 rounds to 100.00 and is full, while 99.99 is partial; a larger amount is never
     * partial. Needs both the currency and the transaction to be set.
     */
    boolean isPartial() {
        return BigDecimal.valueOf(reversePaymentContext.getReturnAmount().doubleValue()).setScale(reversePaymentContext.getCurrency().getE(), RoundingMode.HALF_UP)
                .compareTo(BigDecimal.valueOf(getTran2Cancel().getAmount()).setScale(reversePaymentContext.getCurrency().getE(), RoundingMode.HALF_UP)) < 0;
    }

    /**
     * A null or empty transaction ID marks the reversal as orphan, and submit then calls
     * submitOrphan, which needs no transaction ID.
     */
    boolean isOrphan() {
        return StringUtils.isEmpty(getTran2Cancel().getID());
    }

    /**
     * Explicit cancel/return types on the transaction take precedence. Without them, a CHIP or NFC
     * original may only be reversed by SWIPE, and any other original by its own input type; an NFC
     * original thus gives {SWIPE}, so acceptSwipe is true and acceptEMV and acceptNFC are false.
     * With no transaction the result is null and nothing is cached.
     */
    HashSet<PaymentController.PaymentInputType> getAllowedInputTypes() {
        if (allowedInputTypes == null) {
            TransactionItem item = getTran2Cancel();
            if (item != null) {
                allowedInputTypes = new HashSet<>();
                if (item.getCancelReturnTypes() != null)
                    allowedInputTypes.addAll(item.getCancelReturnTypes());
                else {
                    if (item.getInputType() == PaymentController.PaymentInputType.CHIP ||
                            item.getInputType() == PaymentController.PaymentInputType.NFC) {
                        allowedInputTypes.add(PaymentController.PaymentInputType.SWIPE);
                    } else
                        allowedInputTypes.add(item.getInputType());
                }
            }
        }
        return allowedInputTypes;
    }

    /**
     * Reads the field directly rather than through getAllowedInputTypes, so it reports true until
     * that getter has built the set.
     */
    boolean onlyCardInputAllowed() {
        return allowedInputTypes == null || (!allowedInputTypes.contains(PaymentController.PaymentInputType.CASH) &&
                !allowedInputTypes.contains(PaymentController.PaymentInputType.PREPAID) &&
                !allowedInputTypes.contains(PaymentController.PaymentInputType.CREDIT) &&
                !allowedInputTypes.contains(PaymentController.PaymentInputType.OUTER_CARD) &&
                !allowedInputTypes.contains(PaymentController.PaymentInputType.OTHER));
    }

    void setAction(PaymentController.ReverseAction action) {
        reversePaymentContext.setAction(action);
    }

    PaymentController.ReverseAction getAction() {
        return reversePaymentContext.getAction();
    }

    @Override
    IReaderHandler.ChipTransactionType getChipTransactionType() {
        // Any action other than CANCEL, including null, maps to the RETURN chip transaction type.
        return reversePaymentContext.getAction() == PaymentController.ReverseAction.CANCEL ? IReaderHandler.ChipTransactionType.CANCEL : IReaderHandler.ChipTransactionType.RETURN;
    }

    @Override
    String getTransactionID() {
        return resultTranID == null ? reversePaymentContext.getTransactionID() : resultTranID;
    }

    @Override
    void setTransactionID(String id) {
        this.resultTranID = id;
    }

    @Override
    String getExtID() {
        return reversePaymentContext.getExtID();
    }

    @Override
    String getExtOperationID() {
        return extOperationID;
    }

    @Override
    String getExtTranData() {
        return reversePaymentContext.getExtTranData();
    }

    @Override
    void setExtOperationID(String extOperationID) {
        this.extOperationID = extOperationID;
    }

    /**
     * A CNP reversal never needs a reader. Otherwise one is needed when only card input is
     * allowed, when no input type has been chosen yet, or when the chosen type is a card type.
     */
    @Override
    boolean requireReader() {
        return !isCNP() && (onlyCardInputAllowed() || getInputType() == null || getInputType().isCard());
    }

    @Override
    boolean acceptSwipe() {
        return getAllowedInputTypes() != null && getAllowedInputTypes().contains(PaymentController.PaymentInputType.SWIPE);
    }

    @Override
    boolean acceptEMV() {
        return getAllowedInputTypes() != null && getAllowedInputTypes().contains(PaymentController.PaymentInputType.CHIP);
    }

    @Override
    boolean acceptNFC() {
        return getAllowedInputTypes() != null && getAllowedInputTypes().contains(PaymentController.PaymentInputType.NFC);
    }

    /**
     * Reports 0.0 while no return amount is set, for example before setTran2cancel.
     */
    @Override
    double getAmount() {
        return reversePaymentContext.getReturnAmount() == null ? 0.0 : reversePaymentContext.getReturnAmount().doubleValue();
    }

    @Override
    PaymentController.Currency getCurrency() {
        return reversePaymentContext.getCurrency();
    }

    @Override
    int getERN() {
        return reversePaymentContext.getErn();
    }

    @Override
    String getDescription() {
        return getTran2Cancel() == null ? null : getTran2Cancel().getDescription();
    }

    /**
     * Always null for this operation, although submitOrphan sends the context's acquirer code
     * directly.
     */
    @Override
    String getAcquirerCode() {
        return null;
    }

    @Override
    APIPaymentActionResult submit(Context androidContext) {
        // Same reader shortcuts as a payment, but the RRN resubmit carries no product code,
        // product data or image path.
        if (requireReader()) {
            if (getReaderType() == PaymentController.ReaderType.TTK)
                return APIClient.Payment.reSubmitByRRN(androidContext, getSessionData(), extOperationID, null, null, null,
                        reversePaymentContext.getAuxData(), null, reversePaymentContext.getReceiptEmail(),
                        reversePaymentContext.getReceiptPhone(), reversePaymentContext.getExtID(),
                        reversePaymentContext.getExtTranData(), reversePaymentContext.isSuppressSignatureWaiting(),
                        reversePaymentContext.isSkipFiscalization(), reversePaymentContext.getFiscalRouteProfile());
            else if (getReaderType() == PaymentController.ReaderType.SOFTPOS) {
                return APIPaymentActionResult.FromGetHistory(APIClient.Report.getTransactionByID(androidContext, getSessionData(), extOperationID));
            }
        }
        PaymentController.PaymentInputType inputType = getInputType();
        String inputTypeString = getReaderTypeString();
        String readerData = getReaderData();
        ReaderInfo readerInfo = getReaderInfo();
        // The swipe-over-chip permission is only sent when the card was actually swiped.
        boolean allowSwipeForChip = isAllowSwipeOwerChip() && inputType == PaymentController.PaymentInputType.SWIPE;

        // For non-card input types, and for a null input type, the reader fields are cleared so no
        // card data is sent.
        if (inputType != PaymentController.PaymentInputType.SWIPE && inputType != PaymentController.PaymentInputType.CHIP && inputType != PaymentController.PaymentInputType.NFC) {
            inputTypeString = null;
            readerData = null;
            readerInfo = null;
        }

        // The orphan call passes getReaderTypeString() itself rather than the cleared
        // inputTypeString, along with the return amount and acquirer code from the context.
        if (isOrphan())
            return APIClient.Reverse.submitOrphan(androidContext, getSessionData(),
                    getReaderTypeString(),
                    readerData,
                    readerInfo,
                    allowSwipeForChip,
                    inputType,
                    reversePaymentContext.getAction(),
                    reversePaymentContext.getReturnAmountBig(),
                    reversePaymentContext.getAcquirerCode(), reversePaymentContext.getAuxData(),
                    reversePaymentContext.getReceiptEmail(), reversePaymentContext.getReceiptPhone(),
                    reversePaymentContext.getExtID(), reversePaymentContext.getExtTranData(), reversePaymentContext.isSuppressSignatureWaiting(),
                    reversePaymentContext.isSkipFiscalization(), reversePaymentContext.getFiscalRouteProfile());

        // The CNP call sends the transaction ID, action value, partial flag and amount but no
        // reader data; the card call adds the reader fields prepared above.
        return isCNP() ?
                APIClient.Reverse.submitCNP(androidContext, getSessionData(), getTran2Cancel().getID(),
                        reversePaymentContext.getAction() == null ? null : reversePaymentContext.getAction().getValue(),
                        isPartial(),
                        reversePaymentContext.getReturnAmountBig(),
                        reversePaymentContext.getAuxData(),
                        reversePaymentContext.getReceiptEmail(),
                        reversePaymentContext.getReceiptPhone(),
                        reversePaymentContext.getExtID(),
                        reversePaymentContext.getExtTranData(),
                        reversePaymentContext.isSuppressSignatureWaiting(),
                        reversePaymentContext.isSkipFiscalization(),
                        reversePaymentContext.getFiscalRouteProfile())
                :
                APIClient.Reverse.submit(androidContext, getSessionData(), getTran2Cancel().getID(),
                        inputTypeString,
                        readerData,
                        readerInfo,
                        allowSwipeForChip,
                        inputType,
                        reversePaymentContext.getAction() != null ? reversePaymentContext.getAction().getValue() : null,
                        isPartial(),
                        reversePaymentContext.getReturnAmountBig(),
                        reversePaymentContext.getAuxData(), reversePaymentContext.getReceiptEmail(),
                        reversePaymentContext.getReceiptPhone(), reversePaymentContext.getExtID(),
                        reversePaymentContext.getExtTranData(), reversePaymentContext.isSuppressSignatureWaiting(),
                        reversePaymentContext.isSkipFiscalization(), reversePaymentContext.getFiscalRouteProfile());
    }

    /**
     * Returns the context only; the reversed transaction and resultTranID live solely on this
     * operation.
     */
    @Override
    Serializable getOperationContext() {
        return reversePaymentContext;
    }
}
