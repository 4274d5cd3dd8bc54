/*
 * Forwards a two-argument call to Screens.labeledField, passing the seven values fixed at
 * construction. It also passes the first argument cast to g1.r_2 and the result of
 * g1.s_2.K(1797505), then returns Unit.
 */
package app.playback;

import app.form.FieldState;

import kotlin.Unit;

public final class LabeledField implements vg.f_2 {
	public final String label;
	public final String description;
	public final FieldState state;
	public final vg.d_2 onClick;
	public final float width;
	public final vg.a_2 onDismiss;
	public final vg.d_2 onValueChange;

	public LabeledField(String str, String str2, FieldState fieldState, vg.d_2 function1, float f, vg.a_2 function0, vg.d_2 function12, int i) {
		this.label = str;
		this.description = str2;
		this.state = fieldState;
		this.onClick = function1;
		this.width = f;
		this.onDismiss = function0;
		this.onValueChange = function12;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		g1.r_2 composer = (g1.r_2) obj;
		((Integer) obj2).getClass();
		int $changed = g1.s_2.K(1797505);
		Screens.labeledField(this.label, this.description, this.state, this.onClick, this.width, this.onDismiss, this.onValueChange, composer, $changed);
		return Unit.INSTANCE;
	}
}
