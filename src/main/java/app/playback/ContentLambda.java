/*
 * One two-argument function class stands in for nine composable bodies: kind picks the branch in
 * invoke, and the four untyped slots hold the captures that the branch casts back to its own
 * types. Each call receives the composer as its first argument and an Integer of flag bits as its
 * second. Kinds 1, 3, 4, 5 and 7 only forward their captures to another composable, together with
 * a constant packed through g1.s_2.K. Kinds 0, 2, 6 and the default build their layout inline:
 * they open a node, set its policy, locals, hash and modifier, emit children and close it with
 * p(true). The typed constructors fix kind to 1, 7 or 5 and put each argument in the slot its
 * branch reads.
 */
package app.playback;

import app.zaltanex.BluetoothScanKt;
import app.zaltanex.Wrapper;
import app.nordazo.CellInfoUiKt;
import app.nordazo.StateClickLambda;
import app.cellinfo.StateSetterLambda;
import app.quarilor.FollowRecordUiState;
import app.hotspot3.HotspotScreens;
import app.hotspot3.HotspotToggleAction;
import app.state.DeveloperAuthState;

import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.k1_2;
import app.cell.ob;
import app.cell.q6_2;
import app.cell.s2_2;

import com.welrelor.networkhelper.R;
import com.welrelor.networkhelper.model.network.GlobalQosEvent;
import com.welrelor.networkhelper.viewmodel.signal.QosViewModel;

import d0.t1_2;
import d0.u1_2;
import d0.y1_2;

import diag.qos.DiagRowsKt;

import g1.l1_2;
import g1.v2;
import g1.w2;
import g1.x0_2;

import radio.nrca.CellInfoModel;

import shell.DeveloperRole;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

public final class ContentLambda implements vg.f_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General constructor: the caller supplies kind and must put values in the slots the chosen
     * branch expects, or the casts in invoke throw ClassCastException.
     */
    public ContentLambda(Object obj, Object obj2, Object obj3, Object obj4, int i10) {
        this.kind = i10;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any kind outside 0 to 7 falls through to the default branch.
        switch (this.kind) {
            case 0:
                LockSpec lockSpec = (LockSpec) this.first;
                CellInfoModel cellInfoModel = (CellInfoModel) this.second;
                String str = (String) this.third;
                String str2 = (String) this.fourth;
                g1.r_2 composer = (g1.r_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // The body runs only when composer.S accepts the low flag bits; when it returns
                // false the body is skipped and composer.V() is called instead, the same pattern
                // used in kinds 2, 6 and the default.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    u1.o_2 companion = u1.o_2.a;
                    u1.r_2 boxModifier = y1_2.h(y1_2.d(companion, 1.0f), 0.0f, 520, 1);
                    r2.p0_2 boxPolicy = d0.p_2.d(u1.c_2.a, false);
                    int boxHash = Long.hashCode(composer.T);
                    l1_2 boxLocals = composer.l();
                    u1.r_2 boxMaterialized = u1.a_2.c(composer, boxModifier);
                    t2.h_2.N.getClass();
                    t2.f_2 constructor = t2.g_2.b;
                    // Node emission order: e0, then k with the constructor when composer.S is set
                    // or o0 otherwise, then the measure policy, locals, compound hash,
                    // composite-key hash and modifier setters; the p(true) calls at the end close
                    // these nodes in reverse.
                    composer.e0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.o0();
                    }
                    t2.e_2 setMeasurePolicy = t2.g_2.f;
                    g1.s_2.H(composer, boxPolicy, setMeasurePolicy);
                    t2.e_2 setLocalMap = t2.g_2.e;
                    g1.s_2.H(composer, boxLocals, setLocalMap);
                    Integer valueOf = Integer.valueOf(boxHash);
                    t2.e_2 setCompoundHash = t2.g_2.g;
                    g1.s_2.y(composer, valueOf, setCompoundHash);
                    t2.d_2 setCompositeKeyHash = t2.g_2.h;
                    g1.s_2.D(composer, setCompositeKeyHash);
                    t2.e_2 setModifier = t2.g_2.d;
                    g1.s_2.H(composer, boxMaterialized, setModifier);
                    // Nested second node: its modifier wraps y1_2.d(companion, 1.0f) with x.m_2.t
                    // using x.m_2.s(composer), and its policy uses d0.i_2.g(10). It reuses the
                    // constructor and setter values fetched for the box above.
                    u1.r_2 scrollModifier = x.m_2.t(y1_2.d(companion, 1.0f), x.m_2.s(composer), true);
                    d0.w_2 columnPolicy = d0.v_2.a(d0.i_2.g(10), u1.c_2.m, composer, 6);
                    int columnHash = Long.hashCode(composer.T);
                    l1_2 columnLocals = composer.l();
                    u1.r_2 columnModifier = u1.a_2.c(composer, scrollModifier);
                    composer.e0();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.o0();
                    }
                    g1.s_2.H(composer, columnPolicy, setMeasurePolicy);
                    g1.s_2.H(composer, columnLocals, setLocalMap);
                    s1.t_2.q(columnHash, composer, setCompoundHash, composer, setCompositeKeyHash);
                    g1.s_2.H(composer, columnModifier, setModifier);
                    // Group calls must stay balanced: the null branch closes this outer group with
                    // its second p(false), and the other branch closes it with its last p(false)
                    // after closing its own inner group right away.
                    composer.b0(-1169405139);
                    // Without a lock spec only the cell info is shown. With one, the resolved
                    // title, the cell info and the two captured strings go to showBandsText,
                    // followed by one row per band list and a tip line.
                    if (lockSpec == null) {
                        composer.b0(-1169417416);
                        LockUiKt.showCellInfo(cellInfoModel, composer, 0);
                        composer.p(false);
                        composer.p(false);
                    } else {
                        composer.b0(-1172810800);
                        composer.p(false);
                        LockUiKt.showBandsText(xg.a_2.K(lockSpec.titleRes, composer), cellInfoModel, str, str2, composer, 0);
                        // The third capture goes with the NR rows and the fourth with the LTE
                        // rows, both calls with the same constant 6.
                        LockUiKt.showBandRow("5G NR", lockSpec.nrBands, str, composer, 6);
                        LockUiKt.showBandRow("4G LTE", lockSpec.lteBands, str2, composer, 6);
                        String tip = xg.a_2.K(R.string.band_lock_help_highlight_tip, composer);
                        e3.t0_2 textStyle2 = ((hc_2) composer.j(ic_2.a)).l;
                        ob.d(tip, null, ((k1_2) composer.j(c1.l1_2.a)).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle2, composer, 0, 0, 131066);
                        composer.p(false);
                    }
                    // These two p(true) calls close the column node and then the box node, the
                    // reverse of how they were opened.
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            case 1:
                String str3 = (String) this.third;
                CellInfoModel cellInfoModel2 = (CellInfoModel) this.second;
                String str4 = (String) this.fourth;
                String str5 = (String) this.first;
                g1.r_2 composer2 = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                // Slots are read back in the order set by the kind-1 constructor: third as the
                // first string, second as the cell info, fourth and first as the last two strings.
                LockUiKt.showBandsText(str3, cellInfoModel2, str4, str5, composer2, g1.s_2.K(1));
                return Unit.INSTANCE;
            case 2:
                x0_2 mutableState = (x0_2) this.first;
                v2 state = (x0_2) this.second;
                v2 state2 = (x0_2) this.third;
                x0_2 mutableState2 = (x0_2) this.fourth;
                g1.r_2 composer3 = (g1.r_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer3.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    d0.w_2 columnPolicy2 = d0.v_2.a(d0.i_2.g(10), u1.c_2.m, composer3, 6);
                    int hash3 = Long.hashCode(composer3.T);
                    l1_2 locals3 = composer3.l();
                    u1.o_2 companion2 = u1.o_2.a;
                    u1.r_2 modifier3 = u1.a_2.c(composer3, companion2);
                    t2.h_2.N.getClass();
                    t2.f_2 constructor2 = t2.g_2.b;
                    composer3.e0();
                    if (composer3.S) {
                        composer3.k(constructor2);
                    } else {
                        composer3.o0();
                    }
                    g1.s_2.H(composer3, columnPolicy2, t2.g_2.f);
                    g1.s_2.H(composer3, locals3, t2.g_2.e);
                    g1.s_2.y(composer3, Integer.valueOf(hash3), t2.g_2.g);
                    g1.s_2.D(composer3, t2.g_2.h);
                    g1.s_2.H(composer3, modifier3, t2.g_2.d);
                    int groupKey;
                    int roleRes;
                    // The role's ordinal picks both the string resource and the group key used to
                    // read it. Ordinals 0, 1 and 2 are handled; any other ordinal opens and closes
                    // group -665508285 and then throws androidx.fragment.app.b0_2.
                    switch (((DeveloperRole) state.getValue()).ordinal()) {
                        case 0:
                            roleRes = R.string.developer_auth_role_none;
                            groupKey = -665499096;
                            break;
                        case 1:
                            roleRes = R.string.developer_auth_role_developer;
                            groupKey = -665502515;
                            break;
                        case 2:
                            roleRes = R.string.developer_auth_role_super_admin;
                            groupKey = -665506161;
                            break;
                        default:
                            composer3.b0(-665508285);
                            composer3.p(false);
                            throw new androidx.fragment.app.b0_2(0);
                    }
                    // dj.g_2.h receives the chosen group key with the resource, so each role reads
                    // its text under its own key.
                    String roleText = dj.g_2.h(composer3, groupKey, roleRes, composer3, false);
                    w2 compositionLocal = ic_2.a;
                    ob.d(roleText, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((hc_2) composer3.j(compositionLocal)).k, composer3, 0, 0, 131070);
                    DeveloperAuthState developerAuthState = (DeveloperAuthState) state2.getValue();
                    String str6 = developerAuthState.errorMessage;
                    // A null error message, or one for which dh.o_2.q0 returns true, is treated as
                    // absent and shows no error text.
                    if (str6 == null || dh.o_2.q0(str6)) {
                        str6 = null;
                    }
                    // The two group keys differ by one, so the present and absent cases get
                    // separate groups; both are closed by the shared p(false) below.
                    if (str6 == null) {
                        composer3.b0(844586620);
                    } else {
                        composer3.b0(844586621);
                        e3.t0_2 textStyle22 = ((hc_2) composer3.j(compositionLocal)).l;
                        ob.d(str6, null, ((k1_2) composer3.j(c1.l1_2.a)).w, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle22, composer3, 0, 0, 131066);
                    }
                    composer3.p(false);
                    String value = (String) mutableState.getValue();
                    u1.r_2 fieldModifier = y1_2.d(companion2, 1.0f);
                    // When mutableState2 holds true the field uses j3.f0_2.a; otherwise a new
                    // j3.s_2 is created on each pass through this code.
                    j3.g0_2 transformation = ((Boolean) mutableState2.getValue()).booleanValue() ? j3.f0_2.a : new j3.s_2();
                    // The setter is remembered: it is rebuilt and stored with l0 only when
                    // composer.f reports that mutableState changed or the slot still holds the
                    // g1.m_2.a marker. Passes with the same state reuse one instance.
                    boolean changed = composer3.f(mutableState);
                    Object setter = composer3.P();
                    if (changed || setter == g1.m_2.a) {
                        setter = new StateSetterLambda(mutableState, 7);
                        composer3.l0(setter);
                    }
                    // The trailing content comes from o1.k.c with key 446416736 over an s2_2
                    // holding mutableState2, the same state that picked the transformation above.
                    q6_2.a(value, (vg.d_2) setter, fieldModifier, false, false, null, LockUiKt.labelSlot, null, o1.k.c(446416736, new s2_2(mutableState2, 2), composer3), null, false, transformation, null, null, true, 0, 0, null, null, composer3, 806879616, 12582912, 8240568);
                    composer3.p(true);
                } else {
                    composer3.V();
                }
                return Unit.INSTANCE;
            case 3:
                u1.r_2 modifier2 = (u1.r_2) this.first;
                QosViewModel qosViewModel = (QosViewModel) this.second;
                Map map = (Map) this.third;
                GlobalQosEvent globalQosEvent = (GlobalQosEvent) this.fourth;
                g1.r_2 composer4 = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                // Forwards the four captures in slot order with g1.s_2.K(1).
                DiagRowsKt.showDiagRows(modifier2, qosViewModel, map, globalQosEvent, composer4, g1.s_2.K(1));
                return Unit.INSTANCE;
            case 4:
                Wrapper wrapper = (Wrapper) this.first;
                vg.a_2 function0 = (vg.a_2) this.second;
                vg.a_2 function02 = (vg.a_2) this.third;
                vg.a_2 function03 = (vg.a_2) this.fourth;
                g1.r_2 composer5 = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                // Forwards the wrapper and three callbacks unchanged with g1.s_2.K(49).
                BluetoothScanKt.DeviceActions(wrapper, function0, function02, function03, composer5, g1.s_2.K(49));
                return Unit.INSTANCE;
            case 5:
                vg.f_2 function2 = (vg.f_2) this.first;
                String str7 = (String) this.third;
                String str8 = (String) this.fourth;
                vg.a_2 function04 = (vg.a_2) this.second;
                g1.r_2 composer6 = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                // Slots follow the kind-5 constructor: first is the function, third and fourth are
                // the strings, second is the callback.
                BluetoothScanKt.LabeledItem(function2, str7, str8, function04, composer6, g1.s_2.K(7));
                return Unit.INSTANCE;
            case 6:
                vg.a_2 function05 = (vg.a_2) this.first;
                FollowRecordUiState followRecordUiState = (FollowRecordUiState) this.second;
                vg.a_2 function06 = (vg.a_2) this.third;
                vg.a_2 function07 = (vg.a_2) this.fourth;
                g1.r_2 composer7 = (g1.r_2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (composer7.S(intValue3 & 1, (intValue3 & 3) != 2)) {
                    u1_2 rowPolicy = t1_2.a(d0.i_2.a, u1.c_2.j, composer7, 0);
                    int hash4 = Long.hashCode(composer7.T);
                    l1_2 locals4 = composer7.l();
                    u1.r_2 modifier4 = u1.a_2.c(composer7, u1.o_2.a);
                    t2.h_2.N.getClass();
                    t2.f_2 constructor3 = t2.g_2.b;
                    composer7.e0();
                    if (composer7.S) {
                        composer7.k(constructor3);
                    } else {
                        composer7.o0();
                    }
                    g1.s_2.H(composer7, rowPolicy, t2.g_2.f);
                    g1.s_2.H(composer7, locals4, t2.g_2.e);
                    g1.s_2.y(composer7, Integer.valueOf(hash4), t2.g_2.g);
                    g1.s_2.D(composer7, t2.g_2.h);
                    g1.s_2.H(composer7, modifier4, t2.g_2.d);
                    // The first button is enabled only while neither isLoadingLocation nor
                    // isSubmitting is set; the other two depend on isSubmitting alone. For
                    // example, loading true and submitting false disables only the first button,
                    // and submitting true disables all three.
                    c1.t_2.s(function05, null, (followRecordUiState.isLoadingLocation || followRecordUiState.isSubmitting) ? false : true, null, null, null, CellInfoUiKt.firstButtonContent, composer7, 805306368, 506);
                    c1.t_2.s(function06, null, !followRecordUiState.isSubmitting, null, null, null, CellInfoUiKt.secondButtonContent, composer7, 805306368, 506);
                    c1.t_2.s(function07, null, !followRecordUiState.isSubmitting, null, null, null, CellInfoUiKt.thirdButtonContent, composer7, 805306368, 506);
                    composer7.p(true);
                } else {
                    composer7.V();
                }
                return Unit.INSTANCE;
            case 7:
                String str9 = (String) this.third;
                vg.a_2 function08 = (vg.a_2) this.first;
                vg.d_2 function1 = (vg.d_2) this.second;
                List list = (List) this.fourth;
                g1.r_2 composer8 = (g1.r_2) obj;
                ((Integer) obj2).intValue();
                // Slots follow the kind-7 constructor: third is the string, first and second are
                // the two callbacks, fourth is the list.
                HotspotScreens.showCountryPicker(str9, function08, function1, list, composer8, g1.s_2.K(49));
                return Unit.INSTANCE;
            // Reached for kind 8 and for any value outside 0 to 7. Builds a box whose modifier is
            // positioned through a remembered callback, with the captured content and a remembered
            // click action inside.
            default:
                u1.r_2 modifier22 = (u1.r_2) this.first;
                x0_2 mutableState3 = (x0_2) this.second;
                o1.f_2 content = (o1.f_2) this.third;
                t0.c_2 clickScope = (t0.c_2) this.fourth;
                g1.r_2 composer9 = (g1.r_2) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (composer9.S(intValue4 & 1, (intValue4 & 3) != 2)) {
                    // Both remembered lambdas in this branch are built only when the slot holds
                    // the g1.m_2.a marker, with no key check, so later passes keep the
                    // mutableState3 captured when they were first built.
                    Object remembered = composer9.P();
                    g1.f_2 empty = g1.m_2.a;
                    if (remembered == empty) {
                        remembered = new StateClickLambda(mutableState3, 19);
                        composer9.l0(remembered);
                    }
                    u1.r_2 positionedModifier = r2.x_2.m(modifier22, (vg.d_2) remembered);
                    r2.p0_2 boxPolicy2 = d0.p_2.d(u1.c_2.a, true);
                    int hash5 = Long.hashCode(composer9.T);
                    l1_2 locals5 = composer9.l();
                    u1.r_2 modifier5 = u1.a_2.c(composer9, positionedModifier);
                    t2.h_2.N.getClass();
                    t2.f_2 constructor4 = t2.g_2.b;
                    composer9.e0();
                    if (composer9.S) {
                        composer9.k(constructor4);
                    } else {
                        composer9.o0();
                    }
                    g1.s_2.H(composer9, boxPolicy2, t2.g_2.f);
                    g1.s_2.H(composer9, locals5, t2.g_2.e);
                    g1.s_2.y(composer9, Integer.valueOf(hash5), t2.g_2.g);
                    g1.s_2.D(composer9, t2.g_2.h);
                    g1.s_2.H(composer9, modifier5, t2.g_2.d);
                    // The content is called with 0 as its flag bits after the box node is set up
                    // and before the click action is attached through clickScope.b.
                    content.invoke(composer9, Integer.valueOf(0));
                    Object onClick = composer9.P();
                    if (onClick == empty) {
                        onClick = new HotspotToggleAction(mutableState3, 3);
                        composer9.l0(onClick);
                    }
                    clickScope.b((vg.a_2) onClick, composer9, 6);
                    // Closes the box node opened above.
                    composer9.p(true);
                } else {
                    composer9.V();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Same as the general constructor, except that kind comes from the last int; the int before it
     * is not stored.
     */
    public ContentLambda(Object obj, Object obj2, Object obj3, Object obj4, int i10, int i11) {
        this.kind = i11;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Fixes kind to 1 and stores the values in the slots case 1 reads, so the first string lands
     * in third and the last in first.
     */
    public ContentLambda(String str, CellInfoModel cellInfoModel, String str2, String str3, int i10) {
        this.kind = 1;
        this.third = str;
        this.second = cellInfoModel;
        this.fourth = str2;
        this.first = str3;
    }

    /**
     * Fixes kind to 7: the string goes to third, the two callbacks to first and second, and the
     * list to fourth, as case 7 expects.
     */
    public ContentLambda(String str, vg.a_2 function0, vg.d_2 function1, List list, int i10) {
        this.kind = 7;
        this.third = str;
        this.first = function0;
        this.second = function1;
        this.fourth = list;
    }

    /**
     * Fixes kind to 5: the strings go to third and fourth and the callback to second, as case 5
     * expects.
     */
    public ContentLambda(vg.f_2 function2, String str, String str2, vg.a_2 function0, int i10) {
        this.kind = 5;
        this.first = function2;
        this.third = str;
        this.fourth = str2;
        this.second = function0;
    }
}
