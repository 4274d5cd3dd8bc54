package app.tethering;

import android.util.Log;

import com.welrelor.networkhelper.hotspot.HotspotViewModel;

import app.dispatch4.StopTetheringCallback;
import app.hotspot2.HotspotPhase;
import app.hotspot2.HotspotUiState;
import app.hotspot2.StopTetheringCoroutine;
import app.hotspot2.StopTetheringCoroutine2;
import app.result.FailureResult;
import app.result.SuccessResult;
import app.text.StringHelpers;
import app.util.HashCombiner;
import lh.m_2;

/**
 * One callback type for three kinds of target: mode 0 is an m_2 continuation, 1 is an lg.j resumed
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
        var rescue = ((m_2) target);
        rescue.l0(e);
        return;
      }
      case 1: {
        var interop = ((lg.j) target);
        var errorResult = new FailureResult(e);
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
        String errMsg = HashCombiner.concat("stopTethering exception: ", msgClass, ": ", msgTail);
        var hotspotPhase = HotspotPhase.IDLE;
        String diagLog = "stopTethering exception type=0 (root fallback)";
        // Phase goes to IDLE with an error message and log; the 134217726 mask marks which
        // arguments keep their current values.
        var targetState = HotspotUiState.copy(stopState, hotspotPhase,
            null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null,
            false, null, errMsg, diagLog, 134217726);
        // The state is published before the coroutine is launched, so the UI shows the error
        // first.
        uiMachine.j(null, targetState);
        var appScope = androidx.lifecycle.s0_2.h(viewModel);
        var disp = lh.j0_2.a;
        // Follow-up stop attempt, run on sh.d_2.c in the view model's scope.
        lh.y_2.w(appScope, sh.d_2.c, new StopTetheringCoroutine2(viewModel, null), 2);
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
        var stopTetherCont = ((m_2) stopTetherObj);
        // Mode 0 resumes with the raw failure code and not with an exception.
        stopTetherCont.O(code);
        return;
      }
      case 1: {
        var stopTetherResume = ((lg.j) stopTetherObj);
        String stopTetherMsg = "Tethering failed to stop.";
        var stopTetherResult = new FailureResult(code, stopTetherMsg);
        stopTetherResume.resumeWith(stopTetherResult);
        return;
      }
      default: {
        var stopTetherFail = ((HotspotViewModel) stopTetherObj);
        var stopUiMachine = stopTetherFail.uiState;
        var stopCurrent = (HotspotUiState) stopUiMachine.getValue();
        String failMsg = StringHelpers.concatStringIntString("stopTethering failed: ", code, " (root fallback)");
        // Phase is left as it was here (mask 134217727 against 134217726 in the other branches);
        // only the message and log change before the retry.
        var stopTetherState = HotspotUiState.copy(stopCurrent,
            null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null,
            null, false, null, failMsg, "stopTethering failed, fallback to root type=0", 134217727);
        stopUiMachine.j(null, stopTetherState);
        var stopFailScope = androidx.lifecycle.s0_2.h(stopTetherFail);
        var stopFailDisp = lh.j0_2.a;
        // Another stop attempt is launched after a failed one.
        lh.y_2.w(stopFailScope, sh.d_2.c, new StopTetheringCoroutine(stopTetherFail, null), 2);
        return;
      }
    }
  }

  @Override
  public void onStopTetheringSucceeded() {
    switch (mode) {
      case 0:
        ((m_2) target).O(null);
        return;

      case 1:
        ((lg.j) target).resumeWith(new SuccessResult(null, 7));
        return;

      default: {
        var vm = ((HotspotViewModel) target).uiState;
        var st = ((HotspotUiState) vm.getValue());
        // Phase goes to IDLE at once; the log notes that a broadcast is still expected.
        var newState = HotspotUiState.copy(st, HotspotPhase.IDLE,
            null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null,
            false, null, null, "stopTethering success (await broadcast) type=0", 134217726);
        vm.j(null, newState);
        return;
      }
    }
  }
}
