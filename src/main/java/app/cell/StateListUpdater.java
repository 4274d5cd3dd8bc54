/*
 * Collector that keeps a shared list in step with incoming interaction events. Start events add
 * themselves, and end events remove the start object they carry in field a. Events form four
 * families: g_2 with h_2, d_2 with e_2, m_2 with n_2 and l_2, and b_2 with c_2 and a_2. kind picks
 * which families are tracked, and events outside them leave the list unchanged.
 */
package app.cell;

import kotlin.Unit;

public final class StateListUpdater implements oh.h_2 {
    /**
     * Chooses the tracked families: 0 covers the first three, 1 and 2 cover all four, and any
     * other value covers only the last two.
     */
    public final int kind;
    /**
     * Shared with whoever reads the active interactions, so every change made here is visible to
     * them.
     */
    public final s1.p_2 list;

    public StateListUpdater(s1.p_2 list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    // adds interactions that start and removes the ones that end or are cancelled
    @Override
    public final Object k(Object obj, lg.c_2 continuation) {
        switch (this.kind) {
            // Ignores b_2, c_2 and a_2 events.
            case 0:
                b0.i_2 i = (b0.i_2) obj;
                if (i instanceof b0.g_2) {
                    this.list.add(i);
                } else if (i instanceof b0.h_2) {
                    // Removes the event's a rather than the event itself, because the entry in the
                    // list is the start object and not the end event.
                    this.list.remove(((b0.h_2) i).a);
                } else if (i instanceof b0.d_2) {
                    this.list.add(i);
                } else if (i instanceof b0.e_2) {
                    this.list.remove(((b0.e_2) i).a);
                } else if (i instanceof b0.m_2) {
                    this.list.add(i);
                } else if (i instanceof b0.n_2) {
                    this.list.remove(((b0.n_2) i).a);
                } else if (i instanceof b0.l_2) {
                    this.list.remove(((b0.l_2) i).a);
                }
                return Unit.INSTANCE;
            // Kinds 1 and 2 have identical bodies that add b_2 handling to kind 0.
            case 1:
                b0.i_2 i2 = (b0.i_2) obj;
                if (i2 instanceof b0.g_2) {
                    this.list.add(i2);
                } else if (i2 instanceof b0.h_2) {
                    this.list.remove(((b0.h_2) i2).a);
                } else if (i2 instanceof b0.d_2) {
                    this.list.add(i2);
                } else if (i2 instanceof b0.e_2) {
                    this.list.remove(((b0.e_2) i2).a);
                } else if (i2 instanceof b0.m_2) {
                    this.list.add(i2);
                } else if (i2 instanceof b0.n_2) {
                    this.list.remove(((b0.n_2) i2).a);
                } else if (i2 instanceof b0.l_2) {
                    this.list.remove(((b0.l_2) i2).a);
                } else if (i2 instanceof b0.b_2) {
                    this.list.add(i2);
                } else if (i2 instanceof b0.c_2) {
                    this.list.remove(((b0.c_2) i2).a);
                } else if (i2 instanceof b0.a_2) {
                    this.list.remove(((b0.a_2) i2).a);
                }
                return Unit.INSTANCE;
            case 2:
                b0.i_2 i3 = (b0.i_2) obj;
                if (i3 instanceof b0.g_2) {
                    this.list.add(i3);
                } else if (i3 instanceof b0.h_2) {
                    this.list.remove(((b0.h_2) i3).a);
                } else if (i3 instanceof b0.d_2) {
                    this.list.add(i3);
                } else if (i3 instanceof b0.e_2) {
                    this.list.remove(((b0.e_2) i3).a);
                } else if (i3 instanceof b0.m_2) {
                    this.list.add(i3);
                } else if (i3 instanceof b0.n_2) {
                    this.list.remove(((b0.n_2) i3).a);
                } else if (i3 instanceof b0.l_2) {
                    this.list.remove(((b0.l_2) i3).a);
                } else if (i3 instanceof b0.b_2) {
                    this.list.add(i3);
                } else if (i3 instanceof b0.c_2) {
                    this.list.remove(((b0.c_2) i3).a);
                } else if (i3 instanceof b0.a_2) {
                    this.list.remove(((b0.a_2) i3).a);
                }
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 drops g_2, h_2, d_2 and e_2 events.
            default:
                b0.i_2 i4 = (b0.i_2) obj;
                // The instanceof tests run in order, so an event matching several types is handled
                // by the first one only.
                if (i4 instanceof b0.m_2) {
                    this.list.add(i4);
                } else if (i4 instanceof b0.n_2) {
                    this.list.remove(((b0.n_2) i4).a);
                } else if (i4 instanceof b0.l_2) {
                    this.list.remove(((b0.l_2) i4).a);
                } else if (i4 instanceof b0.b_2) {
                    this.list.add(i4);
                } else if (i4 instanceof b0.c_2) {
                    this.list.remove(((b0.c_2) i4).a);
                } else if (i4 instanceof b0.a_2) {
                    this.list.remove(((b0.a_2) i4).a);
                }
                return Unit.INSTANCE;
        }
    }
}
