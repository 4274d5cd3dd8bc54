package app.tethering;

import app.dispatch4.StartTetheringCallback;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes the waiting continuation with whether tethering started.
 */
public final class TetheringCallback implements StartTetheringCallback {
  public final CancellableContinuation continuation;

  public TetheringCallback(CancellableContinuation continuation) {
    this.continuation = continuation;
  }

  @Override
  public void onTetheringFailed(Integer result) {
    // Only a null failure code resumes with false; any non-null code throws instead.
    if (result == null) {
      continuation.resumeWith(false);
      return;
    }
    throw new IllegalStateException("Check failed.");
  }

  @Override
  public void onTetheringStarted() {
    continuation.resumeWith(true);
  }
}
