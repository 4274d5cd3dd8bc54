/*
 * Builds the iperf server screen as one Compose column: a text field for the server arguments
 * labelled by the listen-port label, a start button, a stop button, a third button, a status line
 * and a log list that takes the remaining height. The service's running and log flows are read as
 * State, so the screen recomposes when either changes. The field text lives in a remembered
 * MutableState that the field's change handler and the start action share. Each callback is cached
 * in the composer and rebuilt only when the args state or the context it captures changes.
 */
package iperf.ui;

import android.content.Context;

import app.cellinfo.ActionLambda;

import app.cynoro.ButtonContent;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import app.cell.ob;
import app.cell.q6_2;
import app.cell.t_2;

import com.welrelor.networkhelper.R;
import com.welrelor.networkhelper.iperf.server.IperfServerService;

import app.callelia.ImportFieldContent;

import d0.i_2;
import d0.y1_2;

import g1.m_2;
import g1.s_2;

import app.environment.EnvironmentGuideAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.iperf.ui.DigitFilterHandlerKt;


import r1.k;

import t2.g_2;



import values.ValueHolder;


import x0.v0_2;

/**
 * Screen for the iperf server: argument field, control buttons, status line and output.
 */
public abstract class IperfStatusScreen {
	/**
	 * Composable slots built once in the static block and shared by every composition: the field
	 * label and the content of the three buttons. The integer passed with each one is the key the
	 * composer uses to tell these lambdas apart.
	 */
	public static final ComposableLambdaImpl titleLambda;
	public static final ComposableLambdaImpl actionLambda;
	public static final ComposableLambdaImpl iconLambda;
	public static final ComposableLambdaImpl dismissLambda;

	static {
		Object titleContent = IperfServerLabels.listenPortLabel;
		titleLambda = new ComposableLambdaImpl(-1340675692, false, titleContent);
		ButtonContent actionContent = new ButtonContent(6);
		actionLambda = new ComposableLambdaImpl(1585221758, false, actionContent);
		ButtonContent iconContent = new ButtonContent(7);
		iconLambda = new ComposableLambdaImpl(1329733436, false, iconContent);
		ButtonContent dismissContent = new ButtonContent(8);
		dismissLambda = new ComposableLambdaImpl(40442597, false, dismissContent);
	}

	/**
	 * A nonzero i forces the body to run. Otherwise the group is skipped when the composer says it
	 * can skip. Every path closes the restart group, so the group stays balanced.
	 */
	public static final void StatusContent(int i, Composer composer) {
		composer = composer.startRestartGroup(-1235903964);
		if (i != 0 || !composer.getSkipping()) {
			Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
			State runningState = s_2.o(IperfServerService.running, composer);
			State entries = s_2.o(IperfServerService.log, composer);
			float topOffset = yn.a_2.F(context, composer);
			Object[] inputs = new Object[0];
			// Comparing against m_2.a tells whether this slot is still empty, so the ValueHolder
			// initializer is created once and then reused on every later recomposition.
			Object initialValue = composer.rememberedValue();
			Object empty = m_2.a;
			if (initialValue == empty) {
				initialValue = new ValueHolder(2);
				composer.updateRememberedValue(initialValue);
			}
			// args holds the field's String and is shared with the start action, so the start
			// button uses whatever the user last typed.
			MutableState args = (MutableState) k.e(inputs, (Function0) initialValue, composer, 48);
			Modifier columnModifier = d0.c_2.C(d0.c_2.A(y1_2.c, 16, 0.0F, 2), 0.0F, topOffset, 0.0F, 0.0F, 13);
			MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(i_2.g(12), u1.c_2.m, composer, 6);
			int hashCode = composer.getCompoundKeyHash();
			CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
			Modifier modifier = u1.a_2.c(composer, columnModifier);
			Function0 factory = g_2.b;
			// column node holding the controls
			composer.startReusableNode();
			// On first composition a new column node is created through factory. On recomposition
			// the existing node is reused, and the next five calls reapply its measure policy,
			// locals, key hash and modifier.
			if (composer.getInserting()) {
				composer.createNode(factory);
			} else {
				composer.useNode();
			}
			s_2.H(composer, measurePolicy, g_2.f);
			s_2.H(composer, locals, g_2.e);
			s_2.y(composer, hashCode, g_2.g);
			s_2.D(composer, g_2.h);
			s_2.H(composer, modifier, g_2.d);
			Modifier companion = u1.o_2.a;
			Modifier fieldModifier = y1_2.d(companion, 1.0F);
			String value = (String) args.getValue();
			boolean argsChanged = composer.changed(args);
			Object onValueChange = composer.rememberedValue();
			// The handler captures args, so it is rebuilt when args changes. Otherwise the cached
			// instance is passed on, and the field does not receive a new lambda on each
			// recomposition.
			if (argsChanged || onValueChange == empty) {
				onValueChange = DigitFilterHandlerKt.DigitFilterHandler(args, 2);
				composer.updateRememberedValue(onValueChange);
			}
			q6_2.a(value, (Function1) onValueChange, fieldModifier, false, false, null, titleLambda, null, null, null, false, null,
					null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
			Modifier startModifier = y1_2.d(companion, 1.0F);
			// The start button is enabled only while the server is not running; the stop button
			// below uses the opposite flag.
			boolean notRunning = !(Boolean) runningState.getValue();
			// The bitwise | makes both change checks run and record their slots, where a
			// short-circuiting || would skip the second check whenever args changed.
			boolean startChanged = composer.changed(args) | composer.changedInstance(context);
			Object onStart = composer.rememberedValue();
			if (startChanged || onStart == empty) {
				onStart = new EnvironmentGuideAction(context, args, 1);
				composer.updateRememberedValue(onStart);
			}
			t_2.b((Function0) onStart, startModifier, notRunning, null, null, null, null, null, actionLambda, composer,
					805306416, 504);
			Modifier stopModifier = y1_2.d(companion, 1.0F);
			boolean isRunning = (Boolean) runningState.getValue();
			boolean stopChanged = composer.changedInstance(context);
			Object onStop = composer.rememberedValue();
			if (stopChanged || onStop == empty) {
				onStop = new ActionLambda(context, 9);
				composer.updateRememberedValue(onStop);
			}
			t_2.l((Function0) onStop, stopModifier, isRunning, null, null, null, null, iconLambda, composer, 805306416, 504);
			t_2.d(y1_2.d(companion, 1.0F), 0.0F, 0L, composer, 6, 6);
			Modifier dismissModifier = y1_2.d(companion, 1.0F);
			boolean dismissChanged = composer.changedInstance(context);
			Object onDismiss = composer.rememberedValue();
			if (dismissChanged || onDismiss == empty) {
				onDismiss = new ActionLambda(context, 10);
				composer.updateRememberedValue(onDismiss);
			}
			t_2.l((Function0) onDismiss, dismissModifier, false, null, null, null, null, dismissLambda, composer, 805306416,
					508);
			int groupKey;
			int statusRes;
			// Each branch uses its own group key, so the composer treats the running and
			// not-running status strings as separate groups.
			if ((Boolean) runningState.getValue()) {
				groupKey = 1587135508;
				statusRes = R.string.iperf_running;
			} else {
				groupKey = 1587136920;
				statusRes = R.string.iperf_not_running;
			}
			ob.d(xg.a_2.L(R.string.iperf_status, new Object[]{dj.g_2.h(composer, groupKey, statusRes, composer, false)},
					composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
					composer.consume(TypographyKt.getLocalTypography()).getBodyMedium(), composer, 0, 0, 131070);
			Modifier listModifier = y1_2.d(companion, 1.0F);
			if (!(1.0F > 0.0)) {
				e0.a_2.a("invalid weight; must be greater than zero");
			}
			// A weight of 1 with fill true gives the log list all the height left over after the
			// controls and the status line.
			v0_2.b(listModifier.then(new LayoutWeightElement(1.0F, true)), o1.k.c(574473131, new ImportFieldContent(entries, 1), composer),
					composer, 48, 0);
			// Closes the column node opened by startReusableNode; the two calls must pair.
			composer.endNode();
		} else {
			composer.skipToGroupEnd();
		}
		ScopeUpdateScope scope = composer.endRestartGroup();
		// When a scope is returned, it gets a lambda that calls this method again with the restart
		// composer, so this screen can recompose by itself.
		if (scope != null) {
			scope.updateScope((restartComposer, changed) -> { StatusContent(s_2.K(1), restartComposer); return Unit.INSTANCE; });
		}
	}
}
