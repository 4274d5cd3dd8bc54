/*
 * Draws a context menu through a compose runtime. ContextMenu resolves defaulted arguments and
 * hands off to ContextMenuContent, which emits one layout node carrying the menu's background and
 * padding and runs the caller's content inside it. ContextMenuItem emits one node for a single
 * entry: its modifier carries a handler built from enabled and onClick, and it holds an optional
 * leading icon and a label. Each function takes the composer and an int whose three-bit slots, one
 * per argument, say whether that argument is known to have changed. Each fills in the missing
 * slots and skips its body through composer.V() when nothing changed. Each ends by storing an
 * object holding its arguments in the scope from composer.t().
 */
package contextmenu;

import b2.r_2;
import b2.z_2;

import app.cell.k3_2;
import app.cell.z2_2;

import d0.b1_2;
import d0.g1_2;
import d0.i_2;
import d0.p_2;
import d0.t1_2;
import d0.u1_2;
import d0.v_2;
import d0.w_2;
import d0.x_2;
import d0.y1_2;

import e3.t0_2;

import g1.b0_2;
import g1.l1_2;
import g1.r1_2;
import g1.s_2;

import app.functions.q0_2;

import o1.k;

import r2.p0_2;

import s1.t_2;

import t2.g_2;
import t2.h_2;

import u3.a0_2;
import u3.l_2;

import x.m_2;

import y1.o_2;

public abstract class ContextMenuComposables {

    /**
     * These are the colors ContextMenu substitutes when bit 2 of its metadata marks colors as
     * defaulted; they are built in the static block.
     */
    public static final ContextMenuColors DefaultColors;

    public static final void ContextMenuContent(ContextMenuColors colors, u1.r_2 modifier, o1.f_2 content, g1.r_2 composer, int bits) {
        composer.c0(-527864079);
        int n;
        // Slot 0 (mask 6) holds colors: 4 when composer.f reports a change, 2 when not. A nonzero
        // slot supplied by the caller is kept as is. The same pattern fills slot 1 (mask 48,
        // 32/16) and slot 2 (mask 384, 256/128).
        if ((bits & 6) == 0) {
            n = (composer.f(colors) ? 4 : 2) | bits;
        } else {
            n = bits;
        }
        if ((bits & 48) == 0) {
            n |= composer.f(modifier) ? 32 : 16;
        }
        if ((bits & 384) == 0) {
            n |= composer.h(content) ? 256 : 128;
        }

        // The second argument is false only when n & 147 equals 146. That means the force bit is
        // clear and all three slots hold the unchanged codes 2, 16 and 128. When the body is not
        // entered, composer.V() runs instead.
        if (composer.S(n & 1, (n & 147) != 146)) {

            float spacing = ContextMenuDefaults.IconSpacing;
            l0.d_2 borderSide = l0.e_2.a(ContextMenuDefaults.TextSpacing);
            float zero = 0;
            // IconSpacing (3) compares above zero, so the modifier gains an o_2 element built from
            // TextSpacing (4); a spacing of zero or less would pass the modifier through
            // unchanged. The result then gets backgroundColor via m_2.f, b1_2.Max via d0.c_2.H, a
            // VerticalPadding of 8 via d0.c_2.A, and m_2.t with the state from m_2.s(composer).
            boolean positive = q3.f_2.a(spacing, zero) > 0;
            long unspecified = b2.a0_2.a;
            u1.r_2 paddedModifier = m_2.t(d0.c_2.A(d0.c_2.H(m_2.f(q3.f_2.a(spacing, zero) <= 0 && !positive ? modifier : modifier.c(new o_2(borderSide, positive, unspecified, unspecified)),
                    colors.backgroundColor, z_2.b), b1_2.Max), 0.0F, ContextMenuDefaults.VerticalPadding, 1), m_2.s(composer), true);
            // Moves content's slot (bits 7-9) up to bits 10-12. Below, >> 6 and & 112 bring it
            // down to slot 1, and | 6 fills slot 0 for the x_2.a receiver. For example, content
            // changed gives 256: 256 << 3 = 2048, 2048 >> 6 = 32, so content is invoked with 38.
            int shift = n << 3 & 7168;

            final w_2 measurePolicy = v_2.a(i_2.c, u1.c_2.m, composer, 0);
            int hashCode = Long.hashCode(composer.T);
            final l1_2 localMap = composer.l();
            final u1.r_2 materialized = u1.a_2.c(composer, paddedModifier);
            h_2.N.getClass();
            t2.f_2 constructor = g_2.b;
            // When composer.S is set, a new node is built with constructor g_2.b; otherwise o0 is
            // called. The s_2 calls then hand the measure policy, local map, hash and materialized
            // modifier to the g_2 setters before content runs, and composer.p(true) closes the
            // node.
            composer.e0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.o0();
            }
            s_2.H(composer, measurePolicy, g_2.f);
            s_2.H(composer, localMap, g_2.e);
            s_2.y(composer, hashCode, g_2.g);
            s_2.D(composer, g_2.h);
            s_2.H(composer, materialized, g_2.d);
            final Integer integer = shift >> 6 & 112 | 6;
            content.invoke(x_2.a, composer, integer);

            composer.p(true);
        } else {
            composer.V();
        }
        r1_2 scope = composer.t();
        if (scope != null) {
            // Stores a k3_2 holding the original bits and all three arguments.
            scope.d = new k3_2(bits, 16, colors, modifier, content);
        }
    }

    public static final void ContextMenu(u1.r_2 modifier,
                                         ContextMenuColors colors,
                                         vg.d_2 content,
                                         g1.r_2 composer,
                                         int bits,
                                         int metadata) {
        composer.c0(-625529233);
        // Bit 1 of metadata marks modifier as defaulted and bit 2 marks colors. A defaulted
        // argument gets slot code 6 instead of a composer.f check. It is replaced with u1.o_2.a or
        // DefaultColors only inside the body.
        int m = metadata & 1;
        int base;
        if (m != 0) {
            base = bits | 6;
        } else {
            base = (composer.f(modifier) ? 4 : 2) | bits;
        }
        int defaultColors = metadata & 2;
        int n = (defaultColors != 0 ? base | 48 : base | (composer.f(colors) ? 32 : 16)) | (composer.h(content) ? 256 : 128);

        if (composer.S(n & 1, (n & 147) != 146)) {

            if (m != 0) {
                modifier = u1.o_2.a;
            }

            if (defaultColors != 0) {
                colors = DefaultColors;
            }
            // Reorders the slots to match ContextMenuContent's parameter order. n << 3 & 112 moves
            // modifier from slot 0 to slot 1, and n >> 3 & 14 moves colors from slot 1 to slot 0.
            // 384 (6 << 6) fills the slot of the lambda that k.c builds around content and colors.
            ContextMenuContent(colors, modifier, k.c(-250345048, new i0.l_2(15, content, colors), composer), composer, n << 3 & 112 | (n >> 3 & 14 | 384));
        } else {
            composer.V();
        }
        r1_2 scope = composer.t();
        if (scope != null) {
            // Receives the resolved modifier and colors together with the original bits and
            // metadata.
            scope.d = new k3_2(modifier, colors, content, bits, metadata, 15);
        }
    }

    public static final void ContextMenuItem(String label,
                                             boolean enabled,
                                             ContextMenuColors colors,
                                             u1.r_2 modifier,
                                             vg.g_2 leadingIcon,
                                             vg.a_2 onClick,
                                             g1.r_2 composer,
                                             int changed) {
        composer.c0(-2001167027);
        int dirty;
        // There are six three-bit slots: label, enabled, colors, modifier, leadingIcon and
        // onClick, with masks 6 through 196608. enabled is checked with composer.g and the two
        // lambdas with composer.h. 74898 is the value with every slot at its unchanged code.
        if ((changed & 6) == 0) {
            dirty = (composer.f(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.g(enabled) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.f(colors) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.f(modifier) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.h(leadingIcon) ? 16384 : 8192;
        }
        if ((changed & 196608) == 0) {
            dirty |= composer.h(onClick) ? 131072 : 65536;
        }
        if (composer.S(dirty & 1, (dirty & 74899) != 74898)) {
            u1.i_2 verticalAlignment = ContextMenuDefaults.DefaultShape;
            d0.b_2 startArrangement = i_2.a;
            float horizontalPadding = ContextMenuDefaults.HorizontalPadding;
            d0.g_2 spacedBy = i_2.g(horizontalPadding);
            // The cached handler is rebuilt only when enabled's slot (dirty & 112) reads 32, when
            // onClick's slot (dirty & 458752) reads 131072, or when composer.P() returns the
            // marker g1.m_2.a. The new z2_2 is stored with l0 for later passes.
            int invalid = ((dirty & 112) == 32 ? 1 : 0) | ((dirty & 458752) == 131072 ? 1 : 0);
            Object clickHandler = composer.P();
            if (invalid != 0 || clickHandler == g1.m_2.a) {
                clickHandler = new z2_2(enabled, onClick, 4);
                composer.l0(clickHandler);
            }
            u1.r_2 clickableModifier = y1_2.d(m_2.l(modifier, enabled, label, (vg.a_2) clickHandler, 12), 1.0F);
            float minWidth = ContextMenuDefaults.MinWidth;
            float maxWidth = ContextMenuDefaults.MaxWidth;
            float itemHeight = ContextMenuDefaults.ItemHeight;
            // Applies MinWidth 112, MaxWidth 280, and ItemHeight 48 in both height positions, then
            // HorizontalPadding 12 through d0.c_2.A.
            u1.r_2 rowModifier = d0.c_2.A(y1_2.n(clickableModifier, minWidth, itemHeight, maxWidth, itemHeight), horizontalPadding, 0.0F, 2);
            u1_2 rowPolicy = t1_2.a(spacedBy, verticalAlignment, composer, 54);
            int hashCode = Long.hashCode(composer.T);
            l1_2 localMap = composer.l();
            u1.r_2 materialized = u1.a_2.c(composer, rowModifier);
            h_2.N.getClass();
            t2.f_2 constructor = g_2.b;
            composer.e0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.o0();
            }
            t2.e_2 measurePolicySetter = g_2.f;
            s_2.H(composer, rowPolicy, measurePolicySetter);
            t2.e_2 localMapSetter = g_2.e;
            s_2.H(composer, localMap, localMapSetter);
            Integer integer = hashCode;
            t2.e_2 hashSetter = g_2.g;
            s_2.y(composer, integer, hashSetter);
            t2.d_2 hashApplier = g_2.h;
            s_2.D(composer, hashApplier);
            t2.e_2 modifierSetter = g_2.d;
            s_2.H(composer, materialized, modifierSetter);
            // With no icon, an empty group is opened and closed, so the two branches differ only
            // in their group keys.
            if (leadingIcon == null) {
                composer.b0(-1597947094);
                composer.p(false);
            } else {
                composer.b0(-1597947093);
                float iconPadding = ContextMenuDefaults.IconPadding;
                u1.r_2 iconModifier = y1_2.k(u1.o_2.a, iconPadding, 0.0F, iconPadding, iconPadding, 2);
                p0_2 boxPolicy = p_2.d(u1.c_2.a, false);
                int iconHashCode = Long.hashCode(composer.T);
                l1_2 iconLocalMap = composer.l();
                u1.r_2 iconMaterialized = u1.a_2.c(composer, iconModifier);
                composer.e0();
                if (composer.S) {
                    composer.k(constructor);
                } else {
                    composer.o0();
                }
                s_2.H(composer, boxPolicy, measurePolicySetter);
                s_2.H(composer, iconLocalMap, localMapSetter);
                t_2.q(iconHashCode, composer, hashSetter, composer, hashApplier);
                s_2.H(composer, iconMaterialized, modifierSetter);
                // The icon tint follows enabled, using iconColor or disabledIconColor, and is
                // wrapped in r_2 for the lambda.
                long iconColor = enabled ? colors.iconColor : colors.disabledIconColor;
                leadingIcon.invoke(new r_2(iconColor), composer, 0);
                composer.p(true);
                composer.p(false);
            }
            // The label color follows enabled the same way. MaxLines 5, IconSize, TextStyle,
            // TitleColor and DisabledColor from ContextMenuDefaults complete the t0_2 style.
            long textColor = enabled ? colors.textColor : colors.disabledTextColor;
            int maxLines = ContextMenuDefaults.MaxLines;
            long iconSize = ContextMenuDefaults.IconSize;
            i3.l_2 textStyle = ContextMenuDefaults.TextStyle;
            long titleColor = ContextMenuDefaults.TitleColor;
            long disabledColor = ContextMenuDefaults.DisabledColor;
            t0_2 labelStyle = new t0_2(textColor, iconSize, textStyle, disabledColor, maxLines, titleColor, 16613240);
            if (!(1.0F > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero");
            }
            // dirty & 14 forwards only label's slot, OR-ed with 0x180000; the label is given
            // g1_2(1.0F, true).
            q0_2.b(label, new g1_2(1.0F, true), labelStyle, 0, false, 1, 0, composer, dirty & 14 | 0x180000, 952);
            composer.p(true);
        } else {
            composer.V();
        }
        r1_2 scope = composer.t();
        if (scope != null) {
            // Keeps the original changed mask rather than dirty.
            scope.d = new c1.t0_2(label, enabled, colors, modifier, leadingIcon, onClick, changed);
        }
    }

    static {
        a0_2 firstInherit = a0_2.Inherit;
        b0_2 localValue = l_2.a;
        a0_2 secondInherit = a0_2.Inherit;
        a0_2 thirdInherit = a0_2.Inherit;
        long contentColor;
        // Background comes from r_2.d and text and icon from r_2.b; both disabled colors apply
        // r_2.b with factor 0.38 to that content color.
        DefaultColors = new ContextMenuColors(r_2.d, contentColor = r_2.b, contentColor, r_2.b(contentColor, 0.38F), r_2.b(contentColor, 0.38F));
    }
}
