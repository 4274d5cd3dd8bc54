/*
 * Wraps producer and stepper in one FlowCombineStep and returns whatever modifier.c gives back for
 * it.
 */
package app.flow2;

import u1.r_2;

public abstract class FlowCombiner {

    public static final r_2 combine(final r_2 modifier, final FlowProducer producer, final FlowStepper stepper) {
        return modifier.c(new FlowCombineStep(producer, stepper));
    }
}
