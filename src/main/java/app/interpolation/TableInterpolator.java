/*
 * Maps an input between 0 and 1 onto a piecewise-linear curve through evenly spaced table values,
 * clamping inputs at or beyond either end to 0 or 1.
 */
package app.interpolation;

import android.view.animation.Interpolator;

import app.util.HashCombiner;

public abstract class TableInterpolator implements Interpolator {
  public final float[] values;
  public final float step;

  public TableInterpolator(float[] values) {
    this.values = values;
    // Width of one segment in input units; five values give 0.25.
    step = 1.f / (values.length - 1);
  }

  @Override
  public final float getInterpolation(float input) {
    if (input >= 1) {
      return 1;
    }
    if (input <= 0) {
      return 0;
    }
    // Picks the table segment containing the input and its position inside it.
    var idx = Math.min((int) (input * (values.length - 1)), values.length - 2);
    // With five values and input 0.6, idx is 2 and t is (0.6 - 0.5) / 0.25 = 0.4, so the result
    // lies between values[2] and values[3].
    var t = (input - idx * step) / step;
    var v0 = values[idx];
    var v1 = values[idx + 1];
    return HashCombiner.interpolate(v1, v0, t, v0);
  }
}
