package iperf.ui;

import android.content.Context;

import app.cellinfo.ActionLambda;

import app.cynoro.ButtonContent;

import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.ob;
import app.cell.q6_2;
import app.cell.t_2;

import com.welrelor.networkhelper.R;
import com.welrelor.networkhelper.iperf.server.IperfServerService;

import app.callelia.ImportFieldContent;

import d0.g1_2;
import d0.i_2;
import d0.v_2;
import d0.w_2;
import d0.y1_2;

import g1.l1_2;
import g1.m_2;
import g1.r_2;
import g1.s_2;
import g1.v2;
import g1.x0_2;

import app.environment.EnvironmentGuideAction;

import app.wifi.ui.HelpScreenLambda;

import app.iperf.ui.DigitFilterHandler;

import o1.f_2;

import r1.k;

import app.layout.g_2;

import u1.o_2;

import u2.m0_2;

import values.ValueHolder;

import vg.d_2;

import x0.v0_2;

/**
 * Screen for the iperf server: argument field, control buttons, status line and output.
 */
public abstract class IperfStatusScreen {
	/**
	 * Built once in the static block, so every call passes the same instances.
	 */
	public static final f_2 titleLambda;
	public static final f_2 actionLambda;
	public static final f_2 iconLambda;
	public static final f_2 dismissLambda;

	static {
		HelpScreenLambda titleContent = new HelpScreenLambda((byte) 0, 1);
		titleLambda = new f_2(titleContent, false, -1340675692);
		ButtonContent actionContent = new ButtonContent(6);
		actionLambda = new f_2(actionContent, false, 1585221758);
		ButtonContent iconContent = new ButtonContent(7);
		iconLambda = new f_2(iconContent, false, 1329733436);
		ButtonContent dismissContent = new ButtonContent(8);
		dismissLambda = new f_2(dismissContent, false, 40442597);
	}

	public static final void StatusContent(int i, r_2 composer) {
		composer.c0(-1235903964);
		// The content is built only when this check passes. Otherwise the else branch calls V and
		// builds nothing.
		if (composer.S(i & 1, i != 0)) {
			Context context = (Context) composer.j(m0_2.b);
			v2 runningState = s_2.o(IperfServerService.running, composer);
			x0_2 entries = s_2.o(IperfServerService.log, composer);
			float topOffset = yn.a_2.F(context, composer);
			Object[] inputs = new Object[0];
			Object initialValue = composer.P();
			g1.f_2 empty = m_2.a;
			// The ValueHolder is made only on the first pass, when the value read back is still
			// `empty`. After that the stored one is reused.
			if (initialValue == empty) {
				initialValue = new ValueHolder(2);
				composer.l0(initialValue);
			}
			x0_2 args = (x0_2) k.e(inputs, (vg.a_2) initialValue, composer, 48);
			u1.r_2 columnModifier = d0.c_2.C(d0.c_2.A(y1_2.c, 16, 0.0F, 2), 0.0F, topOffset, 0.0F, 0.0F, 13);
			w_2 measurePolicy = v_2.a(i_2.g(12), u1.c_2.m, composer, 6);
			int hashCode = Long.hashCode(composer.T);
			l1_2 locals = composer.l();
			u1.r_2 modifier = u1.a_2.c(composer, columnModifier);
			t2.f_2 factory = g_2.b;
			// column node holding the controls
			composer.e0();
			if (composer.S) {
				composer.k(factory);
			} else {
				composer.o0();
			}
			s_2.H(composer, measurePolicy, g_2.f);
			s_2.H(composer, locals, g_2.e);
			s_2.y(composer, hashCode, g_2.g);
			s_2.D(composer, g_2.h);
			s_2.H(composer, modifier, g_2.d);
			o_2 companion = o_2.a;
			u1.r_2 fieldModifier = y1_2.d(companion, 1.0F);
			String value = (String) args.getValue();
			boolean argsChanged = composer.f(args);
			Object onValueChange = composer.P();
			// Rebuilt whenever args changes, so the handler never writes to an older args holder.
			if (argsChanged || onValueChange == empty) {
				onValueChange = new DigitFilterHandler(args, 2);
				composer.l0(onValueChange);
			}
			q6_2.a(value, (d_2) onValueChange, fieldModifier, false, false, null, titleLambda, null, null, null, false, null,
					null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
			u1.r_2 startModifier = y1_2.d(companion, 1.0F);
			// Start is passed the negated running state and Stop the running state itself, so at
			// any moment exactly one of them gets true.
			boolean notRunning = !(Boolean) runningState.getValue();
			// The start action captures both args and context, so a change in either one rebuilds
			// it.
			boolean startChanged = composer.f(args) | composer.h(context);
			Object onStart = composer.P();
			if (startChanged || onStart == empty) {
				onStart = new EnvironmentGuideAction(context, args, 1);
				composer.l0(onStart);
			}
			t_2.b((vg.a_2) onStart, startModifier, notRunning, null, null, null, null, null, actionLambda, composer,
					805306416, 504);
			u1.r_2 stopModifier = y1_2.d(companion, 1.0F);
			boolean isRunning = (Boolean) runningState.getValue();
			boolean stopChanged = composer.h(context);
			Object onStop = composer.P();
			// The stop action captures only context, so only a change of context rebuilds it.
			if (stopChanged || onStop == empty) {
				onStop = new ActionLambda(context, 9);
				composer.l0(onStop);
			}
			t_2.l((vg.a_2) onStop, stopModifier, isRunning, null, null, null, null, iconLambda, composer, 805306416, 504);
			t_2.d(y1_2.d(companion, 1.0F), 0.0F, 0L, composer, 6, 6);
			u1.r_2 dismissModifier = y1_2.d(companion, 1.0F);
			boolean dismissChanged = composer.h(context);
			Object onDismiss = composer.P();
			if (dismissChanged || onDismiss == empty) {
				onDismiss = new ActionLambda(context, 10);
				composer.l0(onDismiss);
			}
			t_2.l((vg.a_2) onDismiss, dismissModifier, false, null, null, null, null, dismissLambda, composer, 805306416,
					508);
			int groupKey;
			int statusRes;
			// The running state picks the status string, and each branch uses its own group key.
			if ((Boolean) runningState.getValue()) {
				groupKey = 1587135508;
				statusRes = R.string.iperf_running;
			} else {
				groupKey = 1587136920;
				statusRes = R.string.iperf_not_running;
			}
			ob.d(xg.a_2.L(R.string.iperf_status, new Object[]{dj.g_2.h(composer, groupKey, statusRes, composer, false)},
					composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
					((hc_2) composer.j(ic_2.a)).k, composer, 0, 0, 131070);
			u1.r_2 listModifier = y1_2.d(companion, 1.0F);
			// This check only fires if the weight passed below is changed to zero or less. Keep
			// the two values equal.
			if (!(1.0F > 0.0)) {
				e0.a_2.a("invalid weight; must be greater than zero");
			}
			v0_2.b(listModifier.c(new g1_2(1.0F, true)), o1.k.c(574473131, new ImportFieldContent(entries, 1), composer),
					composer, 48, 0);
			composer.p(true);
		} else {
			composer.V();
		}
		// A HelpScreenLambda carrying i is stored on the scope. When the scope is null, nothing is
		// stored.
		g1.r1_2 scope = composer.t();
		if (scope != null) {
			scope.d = new HelpScreenLambda(i);
		}
	}
}
