/*
 * Holds two overload pairs that differ by an int or a long first parameter, so implementers
 * override only the ones they use.
 */
package app.flow2;

import q3.q_2;

/**
 * Callbacks whose default implementations return zero.
 */
public interface FlowProducer {

    default long produceLong(int rangeEnd, long value) {
        return 0L;
    }

    /**
     * Each call allocates a new q_2 around 0L instead of returning a shared one.
     */
    default Object produceObject(long value, lg.c_2 continuation) {
        return new q_2(0L);
    }

    default long produceLong(int rangeEnd, long rangeStart, long value) {
        return 0L;
    }

    default Object produceObject(long rangeStart, long rangeEnd, lg.c_2 continuation) {
        return new q_2(0L);
    }
}
