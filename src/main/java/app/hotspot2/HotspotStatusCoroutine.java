package app.hotspot2;

import com.welrelor.networkhelper.hotspot.HotspotViewModel;

import kotlin.Unit;

import lh.v_2;
import oh.q0_2;

/**
 * Coroutine that writes the outcome of a root tethering attempt into the view model's UI state.
 */
public final class HotspotStatusCoroutine extends ng.i_2 implements vg.f_2 {

    public final int variant;
    /**
     * Variant 0 reports a fallback after an exception, 1 a fallback start, and anything else a
     * stop.
     */
    public final HotspotViewModel viewModel;
    public final boolean enabled;

    public HotspotStatusCoroutine(HotspotViewModel hotspotViewModel, boolean z, lg.c_2 continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.viewModel = hotspotViewModel;
        this.enabled = z;
    }

    @Override
    public final lg.c_2 create(Object obj, lg.c_2 continuation) {
        // The copy keeps the same variant, so the restarted block takes the same branch.
        switch (variant) {
            case 0:
                return new HotspotStatusCoroutine(viewModel, enabled, continuation, 0);
            case 1:
                return new HotspotStatusCoroutine(viewModel, enabled, continuation, 1);
            default:
                return new HotspotStatusCoroutine(viewModel, enabled, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return ((HotspotStatusCoroutine) create((v_2) obj, (lg.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((HotspotStatusCoroutine) create((v_2) obj, (lg.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((HotspotStatusCoroutine) create((v_2) obj, (lg.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        final boolean z = this.enabled;
        final HotspotViewModel viewModel = this.viewModel;

        switch (variant) {
            case 0:
                mg.a_2 coroutineSingletons = mg.a_2.COROUTINE_SUSPENDED;
                // Rethrows if obj carries a failure from the previous step.
                k4.a_2.O(obj);

                q0_2 updateState = viewModel.c;
                HotspotUiState currentState = (HotspotUiState) updateState.getValue();
                HotspotPhase hotspotPhaseStarting = z ? HotspotPhase.STARTING : HotspotPhase.IDLE;
                // On success the phase becomes STARTING and the error is cleared; on failure it
                // stays IDLE and the previous error message is kept.
                String strLastAction = "root fallback after exception result=" + z + " type=0";

                // Mask 134217726 keeps every field from currentState except those passed
                // explicitly; the trailing false and null arguments are among those passed.
                HotspotUiState updateHotspotUiState = HotspotUiState.copy(currentState, hotspotPhaseStarting,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        false, null, z ? null : ((HotspotUiState) updateState.getValue()).errorMessage, strLastAction, 134217726);
                updateState.getClass();
                // This is a single unconditional set, so a concurrent update between the read and
                // the write is lost.
                updateState.j(null, updateHotspotUiState);

                break;
            case 1:
                mg.a_2 coroutineSingletons2 = mg.a_2.COROUTINE_SUSPENDED;
                k4.a_2.O(obj);

                q0_2 updateState2 = viewModel.c;
                HotspotUiState currentState2 = (HotspotUiState) updateState2.getValue();
                HotspotPhase hotspotPhaseStarting2 = z ? HotspotPhase.STARTING : HotspotPhase.IDLE;
                String strLastAction2 = "root fallback result=" + z + " type=0";
                // A failed start leaves the phase IDLE and sets an error message that points to
                // logcat.
                String strErrorMessage = z ? null : "root StartTethering failed (see logcat)";

                HotspotUiState updateHotspotUiState2 = HotspotUiState.copy(currentState2, hotspotPhaseStarting2,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        false, null, strErrorMessage, strLastAction2, 134217726);
                updateState2.getClass();
                updateState2.j(null, updateHotspotUiState2);
                break;
            default:
                mg.a_2 coroutineSingletons3 = mg.a_2.COROUTINE_SUSPENDED;
                k4.a_2.O(obj);

                q0_2 updateState3 = viewModel.c;
                HotspotUiState currentState3 = (HotspotUiState) updateState3.getValue();
                // A stop always ends in IDLE; an error message is set only when the stop fails.
                HotspotPhase hotspotPhaseIdle = HotspotPhase.IDLE;
                String strErrorMessage2 = z ? null : "root StopTethering failed (see logcat)";
                String strLastAction3 = "root stop result=" + z + " type=0";

                HotspotUiState updateHotspotUiState3 = HotspotUiState.copy(currentState3, hotspotPhaseIdle,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        false, null, strErrorMessage2, strLastAction3, 134217726);
                updateState3.getClass();
                updateState3.j(null, updateHotspotUiState3);
                break;
        }

        return Unit.INSTANCE;
    }
}
