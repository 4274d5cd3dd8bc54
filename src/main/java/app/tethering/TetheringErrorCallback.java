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
    switch (mode) {
      case 0:
        ((CancellableContinuation) target).resumeWith(ResultKt.createFailure(e));
        return;

      case 1:
        ((Continuation) target).resumeWith(ResultKt.createFailure(e));
        return;

      default: {
        var viewModel = (HotspotViewModel) target;
        Log.w("HotspotVM", "stopTethering exception", e);
        var uiState = viewModel.uiState;
        // The message reads as class name, then message, or "<null>" when there is none.
        var message = e.getMessage();
        String errMsg = "stopTethering exception: " + e.getClass().getSimpleName() + ": " + (message != null ? message : "<null>");
        // Phase goes to IDLE with an error message and log; the other fields keep their current
        // values. The state is published before the coroutine is launched, so the UI shows the
        // error first.
        uiState.setValue(((HotspotUiState) uiState.getValue())
            .withOutcome(HotspotPhase.IDLE, errMsg, "stopTethering exception type=0 (root fallback)"));
        // Follow-up stop attempt, run on the IO dispatcher in the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new StopTetheringCoroutine(viewModel));
        return;
      }
    }
  }

  @Override
  public void onStopTetheringFailed(int code) {
    switch (mode) {
      case 0:
        // Mode 0 resumes with the raw failure code and not with an exception.
        ((CancellableContinuation) target).resumeWith(code);
        return;

      case 1:
        ((Continuation) target).resumeWith(ResultKt.createFailure(new IllegalStateException("Tethering failed to stop. (" + code + ")")));
        return;

      default: {
        var viewModel = (HotspotViewModel) target;
        var uiState = viewModel.uiState;
        // Phase is left as it was here (null phase, against IDLE in the other branches); only the
        // message and log change before the retry.
        uiState.setValue(((HotspotUiState) uiState.getValue())
            .withOutcome(null, "stopTethering failed: " + code + " (root fallback)", "stopTethering failed, fallback to root type=0"));
        // Another stop attempt is launched after a failed one.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new StopTetheringCoroutine(viewModel));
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
