/*
 * Stores eight arguments and, on invoke, passes them with the composer to
 * CellInfoUiKt.showQueryResult. Both switch branches make the same call with flags from
 * g1.s_2.K(3081), so variant does not change the result, and the int n parameter is not stored.
 */
package app.nordazo;

import kotlin.Unit;

import radio.nrca.CellInfoModel;

import ui.ScreenState;

/** Restart lambda that re-invokes the query result composable with its captured arguments. */
public final class RecordSaveAction implements vg.f_2 {
	public final int variant;
	public final CellInfoModel cellInfo;
	public final boolean firstFlag;
	public final ScreenState screenState;
	public final boolean secondFlag;
	public final vg.a_2 primaryAction;
	public final vg.a_2 secondaryAction;
	public final String label;
	/**
	 * A primitive long, so unlike the captured references it is never null.
	 */
	public final long timestamp;

	public RecordSaveAction(CellInfoModel cellInfoModel, boolean bl, ScreenState screenState, boolean bl2, vg.a_2 primaryAction, vg.a_2 secondaryAction, String string2, long l, int n, int variant) {
		this.variant = variant;
		this.cellInfo = cellInfoModel;
		this.firstFlag = bl;
		this.screenState = screenState;
		this.secondFlag = bl2;
		this.primaryAction = primaryAction;
		this.secondaryAction = secondaryAction;
		this.label = string2;
		this.timestamp = l;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		switch (this.variant) {
			case 0:
				{
					g1.r_2 composer = (g1.r_2) object;
					((Integer) object2).intValue();
					int changed = g1.s_2.K(3081);
					CellInfoUiKt.showQueryResult(this.cellInfo, this.firstFlag, this.screenState, this.secondFlag, this.primaryAction, this.secondaryAction, this.label, this.timestamp, composer, changed);
					return Unit.INSTANCE;
				}
			default:
				{
					g1.r_2 composer = (g1.r_2) object;
					((Integer) object2).intValue();
					int changed = g1.s_2.K(3081);
					CellInfoUiKt.showQueryResult(this.cellInfo, this.firstFlag, this.screenState, this.secondFlag, this.primaryAction, this.secondaryAction, this.label, this.timestamp, composer, changed);
					return Unit.INSTANCE;
				}
		}
	}
}
