/*
 * Six packed ARGB longs, converted through Compose's ColorKt.Color, supply the primary, secondary
 * and tertiary slots of AppThemeKt's static dark and light fallback schemes.
 */
package theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorTokens {
    public static final long darkPrimary = ColorKt.Color(4291869951L);
    public static final long darkSecondary = ColorKt.Color(4291609308L);
    public static final long darkTertiary = ColorKt.Color(4293900488L);
    public static final long lightPrimary = ColorKt.Color(4284895396L);
    public static final long lightSecondary = ColorKt.Color(4284636017L);
    public static final long lightTertiary = ColorKt.Color(4286403168L);
}
