/*
 * Composable lambda that lays out the panel with fixed side padding, the given inset and 10-unit
 * spacing. It captures the item, the lock flag and several state holders, and it hands most of
 * them to a PanelCallback. That callback is cached in the composer and rebuilt only when one of
 * its checked inputs changes.
 */
package ui.panel;

import d0.g_2;
import d0.i_2;
import d0.p1_2;
import d0.y1_2;

import app.ui.t_2;

import g1.m_2;
import g1.r_2;
import g1.v2;
import g1.x0_2;

import kotlin.Unit;

import progress.Progress;

import vg.d_2;
import vg.f_2;

/**
 * Composable content of the panel.
 */
public final class PanelContent implements f_2 {
	public final t_2 $colors;
	public final float $inset;
	public final Progress $item;
	public final boolean $locked;
	public final v2 $valueState$delegate;
	public final v2 $max$delegate;
	public final int $minPadding;
	public final int $maxPadding;
	public final v2 $name$delegate;
	public final v2 $icon$delegate;

	/**
	 * Stores every captured value as given; the four state holders are read only later, by the
	 * callback.
	 */
	public PanelContent(t_2 palette, float f, Progress item, boolean z, x0_2 mutableState, x0_2 mutableState2, int i, int i2, x0_2 mutableState3, v2 state) {
		this.$colors = palette;
		this.$inset = f;
		this.$item = item;
		this.$locked = z;
		this.$valueState$delegate = mutableState;
		this.$max$delegate = mutableState2;
		this.$minPadding = i;
		this.$maxPadding = i2;
		this.$name$delegate = mutableState3;
		this.$icon$delegate = state;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		r_2 composer = (r_2) obj;
		int changed = (Integer) obj2;
		// When this check fails, composer.V is called instead and nothing is built for this pass.
		if (composer.S(changed & 1, (changed & 3) != 2)) {
			u1.r_2 modifierD = d0.c_2.D(y1_2.c);
			float padding = 14;
			p1_2 paddingValues = new p1_2(padding, 0, padding, this.$inset);
			g_2 spacing = i_2.g(10);
			// The bitwise | makes every check run, so each input's slot is recorded. The colors,
			// the inset and the icon state are not part of this check.
			boolean zChanged = composer.h(this.$item) | composer.g(this.$locked) | composer.f(this.$valueState$delegate) | composer.f(this.$max$delegate) | composer.d(this.$minPadding) | composer.d(this.$maxPadding) | composer.f(this.$name$delegate);
			Object objRememberedValue = composer.P();
			if (zChanged || objRememberedValue == m_2.a) {
				objRememberedValue = new PanelCallback(this.$item, this.$locked, this.$valueState$delegate, this.$minPadding, this.$maxPadding, this.$max$delegate, this.$icon$delegate, this.$name$delegate);
				composer.l0(objRememberedValue);
			}
			// Passes the cached callback as the panel content, together with the spacing, padding,
			// colors and modifier built above.
			yn.a_2.b(24576, 488, spacing, paddingValues, this.$colors, composer, null, modifierD, (d_2) objRememberedValue, null, null, false);
		} else {
			composer.V();
		}
		return Unit.INSTANCE;
	}
}
