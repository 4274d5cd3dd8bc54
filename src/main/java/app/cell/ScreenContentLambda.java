/*
 * Keeps up to five captured objects plus a kind tag and, when invoked with a composer and a
 * changed int, casts the slots back in that kind's layout and emits its content. Each constructor
 * fixes which slot holds which object, and the matching case casts the slots the same way, so a
 * constructor and its case must agree. Kinds 0, 3 and 5 pass the captured values straight to
 * e4_2.b, ne.u0_2.b or HotspotScreens.m with a fixed changed value. Kinds 1, 2 and 4 create a node
 * or remember click actions in the composer.
 */
package app.cell;

import android.content.Context;

import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

public final class ScreenContentLambda implements vg.f_2 {
    /**
     * Picks the case in invoke. Kinds 1 and 2 can only be set through the constructor that takes
     * kind as an argument, and any value outside 0 to 4 reaches the default case.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    /**
     * Kind 0: function22 goes to second and content to fifth, so the slot order differs from the
     * parameter order. changed is not stored.
     */
    public ScreenContentLambda(vg.f_2 function2, vg.f_2 function22, o1.f_2 content, vg.f_2 function23, vg.f_2 function24, int changed) {
        this.kind = 0;
        this.first = function2;
        this.fifth = content;
        this.third = function23;
        this.fourth = function24;
        this.second = function22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The local names are shifted by one from the parameter names: first holds the
                // constructor's function2 and second its function22. Passing first, second, fifth,
                // third and fourth restores the constructor's parameter order.
                vg.f_2 function22 = (vg.f_2) this.first;
                vg.f_2 function23 = (vg.f_2) this.second;
                o1.f_2 content = (o1.f_2) this.fifth;
                vg.f_2 function24 = (vg.f_2) this.third;
                vg.f_2 function25 = (vg.f_2) this.fourth;
                g1.r_2 composer = (g1.r_2) obj;
                ((Number) obj2).intValue();
                // The changed flags for e4_2.b come from g1.s_2.K(385), not from obj2.
                int changed = g1.s_2.K(385);
                e4_2.b(function22, function23, content, function24, function25, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Context context = (Context) this.first;
                g1.x0_2 mutableState = (g1.x0_2) this.second;
                DeveloperAuthViewModel developerAuthViewModel = (DeveloperAuthViewModel) this.third;
                vg.a_2 function0 = (vg.a_2) this.fourth;
                g1.x0_2 mutableState2 = (g1.x0_2) this.fifth;
                g1.r_2 composer2 = (g1.r_2) obj;
                int intValue = ((Number) obj2).intValue();
                // Content is built only when composer2.S accepts the low bit of intValue and
                // whether its low two bits differ from 2; otherwise composer2.V() runs instead.
                if (composer2.S(intValue & 1, (intValue & 3) != 2)) {
                    d0.u1_2 rowPolicy = d0.t1_2.a(d0.i_2.a, u1.c_2.j, composer2, 0);
                    int hash = Long.hashCode(composer2.T);
                    g1.l1_2 locals = composer2.l();
                    u1.Modifier2 modifier = u1.a_2.c(composer2, u1.o_2.a);
                    t2.h_2.N.getClass();
                    t2.NodeFactory nodeFactory = t2.ComposeNodeSetters.b;
                    // e0, then either k(nodeFactory) or o0 depending on composer2.S, then the five
                    // g1.s_2 setter calls, and finally p(true) after the content: case 4 uses the
                    // same sequence around its own node.
                    composer2.e0();
                    if (composer2.S) {
                        composer2.k(nodeFactory);
                    } else {
                        composer2.o0();
                    }
                    g1.s_2.H(composer2, rowPolicy, t2.ComposeNodeSetters.f);
                    g1.s_2.H(composer2, locals, t2.ComposeNodeSetters.e);
                    g1.s_2.y(composer2, hash, t2.ComposeNodeSetters.g);
                    g1.s_2.D(composer2, t2.ComposeNodeSetters.h);
                    g1.s_2.H(composer2, modifier, t2.ComposeNodeSetters.d);
                    // A single | rather than || makes all four checks run on every pass. The
                    // action is rebuilt when any of them reports a change or when the slot still
                    // holds g1.m_2.a.
                    boolean inputsChanged = composer2.h(context) | composer2.f(mutableState) | composer2.h(developerAuthViewModel) | composer2.f(function0);
                    Object remembered = composer2.P();
                    g1.f_2 emptySlot = g1.m_2.a;
                    if (inputsChanged || remembered == emptySlot) {
                        // mutableState2 is captured by the action but takes no part in the change
                        // check above.
                        le.o_2 action = new le.o_2(context, developerAuthViewModel, function0, mutableState, mutableState2);
                        composer2.l0(action);
                        remembered = action;
                    }
                    t_2.s((vg.a_2) remembered, null, false, null, null, null, le.l_2.c, composer2, 805306368, 510);
                    // The second action depends only on the view model and function0, so a change
                    // of context or of either state does not rebuild it.
                    boolean inputsChanged2 = composer2.h(developerAuthViewModel) | composer2.f(function0);
                    Object remembered2 = composer2.P();
                    if (inputsChanged2 || remembered2 == emptySlot) {
                        // The le.n_2 is built with tag 1 and is stored in the composer before
                        // being passed to t_2.s with le.l_2.d.
                        remembered2 = new le.n_2(developerAuthViewModel, function0, 1);
                        composer2.l0(remembered2);
                    }
                    t_2.s((vg.a_2) remembered2, null, false, null, null, null, le.l_2.d, composer2, 805306368, 510);
                    composer2.p(true);
                } else {
                    composer2.V();
                }
                return Unit.INSTANCE;
            case 2:
                vg.d_2 function1 = (vg.d_2) this.first;
                AppSettings appSettings = (AppSettings) this.second;
                Context context2 = (Context) this.third;
                g1.x0_2 mutableState3 = (g1.x0_2) this.fourth;
                g1.x0_2 mutableState4 = (g1.x0_2) this.fifth;
                g1.r_2 composer3 = (g1.r_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer3.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Only function1, appSettings and context2 are checked; the two states are
                    // captured into le.o_2 without taking part in the check.
                    boolean inputsChanged3 = composer3.f(function1) | composer3.f(appSettings) | composer3.h(context2);
                    Object remembered3 = composer3.P();
                    if (inputsChanged3 || remembered3 == g1.m_2.a) {
                        le.o_2 action2 = new le.o_2(function1, appSettings, context2, mutableState3, mutableState4);
                        composer3.l0(action2);
                        remembered3 = action2;
                    }
                    t_2.s((vg.a_2) remembered3, null, false, null, null, null, le.l_2.o, composer3, 805306368, 510);
                } else {
                    composer3.V();
                }
                return Unit.INSTANCE;
            case 3:
                g1.r_2 composer4 = (g1.r_2) obj;
                ((Number) obj2).intValue();
                // Kind 3 keeps the callback in first and the list in second, so the arguments are
                // read as second, third, fourth, fifth, first; changed is fixed at K(24577).
                ne.u0_2.b((ArrayList) this.second, (String) this.third, (Set) this.fourth, (Set) this.fifth, (vg.f_2) this.first, composer4, g1.s_2.K(24577));
                return Unit.INSTANCE;
            case 4:
                u1.Modifier2 modifier2 = (u1.Modifier2) this.first;
                g1.x0_2 mutableState5 = (g1.x0_2) this.second;
                o1.f_2 content2 = (o1.f_2) this.fifth;
                t0.c_2 slot = (t0.c_2) this.third;
                vg.a_2 function03 = (vg.a_2) this.fourth;
                g1.r_2 composer5 = (g1.r_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                if (composer5.S(intValue3 & 1, (intValue3 & 3) != 2)) {
                    Object remembered4 = composer5.P();
                    // There is no input check here, only the empty-slot test: once stored, the
                    // same pe.h_2 (built from mutableState5 with tag 7) is reused on later passes.
                    if (remembered4 == g1.m_2.a) {
                        remembered4 = new pe.h_2(mutableState5, 7);
                        composer5.l0(remembered4);
                    }
                    // The box modifier chains the remembered callback onto the caller's modifier2
                    // before u1.a_2.c resolves it against the composer.
                    u1.Modifier2 boxModifier = r2.x_2.m(modifier2, (vg.d_2) remembered4);
                    r2.p0_2 boxPolicy = d0.p_2.d(u1.c_2.a, true);
                    int hash2 = Long.hashCode(composer5.T);
                    g1.l1_2 locals2 = composer5.l();
                    u1.Modifier2 composedModifier = u1.a_2.c(composer5, boxModifier);
                    t2.h_2.N.getClass();
                    t2.NodeFactory nodeFactory2 = t2.ComposeNodeSetters.b;
                    composer5.e0();
                    if (composer5.S) {
                        composer5.k(nodeFactory2);
                    } else {
                        composer5.o0();
                    }
                    g1.s_2.H(composer5, boxPolicy, t2.ComposeNodeSetters.f);
                    g1.s_2.H(composer5, locals2, t2.ComposeNodeSetters.e);
                    g1.s_2.y(composer5, hash2, t2.ComposeNodeSetters.g);
                    g1.s_2.D(composer5, t2.ComposeNodeSetters.h);
                    g1.s_2.H(composer5, composedModifier, t2.ComposeNodeSetters.d);
                    // Inside the node, content2 runs first with changed 0, then slot.b receives
                    // function03 with 6.
                    content2.invoke(composer5, Integer.valueOf(0));
                    slot.b(function03, composer5, 6);
                    composer5.p(true);
                } else {
                    composer5.V();
                }
                return Unit.INSTANCE;
            default:
                g1.r_2 composer6 = (g1.r_2) obj;
                ((Number) obj2).intValue();
                // Kind 5 from the hotspot constructor lands here, as does any other kind above 4
                // or below 0; changed is fixed at K(1).
                app.hotspot3.HotspotScreens.m((app.hotspot2.HotspotPhase) this.first, (List) this.second, (String) this.third, (String) this.fourth, (String) this.fifth, composer6, g1.s_2.K(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores the arguments in order and takes kind from the caller; the kind 1 and kind 2 cases
     * both read fifth back as a g1.x0_2.
     */
    public ScreenContentLambda(Object first, Object second, Object third, Object fourth, g1.x0_2 fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Kind 4 layout: content in fifth, slot in third, function0 in fourth.
     */
    public ScreenContentLambda(u1.Modifier2 modifier2, g1.x0_2 mutableState, o1.f_2 content, t0.c_2 slot, vg.a_2 function0) {
        this.kind = 4;
        this.first = modifier2;
        this.second = mutableState;
        this.fifth = content;
        this.third = slot;
        this.fourth = function0;
    }

    /**
     * Kind 3 layout puts the callback in first and the list in second; changed is not stored.
     */
    public ScreenContentLambda(ArrayList arrayList, String str, Set set, Set set2, vg.f_2 function2, int changed) {
        this.kind = 3;
        this.second = arrayList;
        this.third = str;
        this.fourth = set;
        this.fifth = set2;
        this.first = function2;
    }

    /**
     * Kind 5 layout stores the five arguments in order; changed is not stored.
     */
    public ScreenContentLambda(app.hotspot2.HotspotPhase hotspotPhase, List list, String str, String str2, String str3, int changed) {
        this.kind = 5;
        this.first = hotspotPhase;
        this.second = list;
        this.third = str;
        this.fourth = str2;
        this.fifth = str3;
    }
}
