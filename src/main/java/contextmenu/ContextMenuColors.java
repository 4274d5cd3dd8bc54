/*
 * Holds the five packed color values a context menu draws with: a background, plus text and icon
 * colors in enabled and disabled variants. ContextMenuComposables paints its container with
 * backgroundColor, and each item chooses between the normal pair and the disabled pair from its
 * enabled flag. equals, hashCode and toString each cover all five fields, so two instances with
 * the same colors compare equal and hash alike.
 */
package contextmenu;

import b2.r_2;

import s1.t_2;

public final class ContextMenuColors {

    public final long backgroundColor;

    public final long textColor;

    public final long iconColor;

    /**
     * ContextMenuItem uses this in place of textColor when enabled is false; DefaultColors derives
     * it from the content color with r_2.b and factor 0.38.
     */
    public final long disabledTextColor;

    public final long disabledIconColor;

    public ContextMenuColors(long backgroundColor, long textColor, long iconColor, long disabledTextColor, long disabledIconColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            if (other instanceof ContextMenuColors) {
                final ContextMenuColors other1 = (ContextMenuColors) other;
                long componentValue = other1.backgroundColor;
                // Fields are compared with r_2.c rather than ==, in declaration order, and the
                // method returns false at the first mismatch.
                if (!r_2.c(this.backgroundColor, componentValue)) {
                    return false;
                }

                if (!r_2.c(this.textColor, other1.textColor)) {

                    return false;
                }

                if (!r_2.c(this.iconColor, other1.iconColor)) {

                    return false;
                }

                if (!r_2.c(this.disabledTextColor, other1.disabledTextColor)) {

                    return false;
                }

                if (!r_2.c(this.disabledIconColor, other1.disabledIconColor)) {

                    return false;
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int colorConstant = r_2.i;

        // backgroundColor's hash times 31 seeds the result. t_2.e then folds in the middle three
        // fields with multiplier 31, and disabledIconColor's hash is added last without scaling.
        final int hashCode = Long.hashCode(this.backgroundColor) * 31;

        int r = t_2.e(this.textColor, hashCode, 31);
        final int r2 = t_2.e(this.iconColor, r, 31);

        final int r3 = t_2.e(this.disabledTextColor, r2, 31);

        return Long.hashCode(this.disabledIconColor) + r3;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ContextMenuColors(backgroundColor=");
        t_2.r(this.backgroundColor, ", textColor=", sb);
        t_2.r(this.textColor, ", iconColor=", sb);

        t_2.r(this.iconColor, ", disabledTextColor=", sb);

        t_2.r(this.disabledTextColor, ", disabledIconColor=", sb);
        sb.append((Object) r_2.i(this.disabledIconColor));
        sb.append(')');
        return sb.toString();
    }
}
