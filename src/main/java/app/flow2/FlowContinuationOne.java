/*
 * Keeps label and result across a suspended FlowStepper.stepRange call; resuming stores the result
 * and calls stepRange(0L, 0L, this) again.
 */
package app.flow2;

public final class FlowContinuationOne extends ng.c_2 {

    public final FlowStepper stepper;

    public int label;

    public Object result;

    public FlowContinuationOne(final FlowStepper flowStepper, final ng.c_2 completion) {
        super(completion);
        this.stepper = flowStepper;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting only the top bit leaves the low bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return stepper.stepRange(0L, 0L, this);
    }
}
