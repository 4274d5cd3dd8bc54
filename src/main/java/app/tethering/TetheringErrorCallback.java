package app.tethering;

import android.util.Log;

import com.welrelor.networkhelper.hotspot.HotspotViewModel;

import app.dispatch4.StopTetheringCallback;
import app.hotspot2.HotspotPhase;
import app.hotspot2.HotspotUiState;
import app.hotspot2.StopTetheringCoroutine;
import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * One callback type for three kinds of target: mode 0 is a CancellableContinuation, 1 is a Continuation resumed
 * with a result, and anything else is a HotspotViewModel.
 */
public final class TetheringErrorCallback implements StopTetheringCallback {
  public final int mode;
  public final Object target;

  public TetheringErrorCallback(int mode, Object target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public void onError(Exception e) {
    var syncRescue = mode;
    switch (syncRescue) {
      case 0: {
        var rescue = ((CancellableContinuation) target);
        rescue.resumeWith(ResultKt.createFailure(e));
        return;
      }
      case 1: {
        var interop = ((Continuation) target);
        var errorResult = ResultKt.createFailure(e);
        interop.resumeWith(errorResult);
        return;
      }
      default: {
        var stopErr = (HotspotViewModel) target;
        Log.w("HotspotVM", "stopTethering exception", e);
        var viewModel = stopErr;
        var uiMachine = viewModel.uiState;
        var stopState = (HotspotUiState) uiMachine.getValue();
        // The message reads as class name, then message, or "<null>" when there is none.
        String msgClass = e.getClass().getSimpleName();
        var msgText = e.getMessage();
        String msgTail = (msgText != null) ? msgText : "<null>";
        String errMsg = "stopTethering exception: " + msgClass + ": " + msgTail;
        var hotspotPhase = HotspotPhase.IDLE;
        String diagLog = "stopTethering exception type=0 (root fallback)";
        // Phase goes to IDLE with an error message and log; the other fields keep their current
        // values.
        var targetState = stopState.withOutcome(hotspotPhase, errMsg, diagLog);
        // The state is published before the coroutine is launched, so the UI shows the error
        // first.
        uiMachine.setValue(targetState);
        var appScope = ViewModelKt.getViewModelScope(viewModel);
        // Follow-up stop attempt, run on the IO dispatcher in the view model's scope.
        BuildersKt.launch(appScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new StopTetheringCoroutine(viewModel));
        return;
      }
    }
  }

  @Override
  public void onStopTetheringFailed(int code) {
    int stopTetherBranch = mode;
    Object stopTetherObj = target;
    switch (stopTetherBranch) {
      case 0: {
        var stopTetherCont = ((CancellableContinuation) stopTetherObj);
        // Mode 0 resumes with the raw failure code and not with an exception.
        stopTetherCont.resumeWith(code);
        return;
      }
      case 1: {
        var stopTetherResume = ((Continuation) stopTetherObj);
        String stopTetherMsg = "Tethering failed to stop.";
        var stopTetherResult = ResultKt.createFailure(new IllegalStateException(stopTetherMsg + " (" + code + ")"));
        stopTetherResume.resumeWith(stopTetherResult);
        return;
      }
      default: {
        var stopTetherFail = ((HotspotViewModel) stopTetherObj);
        var stopUiMachine = stopTetherFail.uiState;
        var stopCurrent = (HotspotUiState) stopUiMachine.getValue();
        String failMsg = "stopTethering failed: " + code + " (root fallback)";
        // Phase is left as it was here (null phase, against IDLE in the other branches); only the
        // message and log change before the retry.
        var stopTetherState = stopCurrent.withOutcome(null, failMsg, "stopTethering failed, fallback to root type=0");
        stopUiMachine.setValue(stopTetherState);
        var stopFailScope = ViewModelKt.getViewModelScope(stopTetherFail);
        // Another stop attempt is launched after a failed one.
        BuildersKt.launch(stopFailScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new StopTetheringCoroutine(stopTetherFail));
        return;
      }
    }
  }

  @Override
  public void onStopTetheringSucceeded() {
    switch (mode) {
      case 0:
        ((CancellableContinuation) target).resumeWith(null);
        return;

      case 1:
        ((Continuation) target).resumeWith(null);
        return;

      default: {
        var vm = ((HotspotViewModel) target).uiState;
        var st = ((HotspotUiState) vm.getValue());
        // Phase goes to IDLE at once; the log notes that a broadcast is still expected.
        var newState = st.withOutcome(HotspotPhase.IDLE, null, "stopTethering success (await broadcast) type=0");
        vm.setValue(newState);
        return;
      }
    }
  }
}
