/*
 * Dispatches on $r8$classId to one of many two-argument functions. Most cases treat the first
 * argument as a composer and the second as an Integer flags value. They then either emit UI (text
 * labels from string resources or fixed literals, a column node, themed screens) or call
 * composer.V(). Cases 10 and 14 to 18 are plain data functions: an increment, folds over lg.f_2
 * elements that count, find or collect qh.v_2 instances, and a pass that copies non-empty saved
 * maps from a snapshot. Both constructors store only classId.
 */
package app.nordazo;

import app.environment.EnvironmentGuideKt;
import app.functions.LambdaDispatcher;
import app.hotspot2.HotspotScreensKt;
import app.settings.SettingsScreenKt;

import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.k1_2;
import app.cell.ob;

import com.welrelor.networkhelper.R;

import d0.y1_2;

import e3.t0_2;

import g1.l1_2;
import g1.w2;

import java.util.Map;

import kotlin.Unit;

import s.k0_2;

import theme.AppThemeKt;

public final class UiLambda implements vg.f_2 {
    /**
     * Chooses the branch in invoke. Values 0 to 28 each have their own case, and any other value,
     * including a negative one, falls to the default branch.
     */
    public final int $r8$classId;

    public UiLambda(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final Object invoke(Object param, Object param2) {
        // Defaults the return value to the first argument. Only case 14 relies on this, returning
        // param unchanged when the element is not a qh.v_2.
        Object result = param;
        switch (this.$r8$classId) {
            case 0:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    // The gate passes the low bit of changed and whether its two low bits equal 2;
                    // for example, changed = 2 passes 0 and false. When composer.S returns false,
                    // composer.V() runs and nothing is emitted. Every case that reads param2 as
                    // flags repeats this pattern.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Passes a fixed literal label, with every optional argument left at null,
                        // zero or false. Cases 0 to 4 share the trailing values 6, 0 and 262142
                        // and differ only in the label.
                        ob.d("站型", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6,
                                0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        ob.d("方位角", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                                6, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        ob.d("天线挂高/高度(m)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 6, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        ob.d("经度", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6,
                                0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        ob.d("纬度", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6,
                                0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Resolves the label from a string resource through the composer instead
                        // of using a literal.
                        String text = xg.a_2.K(R.string.network_follow_record, composer);
                        // Takes field i of the hc_2 value provided under ic_2.a. Cases 7 and 9
                        // read the same field.
                        t0_2 style = ((hc_2) composer.j(ic_2.a)).i;
                        // Unlike cases 0 to 4, this call also passes i3.l_2.e and a style, with
                        // 1572864 and 131006 in place of 6 and 262142.
                        ob.d(text, null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                                1572864, 0, 131006);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Same shape as case 5, but it uses style field l instead of i, passes no
                        // i3.l_2.e, and uses flags 0 with mask 131070.
                        ob.d(xg.a_2.K(R.string.follow_record_cell_name, composer), null, 0L, 0L, null, null, null, 0L,
                                null, 0L, 0, false, 0, 0, ((hc_2) composer.j(ic_2.a)).l, composer, 0, 0, 131070);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        String text = xg.a_2.K(R.string.network_field_help, composer);
                        t0_2 style = ((hc_2) composer.j(ic_2.a)).i;
                        ob.d(text, null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                                1572864, 0, 131006);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        u1.r_2 modifier = y1_2.h(y1_2.d(u1.o_2.a, 1.0F), 0.0F, 520, 1);
                        d0.g_2 arrangement = d0.i_2.g(10);
                        Object rememberedValue = composer.P();
                        // Create the content lambda once and keep it in the composition
                        if (rememberedValue == g1.m_2.a) {
                            // The instance is built with 24 and stored with l0. Later passes get
                            // it back from P(), so yn.a_2.b receives the same object each time
                            // instead of a new one.
                            rememberedValue = new LambdaDispatcher(24);
                            composer.l0(rememberedValue);
                        }
                        yn.a_2.b(805330950, 494, arrangement, null, null, composer, null, modifier,
                                (vg.d_2) rememberedValue, null, null, false);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        String text = xg.a_2.K(R.string.ca_nr_detail_title, composer);
                        t0_2 style = ((hc_2) composer.j(ic_2.a)).i;
                        ob.d(text, null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                                1572864, 0, 131006);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    // Treats the first argument as an Integer counter and ignores param2. A null
                    // param fails on unboxing. Example: 4 returns 5, and Integer.MAX_VALUE wraps
                    // to Integer.MIN_VALUE.
                    int count = (Integer) param;
                    return count + 1;
                }
            case 11:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Passes 0 as flags. Case 13 calls the same function without any gate,
                        // using g1.s_2.K(1) as flags.
                        EnvironmentGuideKt.EnvironmentGuide(0, composer);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Wraps EnvironmentGuideKt.guideContentLambda in AppTheme, with both
                        // boolean arguments false and 384 as flags.
                        AppThemeKt.AppTheme(false, false, EnvironmentGuideKt.guideContentLambda, composer, 384);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    // Runs on every call with no gate and ignores param2.
                    EnvironmentGuideKt.EnvironmentGuide(g1.s_2.K(1), composer);
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    // Counts qh.v_2 elements in a fold. A non-Integer accumulator counts as 1, an
                    // accumulator of 0 returns the element itself, and otherwise the count grows
                    // by one. Example: param 0 returns the element, param 2 returns 3, and param
                    // null returns 2. An element of any other type leaves param unchanged.
                    lg.f_2 element = (lg.f_2) param2;
                    if (element instanceof qh.v_2) {
                        Integer boxedCount;
                        if (param instanceof Integer) {
                            boxedCount = (Integer) param;
                        } else {
                            boxedCount = null;
                        }
                        int count;
                        if (boxedCount != null) {
                            count = boxedCount;
                        } else {
                            count = 1;
                        }
                        result = count == 0 ? element : Integer.valueOf(count + 1);
                    }
                    return result;
                }
            case 15:
                {
                    // Keeps the first qh.v_2 it sees. Once found is non-null it is returned
                    // untouched, so later elements are ignored. With a null accumulator, an
                    // element of another type keeps the result null.
                    qh.v_2 found = (qh.v_2) param;
                    lg.f_2 element = (lg.f_2) param2;
                    if (found == null) {
                        if (element instanceof qh.v_2) {
                            found = (qh.v_2) element;
                        } else {
                            found = null;
                        }
                    }
                    return found;
                }
            case 16:
                {
                    qh.y_2 state = (qh.y_2) param;
                    lg.f_2 element = (lg.f_2) param2;
                    if (element instanceof qh.v_2) {
                        qh.v_2 threadElement = (qh.v_2) element;
                        // Saves the value from c(state.a) at index d of state.b and the element at
                        // the same index of state.c, then advances d. Both arrays need a free slot
                        // for every qh.v_2 element, or the write throws
                        // ArrayIndexOutOfBoundsException. Example: with d = 0, the first such
                        // element fills slot 0 of both arrays and d becomes 1.
                        Object oldValue = threadElement.c(state.a);
                        Object[] values = state.b;
                        int index = state.d;
                        values[index] = oldValue;
                        qh.v_2[] elements = state.c;
                        state.d = index + 1;
                        elements[index] = threadElement;
                    }
                    // Returns the same state object for every element, so one mutable accumulator
                    // is carried through the fold.
                    return state;
                }
            case 17:
                {
                    // Ignores param and edits snapshot.a in place. Each entry of snapshot.b either
                    // replaces or removes its key in that map.
                    r1.c_2 snapshot = (r1.c_2) param2;
                    Map map = snapshot.a;
                    k0_2 entries = snapshot.b;
                    Object[] keys = entries.b;
                    Object[] values = entries.c;
                    long[] metadata = entries.a;
                    // lastGroup is the index of the last metadata word to scan. A length of 3
                    // gives lastGroup 1, and a length of 1 gives -1, so the scan is skipped and
                    // only the empty-map check runs.
                    int lastGroup = metadata.length - 2;
                    // Walk the occupied slots of the scatter map, eight control bytes per group
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // A word that fails this test skips its slot loop entirely. The walk
                            // then only checks for the last group and moves on.
                            if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Gives 8 for groups before lastGroup and 7 for lastGroup itself.
                                // With lastGroup 1, group 0 gives ~(-1) = 0 and 0 >>> 31 = 0, so 8
                                // slots; group 1 gives ~0 = -1 and -1 >>> 31 = 1, so 7 slots.
                                int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotsInGroup; slot++) {
                                    // A low byte below 128 marks the slot as holding an entry. The
                                    // shift by 8 after each slot brings the next slot's byte down.
                                    if ((word & 255L) < 128L) {
                                        // The slot index is group times 8 plus slot, so group 1,
                                        // slot 3 reads keys and values at index 11.
                                        int index = (group << 3) + slot;
                                        Object key = keys[index];
                                        // An empty result from c() removes the key instead of
                                        // storing an empty map.
                                        Map saved = ((r1.e_2) values[index]).c();
                                        if (saved.isEmpty()) {
                                            map.remove(key);
                                        } else {
                                            map.put(key, saved);
                                        }
                                    }
                                    word >>= 8;
                                }
                                // Only lastGroup yields fewer than 8 slots, so this ends the walk
                                // right after scanning it.
                                if (slotsInGroup != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // Returns null instead of an empty map, whether or not any entries were
                    // scanned.
                    if (map.isEmpty()) {
                        map = null;
                    }
                    return map;
                }
            case 18:
                {
                    // Returns the second argument unchanged and ignores the first.
                    return param2;
                }
            case 19:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Cases 19, 20, 22, 25, 27 and 28 share this shape: a resource label with
                        // flags 0 and mask 262142, and none of the style arguments used by cases 5
                        // to 9.
                        ob.d(xg.a_2.K(R.string.hotspot_permission_title, composer), null, 0L, 0L, null, null, null,
                                0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        ob.d(xg.a_2.K(R.string.hotspot_permission_desc, composer), null, 0L, 0L, null, null, null,
                                0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Calls c1.x_2.a.a with default arguments and 196608 as flags, and reads
                        // no string resource.
                        c1.x_2.a.a(null, 0.0F, 0.0F, null, 0L, composer, 196608);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        ob.d(xg.a_2.K(R.string.hotspot_legal_title, composer), null, 0L, 0L, null, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        // Builds the measure policy from d0.i_2.g(12) and u1.c_2.m before the node
                        // is opened. The default branch repeats this setup with 6 instead of 12.
                        d0.w_2 measurePolicy = d0.v_2.a(d0.i_2.g(12), u1.c_2.m, composer, 6);
                        // Reduces the long composer.T to an int, which is written below under
                        // t2.g_2.g.
                        int keyHash = Long.hashCode(composer.T);
                        l1_2 localMap = composer.l();
                        u1.r_2 modifier = u1.a_2.c(composer, u1.o_2.a);
                        t2.f_2 factory = t2.g_2.b;
                        // Emit the column layout node, then fill in its properties
                        composer.e0();
                        // Here composer.S is a field, not the gate method. When it is true, the
                        // node is created from factory through k; otherwise o0() is called.
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.o0();
                        }
                        // These five writes come after the node is opened, each pairing a value
                        // with a key from t2.g_2. The default branch performs them in the same
                        // order.
                        g1.s_2.H(composer, measurePolicy, t2.g_2.f);
                        g1.s_2.H(composer, localMap, t2.g_2.e);
                        g1.s_2.y(composer, keyHash, t2.g_2.g);
                        g1.s_2.D(composer, t2.g_2.h);
                        g1.s_2.H(composer, modifier, t2.g_2.d);
                        String body = xg.a_2.K(R.string.hotspot_legal_body, composer);
                        // Both texts read style k from the same ic_2.a entry. The second also
                        // passes color field w from c1.l1_2.a, which is why its mask is 131066
                        // instead of 131070.
                        w2 localKey = ic_2.a;
                        ob.d(body, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                                ((hc_2) composer.j(localKey)).k, composer, 0, 0, 131070);
                        String note = xg.a_2.K(R.string.hotspot_legal_wifi_note, composer);
                        t0_2 style = ((hc_2) composer.j(localKey)).k;
                        ob.d(note, null, ((k1_2) composer.j(c1.l1_2.a)).w, 0L, null, null, null, 0L, null, 0L, 0,
                                false, 0, 0, style, composer, 0, 0, 131066);
                        // Both texts are emitted between e0() and this call, inside the column
                        // node set up above.
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    // Ungated like case 13: param2 is ignored and PoweredByFooter runs with flags
                    // g1.s_2.K(1) on every call.
                    HotspotScreensKt.PoweredByFooter(g1.s_2.K(1), composer);
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        ob.d(xg.a_2.K(R.string.settings_language_dialog_title, composer), null, 0L, 0L, null, null,
                                null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    // Follows the same ungated pattern as case 24, but for
                    // SettingsScreenKt.Divider.
                    SettingsScreenKt.Divider(g1.s_2.K(1), composer);
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        ob.d(xg.a_2.K(R.string.hotspot_bandwidth, composer), null, 0L, 0L, null, null, null, 0L, null,
                                0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        ob.d(xg.a_2.K(R.string.hotspot_channel_label, composer), null, 0L, 0L, null, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            // Handles every classId outside 0 to 28. It repeats the column setup of case 23 with
            // spacing value 6 and emits a single resource title.
            default:
                {
                    g1.r_2 composer = (g1.r_2) param;
                    int changed = (Integer) param2;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        d0.w_2 measurePolicy = d0.v_2.a(d0.i_2.g(6), u1.c_2.m, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        l1_2 localMap = composer.l();
                        u1.r_2 modifier = u1.a_2.c(composer, u1.o_2.a);
                        t2.f_2 factory = t2.g_2.b;
                        // Emit the column layout node, then fill in its properties
                        composer.e0();
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.o0();
                        }
                        g1.s_2.H(composer, measurePolicy, t2.g_2.f);
                        g1.s_2.H(composer, localMap, t2.g_2.e);
                        g1.s_2.y(composer, keyHash, t2.g_2.g);
                        g1.s_2.D(composer, t2.g_2.h);
                        g1.s_2.H(composer, modifier, t2.g_2.d);
                        ob.d(xg.a_2.K(R.string.hotspot_country_dialog_title, composer), null, 0L, 0L, null, null, null,
                                0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.p(true);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The first argument is not stored; only classId reaches $r8$classId, as in the one-argument
     * constructor.
     */
    public UiLambda(int unused, int classId) {
        this.$r8$classId = classId;
    }
}
