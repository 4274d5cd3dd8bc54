/*
 * Collects menu entries in a list and renders them in insertion order. addAction wraps each
 * entry's content, host, metadata and onClick in a d1_2 inside an o1.f_2. render calls every
 * stored entry with the given colors and passes the colors slot (n & 14) as its changed bits.
 */
package contextmenu;

import g1.r1_2;
import g1.r_2;

import app.functions.d1_2;

import s1.p_2;

import v5.j;

public final class ContextMenuHost {

    public final p_2 actions = new p_2();

    public static void addAction(ContextMenuHost host, vg.f_2 content, o1.f_2 metadata, vg.a_2 onClick, int scopeState) {
        // Bit 8 of scopeState marks metadata as defaulted, and it becomes null.
        if ((scopeState & 8) != 0) {
            metadata = null;
        }
        p_2 actions = host.actions;

        actions.add(new o1.f_2(
                new d1_2(content, host, metadata, onClick), true, -1789283891));
    }

    public final void render(ContextMenuColors colors, r_2 composer, int bits) {
        composer.c0(-798501095);
        int n = (composer.f(colors) ? 4 : 2) | bits | (composer.f(this) ? 32 : 16);
        if (composer.S(n & 1, (n & 19) != 18)) {
            p_2 list = actions;
            int size = list.size();
            for (int i = 0; i < size; i += 1) {
                ((vg.g_2) list.get(i)).invoke(colors, composer, n & 14);
            }
        } else {
            composer.V();
        }
        r1_2 scope = composer.t();
        if (scope != null) {
            scope.d = new j(this, colors, bits, 6);
        }
    }
}
