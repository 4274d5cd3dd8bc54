/*
 * Keeps label, both range bounds and result across a suspended produceObject(long, long,
 * continuation) call on a FlowProducerImpl; resuming calls it again with 0L, 0L and this object.
 */
package app.flow2;

public final class FlowContinuationThree extends ng.c_2 {

    public final FlowProducerImpl producer;

    public int label;

    public long rangeEnd;

    public long rangeStart;

    public Object result;

    public FlowContinuationThree(final FlowProducerImpl flowProducerImpl, final ng.c_2 completion) {
        super(completion);
        this.producer = flowProducerImpl;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit is set on top of the stored label, leaving its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return producer.produceObject(0L, 0L, this);
    }
}
