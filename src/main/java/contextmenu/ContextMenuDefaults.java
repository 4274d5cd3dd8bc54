/*
 * Fixed sizes, spacings, text settings and colors that ContextMenuComposables reads while laying
 * out the container and its items. All are assigned once in the static block.
 */
package contextmenu;

import app.dispatch4.j;

import i3.l_2;

import u1.i_2;

public abstract class ContextMenuDefaults {

    public static final float MinWidth;

    public static final float MaxWidth;

    public static final float ItemHeight;

    /**
     * ContextMenuContent compares this against zero; at 3 it adds an element built from
     * TextSpacing to the container's modifier.
     */
    public static final float IconSpacing;

    public static final float TextSpacing;

    public static final i_2 DefaultShape;

    /**
     * Passed as the label's line limit in ContextMenuItem's t0_2 style.
     */
    public static final int MaxLines;

    public static final float HorizontalPadding;

    public static final float VerticalPadding;

    public static final float IconPadding;

    public static final float DividerHeight;

    public static final float ElevationPadding;

    /**
     * IconSize, TitleColor and DisabledColor are read only when building the label's t0_2 style,
     * not by the icon box.
     */
    public static final long IconSize;

    public static final l_2 TextStyle;

    public static final long TitleColor;

    public static final long DisabledColor;

    static {
        MinWidth = (float) 112;
        MaxWidth = (float) 280;
        ItemHeight = (float) 48;
        IconSpacing = (float) 3;
        TextSpacing = (float) 4;
        DefaultShape = u1.c_2.k;
        MaxLines = 5;
        HorizontalPadding = (float) 12;
        VerticalPadding = (float) 8;
        IconPadding = (float) 24;
        DividerHeight = (float) 1;
        ElevationPadding = (float) 8;
        IconSize = j.p(14);
        TextStyle = l_2.d;
        TitleColor = j.p(20);
        DisabledColor = j.w(4294967296L, 0.1F);
    }
}
