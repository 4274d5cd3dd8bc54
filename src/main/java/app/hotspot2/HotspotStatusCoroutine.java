/*
 * A suspend lambda that writes the result of a root start or stop attempt into the view model's
 * uiState flow. variant picks one of three forms. Variants 0 and 1 report a start: success moves
 * the phase to STARTING and failure to IDLE. Variant 2 reports a stop and sets IDLE either way.
 * Each run reads the current HotspotUiState, builds a new one with withOutcome from a phase, an
 * error message and a last-action text, and stores it with setValue.
 */
package app.hotspot2;

import com.welrelor.networkhelper.hotspot.HotspotViewModel;

import kotlin.Unit;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class HotspotStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int variant;
    public final HotspotViewModel viewModel;
    public final boolean succeeded;

    /**
     * super(2, continuation) declares a lambda of two parameters to match Function2. variant then
     * selects the branch in each later method.
     */
    public HotspotStatusCoroutine(HotspotViewModel viewModel, boolean succeeded, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = viewModel;
        this.succeeded = succeeded;
    }

    /**
     * Each variant copies viewModel and succeeded into a fresh instance with the same variant
     * number. The scope argument obj is not kept.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (variant) {
            case 0:
                return new HotspotStatusCoroutine(viewModel, succeeded, continuation, 0);
            case 1:
                return new HotspotStatusCoroutine(viewModel, succeeded, continuation, 1);
            default:
                return new HotspotStatusCoroutine(viewModel, succeeded, continuation, 2);
        }
    }

    /**
     * Every call builds a new instance through create and runs its body at once with Unit as the
     * resume value, so no state carries over between calls.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return ((HotspotStatusCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((HotspotStatusCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((HotspotStatusCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0:
                // throwOnFailure rethrows when obj holds a failed Result, so uiState stays
                // unchanged if the run resumes with an exception.
                ResultKt.throwOnFailure(obj);

                MutableStateFlow updateState = viewModel.uiState;
                HotspotUiState currentState = (HotspotUiState) updateState.getValue();
                // Example: succeeded true gives STARTING with a null error; false gives IDLE and
                // keeps the errorMessage already in the flow.
                HotspotPhase hotspotPhaseStarting = succeeded ? HotspotPhase.STARTING : HotspotPhase.IDLE;
                String strLastAction = "root fallback after exception result=" + succeeded + " type=0";

                // Every field but the phase, the error and the event keeps its value from
                // currentState.
                HotspotUiState updateHotspotUiState = currentState.withOutcome(hotspotPhaseStarting,
                        succeeded ? null : ((HotspotUiState) updateState.getValue()).errorMessage, strLastAction);
                updateState.setValue(updateHotspotUiState);

                break;
            case 1:
                ResultKt.throwOnFailure(obj);

                MutableStateFlow updateState2 = viewModel.uiState;
                HotspotUiState currentState2 = (HotspotUiState) updateState2.getValue();
                HotspotPhase hotspotPhaseStarting2 = succeeded ? HotspotPhase.STARTING : HotspotPhase.IDLE;
                String strLastAction2 = "root fallback result=" + succeeded + " type=0";
                // Unlike variant 0, a failure here sets a fixed message pointing to logcat instead
                // of keeping the old error.
                String strErrorMessage = succeeded ? null : "root StartTethering failed (see logcat)";

                HotspotUiState updateHotspotUiState2 = currentState2.withOutcome(hotspotPhaseStarting2,
                        strErrorMessage, strLastAction2);
                updateState2.setValue(updateHotspotUiState2);
                break;
            default:
                ResultKt.throwOnFailure(obj);

                MutableStateFlow updateState3 = viewModel.uiState;
                HotspotUiState currentState3 = (HotspotUiState) updateState3.getValue();
                // A stop always ends in IDLE; succeeded only chooses the error, e.g. false yields
                // the stop failure message and lastAction "root stop result=false type=0".
                HotspotPhase hotspotPhaseIdle = HotspotPhase.IDLE;
                String strErrorMessage2 = succeeded ? null : "root StopTethering failed (see logcat)";
                String strLastAction3 = "root stop result=" + succeeded + " type=0";

                HotspotUiState updateHotspotUiState3 = currentState3.withOutcome(hotspotPhaseIdle,
                        strErrorMessage2, strLastAction3);
                updateState3.setValue(updateHotspotUiState3);
                break;
        }

        // The body contains no suspension point, so every variant finishes in one pass and returns
        // Unit.
        return Unit.INSTANCE;
    }
}
