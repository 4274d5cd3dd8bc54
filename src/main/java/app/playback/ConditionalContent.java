/*
 * Forwards a two-argument call to Screens.conditionalContent, passing the stored flag,
 * CellInfoModel and content callback, the first argument cast to g1.r_2, and the value of
 * g1.s_2.K(449), then returns Unit. Both switch branches do the same work, so mode never changes
 * the outcome.
 */
package app.playback;

import radio.nrca.CellInfoModel;

import kotlin.Unit;

public final class ConditionalContent implements vg.f_2 {
	public final int mode;
	public final boolean enabled;
	public final CellInfoModel style;
	public final vg.a_2 content;

	public ConditionalContent(boolean z, CellInfoModel cellInfoModel, vg.a_2 function0, int i, int i2) {
		this.mode = i2;
		this.enabled = z;
		this.style = cellInfoModel;
		this.content = function0;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int mode = this.mode;
		g1.r_2 $composer = (g1.r_2) obj;
		((Integer) obj2).getClass();
		switch (mode) {
			case 0: {
				int i = g1.s_2.K(449);
				Screens.conditionalContent(this.enabled, this.style, this.content, $composer, i);
				return Unit.INSTANCE;
			}
			default: {
				int i2 = g1.s_2.K(449);
				Screens.conditionalContent(this.enabled, this.style, this.content, $composer, i2);
				return Unit.INSTANCE;
			}
		}
	}
}
