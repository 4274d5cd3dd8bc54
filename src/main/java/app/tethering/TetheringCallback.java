/*
 * Turns tethering start callbacks into a Boolean result for a suspended caller, resuming its
 * continuation with true when tethering starts and false when it fails.
 */
package app.tethering;

import app.dispatch4.StartTetheringCallback;

import kotlinx.coroutines.CancellableContinuation;

public final class TetheringCallback implements StartTetheringCallback {
  public final CancellableContinuation continuation;

  public TetheringCallback(CancellableContinuation continuation) {
    this.continuation = continuation;
  }

  @Override
  public void onTetheringFailed(Integer result) {
    // Any failure code, null or not, resumes with false.
    continuation.resumeWith(false);
  }

  @Override
  public void onTetheringStarted() {
    // Success is passed as a plain Boolean value, not a wrapped failure.
    continuation.resumeWith(true);
  }
}
