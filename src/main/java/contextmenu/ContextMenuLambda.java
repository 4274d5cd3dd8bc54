/*
 * Adapts ContextMenuItem to the untyped l_2 call shape. h casts its arguments to a label, an
 * enabled flag, colors, a leading icon and a click handler. It supplies u1.o_2.a as the modifier,
 * computes the changed slots, calls ContextMenuItem and returns Unit.
 */
package contextmenu;

import g1.r_2;

import kotlin.Unit;

import u1.o_2;

import vg.g_2;
import vg.l_2;

public final class ContextMenuLambda
        implements l_2 {

    @Override
    public final Object h(Object value,
                          Boolean predicate,
                          Object metadata,
                          Object index,
                          Object maximum,
                          r_2 composer,
                          Integer bits) {

        final String generation = (String) value;
        final boolean key = predicate;
        final ContextMenuColors location = (ContextMenuColors) metadata;

        g_2 i = (g_2) index;
        vg.a_2 childModifier = (vg.a_2) maximum;

        int providerId = bits;

        int j = providerId;
        o_2 modifier = o_2.a;
        // Here modifier sits in slot 0 and the five cast arguments in slots 1-5, whereas
        // ContextMenuItem puts modifier fourth.
        if ((providerId & 6) == 0) {
            j |= composer.f(modifier) ? 4 : 2;
        }
        if ((providerId & 48) == 0) {
            j |= composer.f(generation) ? 32 : 16;
        }
        if ((providerId & 384) == 0) {
            j |= composer.g(key) ? 256 : 128;
        }
        if ((providerId & 3072) == 0) {
            j |= composer.f(location) ? 2048 : 1024;
        }
        if ((providerId & 24576) == 0) {
            j |= composer.h(i) ? 16384 : 8192;
        }
        if ((providerId & 196608) == 0) {
            j |= composer.h(childModifier) ? 131072 : 65536;
        }
        if (composer.S(j & 1, (j & 599187) != 599186)) {
            // Remaps the slots to ContextMenuItem's order. j >> 3 & 1022 shifts slots 1-3 down to
            // label, enabled and colors, and j << 9 & 7168 moves modifier from slot 0 to slot 3.
            // 57344 & j and j & 458752 keep leadingIcon and onClick in slots 4 and 5.
            ContextMenuComposables.ContextMenuItem(generation, key, location, modifier, i, childModifier, composer, j & 458752 | (j >> 3 & 1022 | j << 9 & 7168 | 57344 & j));
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
