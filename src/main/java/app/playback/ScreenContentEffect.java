/*
 * Two-argument callback with two bodies, chosen by the mode that each constructor fixes. Both
 * bodies first call composer.S with bits taken from the Integer argument. If that returns false,
 * only composer.V runs. Mode 0 gets a LaunchAction and passes it, with Screens.buttonContent, to
 * c1.t_2.s. Mode 1 prepares setter lambdas, drops both actions while a HomeLogSample is held, and
 * calls MultiSimPanel.renderMultiSimPanel. Reused objects follow one pattern: composer.P() is read
 * and compared with g1.m_2.a. A new object is built and passed to composer.l0 when they match or
 * when a listed input check returns true.
 */
package app.playback;

import android.content.Context;

import app.cellinfo.StateSetterLambda;
import app.quarilor.MultiSimPanel;
import app.settings.AppSettings;
import app.state.StateLambda;

import app.cell.r2_2;

import g1.v2;
import g1.x0_2;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class ScreenContentEffect implements vg.f_2 {
	// selects which of the two bodies of invoke runs
	public final int mode;
	public final vg.d_2 onConfigChange;
	public final AppSettings config;
	public final Object callback;
	public final Object first;
	public final Object visible;
	public final Object second;
	public final x0_2 loading;
	public final x0_2 context;
	public final x0_2 dataState;
	public final x0_2 stateDropdown;

	/**
	 * Mode-0 constructor: visible holds a Context, first and second hold strings, and callback
	 * holds an lh.v_2 scope.
	 */
	public ScreenContentEffect(Context visible, x0_2 loading, x0_2 context, x0_2 dataState, x0_2 stateDropdown, String first, String second, lh.v_2 callback, AppSettings config, vg.d_2 onConfigChange) {
		this.mode = 0;
		this.onConfigChange = onConfigChange;
		this.config = config;
		this.callback = callback;
		this.first = first;
		this.visible = visible;
		this.second = second;
		this.loading = loading;
		this.context = context;
		this.dataState = dataState;
		this.stateDropdown = stateDropdown;
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		switch (this.mode) {
			case 0: {
				lh.v_2 coroutineScope = (lh.v_2) this.callback;
				String id = (String) this.first;
				Context appContext = (Context) this.visible;
				String url = (String) this.second;
				g1.r_2 composer = (g1.r_2) o;
				int changed = (Integer) o2;
				// The first argument to S is the low bit of changed, and the second is whether the
				// two low bits differ from 2. For example, changed = 2 gives (0, false), while
				// changed = 3 gives (1, true).
				if (composer.S(changed & 1, (changed & 3) != 2)) {
					vg.d_2 onConfigChange = this.onConfigChange;
					boolean invalid = composer.f(onConfigChange);
					AppSettings config = this.config;
					// The non-short-circuit | runs every composer.f and composer.h call, even
					// after one of them has returned true.
					boolean changedAny = invalid | composer.f(config) | composer.h(coroutineScope) | composer.f(id) | composer.h(appContext) | composer.f(url);
					Object action = composer.P();
					if (changedAny || action == g1.m_2.a) {
						// The field context goes into LaunchAction's errorState slot, and
						// stateDropdown goes into its data slot, which LaunchAction casts to x0_2
						// as the connect target.
						LaunchAction launchAction = new LaunchAction(appContext, loading, this.context, dataState, this.stateDropdown, id, url, coroutineScope, config, onConfigChange);
						composer.l0(launchAction);
						action = launchAction;
					}
					c1.t_2.s((vg.a_2) action, null, false, null, null, null, Screens.buttonContent, composer, 805306368, 510);
				} else {
					composer.V();
				}
				return Unit.INSTANCE;
			}
			default: {
				vg.a_2 primaryAction = (vg.a_2) this.callback;
				vg.a_2 secondaryAction = (vg.a_2) this.first;
				Map entries = (Map) this.second;
				// In mode 1, callback and first hold the two actions, second holds the Map, and
				// visible holds an x0_2.
				x0_2 visibleState = (x0_2) this.visible;
				g1.r_2 composer = (g1.r_2) o;
				int changed = (Integer) o2;
				if (composer.S(changed & 1, (changed & 3) != 2)) {
					x0_2 loadingState = loading;
					// The value held by loading must be a Number. It is read on every call, while
					// the setter below is built only when P returns the g1.m_2.a marker.
					int sortMode = ((Number) loadingState.getValue()).intValue();
					Object sortModeSetter = composer.P();
					g1.f_2 empty = g1.m_2.a;
					if (sortModeSetter == empty) {
						sortModeSetter = new StateLambda(loadingState, 9);
						composer.l0(sortModeSetter);
					}
					vg.d_2 onSortModeChange = (vg.d_2) sortModeSetter;
					vg.d_2 onConfigChange = this.onConfigChange;
					boolean configChanged = composer.f(onConfigChange);
					Object configSetter = composer.P();
					// This setter is also rebuilt when composer.f(onConfigChange) returns true. It
					// captures both onConfigChange and the context state.
					if (configChanged || configSetter == empty) {
						configSetter = new StateSetterLambda(10, onConfigChange, this.context);
						composer.l0(configSetter);
					}
					vg.d_2 onSelect = (vg.d_2) configSetter;
					Object toggle = composer.P();
					if (toggle == empty) {
						toggle = new r2_2(dataState, 19);
						composer.l0(toggle);
					}
					vg.a_2 onToggle = (vg.a_2) toggle;
					v2 sampleState = this.stateDropdown;
					HomeLogSample sample = (HomeLogSample) sampleState.getValue();
					Integer missing = null;
					// both actions are hidden while a sample is shown
					if (sample != null) {
						primaryAction = null;
					}
					if ((HomeLogSample) sampleState.getValue() != null) {
						secondaryAction = null;
					}
					Object visibilitySetter = composer.P();
					if (visibilitySetter == empty) {
						visibilitySetter = new StateLambda(visibleState, 10);
						composer.l0(visibilitySetter);
					}
					vg.d_2 onVisibleChange = (vg.d_2) visibilitySetter;
					Set set;
					List list;
					// A null map gives a null key list. Otherwise hg.o_2.z0 is applied to the
					// map's key set.
					if (entries != null && (set = entries.keySet()) != null) {
						list = hg.o_2.z0((Iterable) set);
					} else {
						list = null;
					}
					HomeLogSample nameSample = (HomeLogSample) sampleState.getValue();
					// Without a sample, serviceName and the hash argument are both null.
					Integer serviceName = nameSample != null ? Integer.valueOf(nameSample.serviceName) : null;
					HomeLogSample hashSample = (HomeLogSample) sampleState.getValue();
					// The top bar flag is passed as the negation of config.hideHomeTopBar: true
					// when hideHomeTopBar is false.
					MultiSimPanel.renderMultiSimPanel(null, null, sortMode, onSortModeChange, onSelect, onToggle, primaryAction, secondaryAction, onVisibleChange, entries, list, serviceName,
							hashSample != null ? Integer.valueOf(hashSample.serviceHash) : missing, !this.config.hideHomeTopBar, composer, 100862976);
				} else {
					composer.V();
				}
				return Unit.INSTANCE;
			}
		}
	}

	/**
	 * Mode-1 constructor: unlike mode 0, callback and first hold vg.a_2 actions and second holds
	 * the Map.
	 */
	public ScreenContentEffect(vg.d_2 onConfigChange, vg.a_2 callback, vg.a_2 first, Map second, AppSettings config, x0_2 loading, x0_2 context, x0_2 dataState, x0_2 stateDropdown, x0_2 visible) {
		this.mode = 1;
		this.onConfigChange = onConfigChange;
		this.callback = callback;
		this.first = first;
		this.second = second;
		this.config = config;
		this.loading = loading;
		this.context = context;
		this.dataState = dataState;
		this.stateDropdown = stateDropdown;
		this.visible = visible;
	}
}
