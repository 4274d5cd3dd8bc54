/*
 * Holds one shared TimedSpec built from 15, 0 and Easings.standard.
 */
package ripple;

import animation.Easings;
import animation.TimedSpec;

public abstract class RippleDefaults {
    public static final TimedSpec defaultSpec = new TimedSpec(15, 0, Easings.standard);
}
