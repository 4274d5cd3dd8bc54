/*
 * Converts between ARGB colors and a color appearance description made of hue, chroma, lightness,
 * a value derived from lightness, and two opponent axes. fromRgb linearizes the red, green and
 * blue channels, passes them through XYZ and cone space, adapts them with the default
 * ViewingConditions, compresses each response and derives the appearance values. fromJch fills the
 * same fields directly from lightness, chroma and hue. toArgb and viewedIn run the forward path
 * backwards under the conditions they are given and end in XyzConverter.argbFromXyz.
 */
package privodex;

import android.graphics.Color;

import colorconvert.XyzConverter;
import colormodel.ColorMath;
import colormodel.ViewingConditions;

/**
 * Color appearance model of a color: hue, chroma, lightness and opponent coordinates.
 */
public final class PrivoDex {
  /** Hue, in degrees */
  public final float hue;

  /** Chroma */
  public final float chroma;

  /** Lightness (J) */
  public final float lightness;

  /** Lightness rescaled as 1.7 J / (1 + 0.007 J) */
  public final float colorfulness;

  /** a* opponent coordinate */
  public final float redGreenAxis;

  /** b* opponent coordinate */
  public final float blueYellowAxis;

  /**
   * Stores the values as given, with no range checks and no hue wrapping; toArgb and viewedIn read
   * hue, chroma and lightness back.
   */
  public PrivoDex(float hue, float chroma, float lightness, float colorfulness, float redGreenAxis, float blueYellowAxis) {
    this.hue = hue;
    this.chroma = chroma;
    this.lightness = lightness;
    this.colorfulness = colorfulness;
    this.redGreenAxis = redGreenAxis;
    this.blueYellowAxis = blueYellowAxis;
  }

  /**
   * Creates a PrivoDex object from an ARGB color under the default viewing conditions.
   */
  public static PrivoDex fromRgb(int argb) {
    // Always the default conditions, whereas toArgb and viewedIn take theirs as a parameter.
    ViewingConditions vc = ViewingConditions.DEFAULT;

    // Only the red, green and blue channels are read, so the alpha channel of argb has no effect;
    // each channel is linearized before the matrix products.
    float redLinear = ColorMath.linearized(Color.red(argb));
    float greenLinear = ColorMath.linearized(Color.green(argb));
    float blueLinear = ColorMath.linearized(Color.blue(argb));

    // Conversion to XYZ space.
    float[][] toXyz = ColorMath.SRGB_TO_XYZ;
    float x = toXyz[0][0] * redLinear + toXyz[0][1] * greenLinear + toXyz[0][2] * blueLinear;
    float y = toXyz[1][0] * redLinear + toXyz[1][1] * greenLinear + toXyz[1][2] * blueLinear;
    float z = redLinear * toXyz[2][0] + greenLinear * toXyz[2][1] + blueLinear * toXyz[2][2];

    // Compute the cone responses for the sample.
    float[][] toCone = ColorMath.XYZ_TO_CAM16RGB;
    float rCone = toCone[0][0] * x + toCone[0][1] * y + toCone[0][2] * z;
    float gCone = toCone[1][0] * x + toCone[1][1] * y + toCone[1][2] * z;
    float bCone = x * toCone[2][0] + y * toCone[2][1] + z * toCone[2][2];

    // Set up the rgb matrix from the viewing conditions
    float[] rgbD = vc.rgbD;
    float flRoot = vc.flRoot;
    float c = vc.surroundFactor;
    float aw = vc.aw;

    // Chromatic adaptation scales each cone response by its own factor from rgbD; the reverse
    // paths divide by the same factors.
    float rAdjusted = rgbD[0] * rCone;
    float gAdjusted = rgbD[1] * gCone;
    float bAdjusted = rgbD[2] * bCone;

    float fl = vc.fl;
    // The power is taken of the magnitude because a negative base with exponent 0.42 gives NaN in
    // Math.pow; signum restores the sign below.
    float rFactor = (float) Math.pow(Math.abs(rAdjusted) * fl / 100.0, 0.42);
    float gFactor = (float) Math.pow(Math.abs(gAdjusted) * fl / 100.0, 0.42);
    float bFactor = (float) Math.pow(Math.abs(bAdjusted) * fl / 100.0, 0.42);

    // The compressed response stays below 400 in magnitude; for example a factor of 27.13 gives
    // 400 * 27.13 / 54.26 = 200.
    float rAdjustedResponse = Math.signum(rAdjusted) * 400.0F * rFactor / (rFactor + 27.13F);
    float gAdjustedResponse = Math.signum(gAdjusted) * 400.0F * gFactor / (gFactor + 27.13F);
    float bAdjustedResponse = Math.signum(bAdjusted) * 400.0F * bFactor / (bFactor + 27.13F);

    // Opponent coordinates
    float a = (float) (gAdjustedResponse * -12.0 + rAdjustedResponse * 11.0 + bAdjustedResponse) / 11.0F;
    // The opponent axes are a = (11R - 12G + B) / 11 and b = (R + G - 2B) / 9, built from the
    // compressed responses; atan2(b, a) gives the hue.
    float b = (float) (rAdjustedResponse + gAdjustedResponse - bAdjustedResponse * 2.0) / 9.0F;

    // u feeds the eccentricity denominator (u + 0.305), and p2 = 2R + G + B/20 is the achromatic
    // signal that lightness is built from.
    float u = (rAdjustedResponse * 20.0F + gAdjustedResponse * 20.0F + 21.0F * bAdjustedResponse) / 20.0F;
    float p2 = (rAdjustedResponse * 40.0F + gAdjustedResponse * 20.0F + bAdjustedResponse) / 20.0F;

    // Hue, in degrees, scaled to the range [0, 360).
    float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
    // atan2 yields degrees in (-180, 180], so a negative result is wrapped; for example -30
    // becomes 330.
    if (hue < 0.0F) {
      hue += 360.0F;
    } else if (hue >= 360.0F) {
      hue -= 360.0F;
    }
    float hueInRadians = 3.1415927F * hue / 180.0F;

    // Lightness, using achromatic response
    float lightness = (float) Math.pow(p2 * vc.nbb / aw, vc.z * c) * 100.0F;
    // result unused
    Math.sqrt(lightness / 100.0F);
    float awPlus4 = aw + 4.0F;

    // Hues below 20.14 degrees are raised by 360 for the eccentricity term, so a hue of 10 becomes
    // 370.
    float huePrime = hue < 20.14 ? 360.0F + hue : hue;

    // Eccentricity of the sample, scaled by the chromatic induction factors
    float t = (float) (Math.cos(huePrime * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25F * 3846.1538F * vc.nc * vc.ncb
        * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);

    // alpha = (1.64 - 0.29^n)^0.73 * t^0.9; the reverse paths divide out the first factor and
    // raise the result to 1/0.9.
    float alpha = (float) Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73) * (float) Math.pow(t, 0.9);

    // Chroma
    float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
    // result unused
    Math.sqrt(alpha * c / awPlus4);

    // 43.85965 is 1/0.0228, so m = ln(1 + 0.0228 * flRoot * chroma) / 0.0228. It is close to
    // flRoot * chroma for small values and grows logarithmically for large ones.
    float m = (float) Math.log(flRoot * chroma * 0.0228F + 1.0F) * 43.85965F;

    float redGreenAxis = m * (float) Math.cos(hueInRadians);
    float blueYellowAxis = m * (float) Math.sin(hueInRadians);

    // For a lightness of 50 the fourth argument is 85 / 1.35, about 62.96.
    return new PrivoDex(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), redGreenAxis, blueYellowAxis);
  }

  /**
   * Creates a PrivoDex object from lightness J, chroma and hue in degrees under the default
   * viewing conditions.
   */
  public static PrivoDex fromJch(float j, float c, float h) {
    // Of the conditions, only flRoot affects the result; j, c and h are stored as passed, so h is
    // not wrapped into [0, 360).
    ViewingConditions vc = ViewingConditions.DEFAULT;

    float surround = vc.surroundFactor;
    double lightnessRatio = j / 100.0;
    // result unused
    Math.sqrt(lightnessRatio);
    float awPlus4 = vc.aw + 4.0F;
    float m = vc.flRoot * c;
    // result unused
    Math.sqrt(c / (float) Math.sqrt(lightnessRatio) * surround / awPlus4);

    // Same logarithmic compression formula as fromRgb, applied to flRoot * c.
    float mStar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
    double hueInRadians = 3.1415927F * h / 180.0F;
    float redGreenAxis = mStar * (float) Math.cos(hueInRadians);
    float blueYellowAxis = mStar * (float) Math.sin(hueInRadians);

    return new PrivoDex(h, c, j, 1.7F * j / (0.007F * j + 1.0F), redGreenAxis, blueYellowAxis);
  }

  /**
   * Returns the ARGB color of this appearance viewed under {@code viewingConditions}.
   */
  public int viewedIn(BleDeviceInfo viewingConditions) {
    BleDeviceInfo vc = viewingConditions;
    // Zero chroma or zero lightness gives alpha 0 rather than a division by sqrt(0); t then
    // becomes 0, which makes the numerator of gamma 0.
    float alpha =
        chroma == 0.0F || lightness == 0.0F ? 0.0F : chroma / (float) Math.sqrt(lightness / 100.0F);

    float t = (float) Math.pow(alpha / (float) Math.pow(1.64F - (float) Math.pow(0.29F, vc.n), 0.73F), 1.1111112F);

    float hueInRadians = hue * 3.1415927F / 180.0F;
    float et = ((float) Math.cos(2.0F + hueInRadians) + 3.8F) * 0.25F;

    // Inverts the lightness formula, ac = aw * (J/100)^(1/(c*z)), and p2 = ac / nbb recovers the
    // achromatic signal used in fromRgb.
    float ac = vc.aw * (float) Math.pow(lightness / 100.0F, 1.0F / vc.surroundFactor / vc.z);
    float p1 = et * 3846.1538F * vc.nc * vc.ncb;
    float p2 = ac / vc.nbb;

    float hSin = (float) Math.sin(hueInRadians);
    float hCos = (float) Math.cos(hueInRadians);

    // gamma is the magnitude shared by a and b, which split it along the hue angle by cosine and
    // sine.
    float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
    float a = hCos * gamma;
    float b = gamma * hSin;

    float p2Scaled = p2 * 460.0F;
    float rrA = (p2Scaled + 451.0F * a + 288.0F * b) / 1403.0F;
    float ggA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
    float bbA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;

    float flScale = 100.0F / vc.fl;

    // Inverts the compression: |A| * 27.13 / (400 - |A|) undoes 400f / (f + 27.13), and the power
    // 2.3809524 = 1/0.42 undoes the 0.42 exponent. When |A| exceeds 400 the quotient is negative
    // and max clamps it to 0.
    float rcS = Math.max(0.0F, Math.abs(rrA) * 27.13F / (400.0F - Math.abs(rrA)));
    float rc = Math.signum(rrA) * flScale * (float) Math.pow(rcS, 2.3809524F);

    float gcS = Math.max(0.0F, Math.abs(ggA) * 27.13F / (400.0F - Math.abs(ggA)));
    float gc = Math.signum(ggA) * flScale * (float) Math.pow(gcS, 2.3809524F);

    float bcS = Math.max(0.0F, Math.abs(bbA) * 27.13F / (400.0F - Math.abs(bbA)));
    float bc = Math.signum(bbA) * flScale * (float) Math.pow(bcS, 2.3809524F);

    // Dividing by rgbD undoes the chromatic adaptation applied in fromRgb.
    float rrD = rc / vc.rgbD[0];
    float ggD = gc / vc.rgbD[1];
    float bbD = bc / vc.rgbD[2];

    float[][] toXyz = Cam16Matrices.RGB_TO_XYZ;
    float rrF = toXyz[0][0] * rrD + toXyz[0][1] * ggD + toXyz[0][2] * bbD;
    float ggF = toXyz[1][0] * rrD + toXyz[1][1] * ggD + toXyz[1][2] * bbD;
    float bbF = rrD * toXyz[2][0] + ggD * toXyz[2][1] + bbD * toXyz[2][2];

    return XyzConverter.argbFromXyz(rrF, ggF, bbF);
  }

  /**
   * Returns the ARGB color of this appearance viewed under {@code viewingConditions}.
   */
  public int toArgb(ViewingConditions viewingConditions) {
    ViewingConditions vc = viewingConditions;
    float alpha =
        chroma == 0.0 || lightness == 0.0 ? 0.0F : chroma / (float) Math.sqrt(lightness / 100.0);

    // Same steps as viewedIn, with double constants: 1.1111111111111112 is 1/0.9 and undoes the
    // t^0.9 factor of alpha.
    float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73), 1.1111111111111112);

    double hueInRadians = hue * 3.1415927F / 180.0F;
    float et = (float) (Math.cos(2.0 + hueInRadians) + 3.8) * 0.25F;

    float ac = vc.aw * (float) Math.pow(lightness / 100.0, 1.0 / vc.surroundFactor / vc.z);
    float p1 = et * 3846.1538F * vc.nc * vc.ncb;
    float p2 = ac / vc.nbb;

    float hSin = (float) Math.sin(hueInRadians);
    float hCos = (float) Math.cos(hueInRadians);

    float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
    float a = hCos * gamma;
    float b = gamma * hSin;

    float p2Scaled = p2 * 460.0F;
    float rrA = (p2Scaled + 451.0F * a + 288.0F * b) / 1403.0F;
    float ggA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
    float bbA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;

    float flScale = 100.0F / vc.fl;

    // As in viewedIn, a response above 400 in magnitude yields 0 rather than a negative base for
    // the power.
    float rcS = (float) Math.max(0.0, Math.abs(rrA) * 27.13 / (400.0 - Math.abs(rrA)));
    float rc = Math.signum(rrA) * flScale * (float) Math.pow(rcS, 2.380952380952381);

    float gcS = (float) Math.max(0.0, Math.abs(ggA) * 27.13 / (400.0 - Math.abs(ggA)));
    float gc = Math.signum(ggA) * flScale * (float) Math.pow(gcS, 2.380952380952381);

    float bcS = (float) Math.max(0.0, Math.abs(bbA) * 27.13 / (400.0 - Math.abs(bbA)));
    float bc = Math.signum(bbA) * flScale * (float) Math.pow(bcS, 2.380952380952381);

    float rrD = rc / vc.rgbD[0];
    float ggD = gc / vc.rgbD[1];
    float bbD = bc / vc.rgbD[2];

    float[][] toXyz = ColorMath.CAM16RGB_TO_XYZ;
    float rrF = toXyz[0][0] * rrD + toXyz[0][1] * ggD + toXyz[0][2] * bbD;
    float ggF = toXyz[1][0] * rrD + toXyz[1][1] * ggD + toXyz[1][2] * bbD;
    float bbF = rrD * toXyz[2][0] + ggD * toXyz[2][1] + bbD * toXyz[2][2];

    return XyzConverter.argbFromXyz(rrF, ggF, bbF);
  }
}
