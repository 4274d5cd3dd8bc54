/*
 * Lays out one row holding two texts. First it builds a modifier chain with y1_2.d(…, 1.0F) and
 * d0.c_2.z (padding 12), and a row policy from t1_2.a with spacing 12. Between composer.e0() and
 * composer.p(true) it sets that policy, the local map, the composite key and the applied modifier
 * under t2.g_2 keys. It then calls ob.d twice: once for the title, with width value 108, textSize,
 * weight i3.l_2.e and style m; and once for a string resolved from style.noteResId, with a g1_2
 * weight of 1.0 and contentColor.
 */
package app.playback;

import app.cell.hc_2;
import app.cell.ic_2;
import app.cell.ob;

import d0.g1_2;
import d0.t1_2;
import d0.u1_2;
import d0.y1_2;

import g1.l1_2;
import g1.w2;

import kotlin.Unit;

public final class TitledRow implements vg.f_2 {
	public final String title;
	public final long textSize;
	public final LockRow style;
	public final long contentColor;

	public TitledRow(String str, long j, LockRow lockRow, long j2) {
		this.title = str;
		this.textSize = j;
		this.style = lockRow;
		this.contentColor = j2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		g1.r_2 $composer = (g1.r_2) obj;
		int $changed = (Integer) obj2;
		if ($composer.S($changed & 1, ($changed & 3) != 2)) {
			u1.o_2 modifier = u1.o_2.a;
			u1.r_2 modifierFill = y1_2.d(modifier, 1.0F);
			// The same value, 12, is both the padding given to d0.c_2.z and the spacing given to
			// d0.i_2.g.
			float padding = 12;
			u1.r_2 modifierPadded = d0.c_2.z(modifierFill, padding, 11);
			u1_2 rowPolicy = t1_2.a(d0.i_2.g(padding), u1.c_2.j, $composer, 54);
			int compositeKey = Long.hashCode($composer.T);
			l1_2 localMap = $composer.l();
			u1.r_2 modifierApplied = u1.a_2.c($composer, modifierPadded);
			t2.h_2.N.getClass();
			t2.f_2 node = t2.g_2.b;
			$composer.e0();
			// This reads the composer's field S, not its method S. If the field is true the node
			// is passed to k; otherwise o0 is called.
			if ($composer.S) {
				$composer.k(node);
			} else {
				$composer.o0();
			}
			g1.s_2.H($composer, rowPolicy, t2.g_2.f);
			g1.s_2.H($composer, localMap, t2.g_2.e);
			g1.s_2.y($composer, compositeKey, t2.g_2.g);
			g1.s_2.D($composer, t2.g_2.h);
			g1.s_2.H($composer, modifierApplied, t2.g_2.d);
			u1.r_2 titleModifier = y1_2.p(modifier, 108);
			w2 key = ic_2.a;
			e3.t0_2 titleStyle = ((hc_2) $composer.j(key)).m;
			i3.l_2 weight = i3.l_2.e;
			ob.d(this.title, titleModifier, this.textSize, 0L, null, weight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, $composer, 1572912, 0, 131000);
			String note = xg.a_2.K(this.style.noteResId, $composer);
			// 1.0F > 0.0 is always true, so this guard never calls e0.a_2.a for the constant
			// weight below.
			if (!(1.0F > 0.0)) {
				e0.a_2.a("invalid weight; must be greater than zero");
			}
			g1_2 weighted = new g1_2(1.0F, true);
			e3.t0_2 noteStyle = ((hc_2) $composer.j(key)).l;
			ob.d(note, weighted, this.contentColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, noteStyle, $composer, 0, 0, 131064);
			// p(true) pairs with the e0() call above, so no emit may be placed after it inside
			// this row.
			$composer.p(true);
		} else {
			$composer.V();
		}
		return Unit.INSTANCE;
	}
}
