/*
 * Starts one of two background jobs when a() is called. Which job runs depends on mode, which each
 * constructor fixes. The fields are shared between the two modes but hold different types, so the
 * casts in a() only succeed for the constructor that set mode. Mode 0 may pass a settings copy to
 * the callback, clears the error state and starts a ConnectCoroutine. Mode 1 starts a
 * CodeLookupCoroutine only when the string in loading passes its check. Both coroutines are handed
 * to lh.y_2.w with scope, and a() returns Unit in every case.
 */
package app.playback;

import android.content.Context;

import app.hotspot3.CodeLookupCoroutine;
import app.importer.ConnectCoroutine;
import app.lookup.LookupTarget;
import app.settings.AppSettings;

import app.cell.y9_2;

import g1.x0_2;

import kotlin.Unit;

public final class LaunchAction implements vg.a_2 {
	// selects which of the two bodies of a() runs
	public final int mode;
	public final Object callback;
	public final Object config;
	public final x0_2 loading;
	public final x0_2 errorState;
	public final lh.v_2 scope;
	public final Object context;
	public final String id;
	public final String url;
	public final x0_2 dataState;
	public final Object data;

	public LaunchAction(Context context, x0_2 loading, x0_2 errorState, x0_2 dataState, x0_2 data, String id, String url, lh.v_2 scope, AppSettings config, vg.d_2 callback) {
		this.mode = 0;
		this.callback = callback;
		this.config = config;
		this.loading = loading;
		this.errorState = errorState;
		this.scope = scope;
		this.context = context;
		this.id = id;
		this.url = url;
		this.dataState = dataState;
		this.data = data;
	}

	@Override
	public final Object a() {
		switch (this.mode) {
			case 0: {
				vg.d_2 onSettingsChange = (vg.d_2) this.callback;
				AppSettings settings = (AppSettings) this.config;
				Context appContext = (Context) this.context;
				x0_2 target = (x0_2) this.data;
				// The callback gets the copy only when loading holds TRUE. If loading holds null,
				// unboxing throws NullPointerException.
				if ((Boolean) loading.getValue()) {
					onSettingsChange.invoke(AppSettings.copy$default(settings, false, false, false, false, false, false, false, null, 0.0F, 511));
				}
				// The error state is set to FALSE before the coroutine is built, so the value is
				// already reset when the job is handed off.
				errorState.setValue(Boolean.FALSE);
				// The data field is cast to x0_2 and passed as the coroutine's target, next to
				// dataState.
				ConnectCoroutine connectCoroutine = new ConnectCoroutine(appContext, this.id, this.url, this.dataState, target, null, 3);
				lh.y_2.w(this.scope, null, connectCoroutine, 3);
				return Unit.INSTANCE;
			}
			default: {
				y9_2 holder = (y9_2) this.callback;
				String configValue = (String) this.config;
				String dataValue = (String) this.data;
				LookupTarget lookupTarget = (LookupTarget) this.context;
				String value = (String) loading.getValue();
				Unit unit;
				// A null value, or one for which dh.o_2.q0 returns true, launches nothing. Both
				// branches return Unit, so callers cannot tell whether a lookup started.
				if (value != null && !dh.o_2.q0(value)) {
					CodeLookupCoroutine codeLookupCoroutine = new CodeLookupCoroutine(value, holder, this.id, this.url, configValue, dataValue, this.errorState, lookupTarget, this.dataState, null);
					lh.y_2.w(this.scope, null, codeLookupCoroutine, 3);
					unit = Unit.INSTANCE;
				} else {
					unit = Unit.INSTANCE;
				}
				return unit;
			}
		}
	}

	/**
	 * Mode-1 constructor: callback holds a y9_2, config and data hold strings, and context holds a
	 * LookupTarget. Every field is still assigned.
	 */
	public LaunchAction(lh.v_2 scope, x0_2 loading, y9_2 callback, String id, String url, String config, String data, x0_2 errorState, LookupTarget context, x0_2 dataState) {
		this.mode = 1;
		this.scope = scope;
		this.loading = loading;
		this.callback = callback;
		this.id = id;
		this.url = url;
		this.config = config;
		this.data = data;
		this.errorState = errorState;
		this.context = context;
		this.dataState = dataState;
	}
}
