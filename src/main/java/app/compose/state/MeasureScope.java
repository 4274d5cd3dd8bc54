/*
 * Scope given to scoped effects: packed constraints and bounds for coordinates, plus an effect
 * context.
 */
package app.compose.state;

import effects.EffectContext;

import geometry.BoundsRect;

import measure.Coordinates;

public interface MeasureScope {
    long getConstraints(Coordinates constraints);

    BoundsRect measure(Coordinates constraints);

    EffectContext getEffectContext();
}
