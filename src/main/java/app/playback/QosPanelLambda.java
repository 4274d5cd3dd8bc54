/*
 * Forwards captured arguments to one of two composables: variant 0 calls QosChart and any other
 * variant calls BackgroundImageSettings. Each call gets the stored modifier and a flags value
 * computed by g1.s_2.K. The untyped fields are cast back per variant, so whoever calls the
 * constructor must store objects of the types the chosen case expects.
 */
package app.playback;

import com.welrelor.networkhelper.model.network.GlobalQosEvent;

import java.util.Map;

import kotlin.Unit;

import radio.nrca.CellInfoModel;

import shell.SettingsState;

import u1.Modifier;

import vg.Function0;
import vg.Function1;
import vg.Function2;

public final class QosPanelLambda implements Function2 {
    public final int variant;
    public final Object subject;
    public final Object primaryData;
    public final Object secondaryData;
    public final Object selection;
    /**
     * Typed gg.c_2 but cast in invoke to Function1 for QosChart or to Function0 for
     * BackgroundImageSettings, so the objects passed must implement the matching interface or a
     * ClassCastException follows.
     */
    public final gg.c_2 onFirst;
    public final gg.c_2 onSecond;
    public final Modifier modifier;

    public QosPanelLambda(Object subject, Object primaryData, Object secondaryData, Object selection, gg.c_2 onFirst, gg.c_2 onSecond, Modifier modifier, int flags, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        this.selection = selection;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                CellInfoModel cellInfoModel = (CellInfoModel) this.subject;
                Map map = (Map) this.primaryData;
                Map map2 = (Map) this.secondaryData;
                GlobalQosEvent globalQosEvent = (GlobalQosEvent) this.selection;
                Function1 firstCallback = (Function1) this.onFirst;
                Function1 secondCallback = (Function1) this.onSecond;
                g1.r_2 composer = (g1.r_2) composerArg;
                int updatedFlags = g1.s_2.K(1597449);
                QosChartKt.QosChart(cellInfoModel, map, map2, globalQosEvent, firstCallback, secondCallback, this.modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // In this case subject is a Boolean, primaryData a SettingsState and the remaining
                // four slots Function0 actions, passed on in field order.
                Boolean bool = (Boolean) this.subject;
                SettingsState settingsState = (SettingsState) this.primaryData;
                Function0 firstAction = (Function0) this.secondaryData;
                Function0 secondAction = (Function0) this.selection;
                Function0 thirdAction = (Function0) this.onFirst;
                Function0 fourthAction = (Function0) this.onSecond;
                g1.r_2 composer = (g1.r_2) composerArg;
                int updatedFlags = g1.s_2.K(24577);
                SettingsDialogsKt.BackgroundImageSettings(bool, settingsState, firstAction, secondAction, thirdAction, fourthAction, this.modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
