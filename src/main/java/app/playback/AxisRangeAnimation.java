/*
 * Computes an axis range for the selected chart series and writes its two ends into axisMin and
 * axisMax. invoke builds a fresh copy through create and runs invokeSuspend on it right away,
 * which returns Unit without suspending. invokeSuspend drops NaN values and falls back to the
 * defaults when none remain. Otherwise it takes one of two paths: a fixed default range that only
 * grows to fit the data, or an auto-scaled range that is widened to minSpan, padded, and eased
 * from the current bounds.
 */
package app.playback;

import g1.MutableState;
import g1.c1_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import lg.Continuation;

import lh.CoroutineScope;

import mg.CoroutineSingletons;

import ng.SuspendLambda;

import vg.Function2;

public final class AxisRangeAnimation extends SuspendLambda implements Function2 {
    public final float defaultMin;
    public final float defaultMax;
    public final boolean autoScale;
    /**
     * minSpan, paddingFraction and smoothing are read only on the auto-scale path.
     */
    public final float minSpan;
    public final float paddingFraction;
    public final float smoothing;
    public final MutableState seriesKey;
    public final c1_2 axisMin;
    public final c1_2 axisMax;
    public final Map seriesByKey;

    public AxisRangeAnimation(Map seriesByKey, float defaultMin, float defaultMax, boolean autoScale, float minSpan, float paddingFraction, float smoothing, MutableState seriesKey, c1_2 axisMin, c1_2 axisMax, Continuation continuation) {
        super(2, continuation);
        this.seriesByKey = seriesByKey;
        this.defaultMin = defaultMin;
        this.defaultMax = defaultMax;
        this.autoScale = autoScale;
        this.minSpan = minSpan;
        this.paddingFraction = paddingFraction;
        this.smoothing = smoothing;
        this.seriesKey = seriesKey;
        this.axisMin = axisMin;
        this.axisMax = axisMax;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AxisRangeAnimation(seriesByKey, defaultMin, defaultMax, autoScale, minSpan, paddingFraction, smoothing, seriesKey, axisMin, axisMax, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AxisRangeAnimation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object savedInstanceState0) {
        CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        k4.a_2.O(savedInstanceState0);
        // The Iterable comes from hg.y_2.V with the current seriesKey value and seriesByKey; each
        // element is cast to Number, so a non-numeric entry would throw ClassCastException.
        Iterable iterable = (Iterable) hg.y_2.V((ChartSeriesKey) this.seriesKey.getValue(), this.seriesByKey);
        List nodeType2 = new ArrayList();
        Iterator iterator2 = iterable.iterator();
        while (iterator2.hasNext()) {
            Object cellState$delegate = iterator2.next();
            if (!Float.isNaN(((Number) cellState$delegate).floatValue())) {
                nodeType2.add(cellState$delegate);
            }
        }
        float lowerBound = this.defaultMin;
        float result4 = this.defaultMax;
        c1_2 earfcnBand2 = this.axisMax;
        c1_2 earfcnBand = this.axisMin;
        // With no usable values the defaults are written directly, with no padding and no easing.
        if (nodeType2.isEmpty()) {
            earfcnBand.j(lowerBound);
            earfcnBand2.j(result4);
            return Unit.INSTANCE;
        }
        Float minValue = hg.o_2.r0(nodeType2);
        float lastIndex3 = minValue != null ? minValue : lowerBound;
        Float maxValue = hg.o_2.q0(nodeType2);
        float normalized2 = maxValue != null ? maxValue : result4;
        if (!this.autoScale) {
            // Without auto scaling the default range is only widened to fit the data.
            float constrained = result4 - lowerBound;
            // Padding is 8% of the default span, with the span taken as at least 1 and the result
            // as at least 2: defaults 0 to 10 give 0.8, raised to 2, and defaults 0 to 100 give 8.
            float padding = (constrained < 1.0f ? 1.0f : constrained) * 0.08f;
            if (padding < 2.0f) {
                padding = 2.0f;
            }
            earfcnBand.j(lastIndex3 < lowerBound ? lastIndex3 - padding : lowerBound);
            earfcnBand2.j(normalized2 > result4 ? normalized2 + padding : result4);
            return Unit.INSTANCE;
        }
        float styledImage9 = normalized2 - lastIndex3;
        float requiredSpan = this.minSpan;
        // A narrow range is widened around its midpoint: values 4 and 6 with minSpan 10 have
        // midpoint 5 and become 0 to 10.
        if (styledImage9 < requiredSpan) {
            float imageRequest3 = (normalized2 + lastIndex3) / 2.0f;
            float mapValueType = requiredSpan / 2.0f;
            float statefulChip3 = imageRequest3 - mapValueType;
            float index2 = imageRequest3 + mapValueType;
            lastIndex3 = statefulChip3;
            normalized2 = index2;
        }
        float iconSize4 = normalized2 - lastIndex3;
        float imageRequest5 = this.paddingFraction;
        float roundSize5 = iconSize4 * imageRequest5;
        // Padding is the span times paddingFraction but at least 1: span 10 with fraction 0.05
        // gives 0.5, raised to 1, so the target becomes -1 to 11.
        float digitSize6 = !(roundSize5 < 1.0f) ? roundSize5 : 1.0f;
        float error0 = lastIndex3 - digitSize6;
        float shape8 = normalized2 + digitSize6;
        // Ease the current bounds toward the padded data range.
        float chipSizeHeight8 = xg.a_2.h(this.smoothing, 0.05f, 0.9f);
        // Each bound moves the factor's share of the way from its i() value toward the target: a
        // current lower value of 0, a target of -1 and a factor of 0.5 give -0.5.
        earfcnBand.j(((error0 - earfcnBand.i()) * chipSizeHeight8) + earfcnBand.i());
        earfcnBand2.j(((shape8 - earfcnBand2.i()) * chipSizeHeight8) + earfcnBand2.i());
        return Unit.INSTANCE;
    }
}
