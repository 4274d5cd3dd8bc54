package theme;

import b2.z_2;

/**
 * Fixed brand colors used by the static color schemes when dynamic colors are off or the device is
 * older than Android 12.
 */
public abstract class ColorTokens {
    public static final long darkPrimary = z_2.d(4291869951L);
    public static final long darkSecondary = z_2.d(4291609308L);
    public static final long darkTertiary = z_2.d(4293900488L);
    public static final long lightPrimary = z_2.d(4284895396L);
    public static final long lightSecondary = z_2.d(4284636017L);
    public static final long lightTertiary = z_2.d(4286403168L);
}
