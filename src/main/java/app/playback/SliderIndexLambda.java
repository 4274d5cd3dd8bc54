/*
 * Updates a selected index in two ways: variant 0 maps a Float fraction onto the list, and any
 * other variant shifts the index by an Integer step. Both pass the result to xg.a_2.i with 0 and
 * k4.a_2.u(items) before calling QosChartKt.setSelectedIndex.
 */
package app.playback;

import g1.d1_2;

import java.util.List;

import kotlin.Unit;

import s1.p_2;

import vg.Function1;

public final class SliderIndexLambda implements Function1 {
    public final int variant;
    public final p_2 items;
    public final d1_2 selectedIndex;

    public SliderIndexLambda(p_2 items, d1_2 selectedIndex, int variant) {
        this.variant = variant;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object input) {
        int variant = this.variant;
        d1_2 selectedIndex = this.selectedIndex;
        p_2 filtered = this.items;
        switch (variant) {
            case 0: {
                // Map a slider fraction onto an index of the list.
                float floatValue = (Float) input;
                // The int cast drops the fractional part: 5 items and a fraction of 0.6 give 0.6 ×
                // 4 = 2.4, so index 2.
                QosChartKt.setSelectedIndex(selectedIndex, xg.a_2.i((int) (xg.a_2.h(floatValue, 0.0f, 1.0f) * (filtered.size() - 1)), 0, k4.a_2.u(filtered)));
                return Unit.INSTANCE;
            }
            default: {
                int intValue = (Integer) input;
                List displayNumberWithStatus8 = QosChartKt.entries;
                // A current value of 3 from selectedIndex.i() and a step of -1 give 2.
                int value = selectedIndex.i() + intValue;
                QosChartKt.setSelectedIndex(selectedIndex, xg.a_2.i(value, 0, k4.a_2.u(filtered)));
                return Unit.INSTANCE;
            }
        }
    }
}
