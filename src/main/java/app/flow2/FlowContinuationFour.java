/*
 * Keeps label, position and result across a suspended produceObject(long, continuation) call on a
 * FlowProducerImpl; resuming calls that method again with 0L and this object.
 */
package app.flow2;

public final class FlowContinuationFour extends ng.c_2 {

    public final FlowProducerImpl producer;

    public int label;

    public long position;

    public Object result;

    public FlowContinuationFour(final FlowProducerImpl flowProducerImpl, final ng.c_2 completion) {
        super(completion);
        this.producer = flowProducerImpl;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the top bit, so the state number in the low bits
        // of label is kept.
        this.label |= Integer.MIN_VALUE;
        return producer.produceObject(0L, this);
    }
}
