/*
 * Keeps label and result across a suspended FlowStepper.stepObject call; resuming stores the
 * result and calls stepObject(0L, this) with this saved state.
 */
package app.flow2;

public final class FlowContinuationTwo extends ng.c_2 {

    public final FlowStepper stepper;

    public int label;

    public Object result;

    public FlowContinuationTwo(final FlowStepper flowStepper, final ng.c_2 completion) {
        super(completion);
        this.stepper = flowStepper;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the sign bit of label changes; its lower bits stay as stored.
        this.label |= Integer.MIN_VALUE;
        return stepper.stepObject(0L, this);
    }
}
