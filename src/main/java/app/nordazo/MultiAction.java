/*
 * Holds arguments for one of three composables and re-invokes it with a composer: kind 0 calls
 * GeoMath.locationPanel, kind 1 HotspotScreens.showCountryRow and kind 2
 * CynoRoUi.showDontShowAgainDialog. The constructor chosen fixes type, and invoke casts the two
 * Object fields back according to it, so their contents always match. The trailing int parameter
 * of each constructor is not stored.
 */
package app.nordazo;

import app.hotspot3.HotspotScreens;

import kotlin.Unit;

import app.cynoro.CynoRoUi;

/** Restart lambda shared by three composables; the constructor used selects which one is re-invoked. */
public final class MultiAction implements vg.f_2 {
	public final int type;
	/**
	 * Holds a Double, a String or a vg.a_2 depending on type; second holds a Double, a String or a
	 * u1.r_2 in the same way.
	 */
	public final Object first;
	public final Object second;
	public final boolean enabled;
	public final vg.a_2 firstAction;
	public final vg.a_2 secondAction;

	public MultiAction(boolean z, Double d, Double d2, vg.a_2 firstAction, vg.a_2 secondAction, int kind) {
		this.type = 0;
		this.enabled = z;
		this.first = d;
		this.second = d2;
		this.firstAction = firstAction;
		this.secondAction = secondAction;
	}

	public MultiAction(String s, String s2, boolean z, vg.a_2 firstAction, vg.a_2 secondAction, int i) {
		this.type = 1;
		this.first = s;
		this.second = s2;
		this.enabled = z;
		this.firstAction = firstAction;
		this.secondAction = secondAction;
	}

	public MultiAction(boolean z, vg.a_2 firstAction, vg.a_2 secondAction, vg.a_2 thirdAction, u1.r_2 modifier, int i) {
		this.type = 2;
		this.enabled = z;
		this.firstAction = firstAction;
		this.secondAction = secondAction;
		// This form reuses first and second for the third action and the modifier, which the
		// default branch casts back.
		this.first = thirdAction;
		this.second = modifier;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		switch (this.type) {
			case 0:
				{
					Double firstValue = (Double) this.first;
					Double secondValue = (Double) this.second;
					g1.r_2 composer = (g1.r_2) object;
					((Integer) object2).intValue();
					int changed = g1.s_2.K(1);
					GeoMath.locationPanel(this.enabled, firstValue, secondValue, this.firstAction, this.secondAction, composer, changed);
					return Unit.INSTANCE;
				}
			case 1:
				{
					String firstValue = (String) this.first;
					String secondValue = (String) this.second;
					g1.r_2 composer = (g1.r_2) object;
					((Integer) object2).intValue();
					// Each kind passes its own constant to g1.s_2.K, 1, 3073 or 433, instead of
					// the incoming integer.
					int changed = g1.s_2.K(3073);
					HotspotScreens.showCountryRow(firstValue, secondValue, this.enabled, this.firstAction, this.secondAction, composer, changed);
					return Unit.INSTANCE;
				}
			default:
				{
					vg.a_2 thirdAction = (vg.a_2) this.first;
					u1.r_2 modifier = (u1.r_2) this.second;
					g1.r_2 composer = (g1.r_2) object;
					((Integer) object2).intValue();
					int changed = g1.s_2.K(433);
					CynoRoUi.showDontShowAgainDialog(this.enabled, this.firstAction, this.secondAction, thirdAction, modifier, composer, changed);
					return Unit.INSTANCE;
				}
		}
	}
}
