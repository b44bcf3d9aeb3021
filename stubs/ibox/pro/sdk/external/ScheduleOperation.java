// Stand-in for the card-payment SDK's regular (scheduled) payment operation: the members PaymentController calls; the factory makes none.
package ibox.pro.sdk.external;

import android.content.Context;

abstract class ScheduleOperation extends AbstractOperation {
    private boolean stepsConfirmed;

    ScheduleOperation(SessionData sessionData) {
        super(sessionData);
    }

    abstract boolean isPrepared();

    abstract APIClient.APIScheduleStepResult requestSteps(Context context);

    void setStepsConfirmed(boolean confirmed) { stepsConfirmed = confirmed; }

    boolean isStepsConfirmed() { return stepsConfirmed; }
}
