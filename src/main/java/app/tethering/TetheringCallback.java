package app.tethering;

import app.dispatch4.StartTetheringCallback;

import lh.m_2;

/**
 * Resumes the waiting continuation with whether tethering started.
 */
public final class TetheringCallback implements StartTetheringCallback {
  public final m_2 continuation;

  public TetheringCallback(m_2 continuation) {
    this.continuation = continuation;
  }

  @Override
  public void onTetheringFailed(Integer result) {
    // Only a null failure code resumes with false; any non-null code throws instead.
    if (result == null) {
      continuation.O(false);
      return;
    }
    throw new IllegalStateException("Check failed.");
  }

  @Override
  public void onTetheringStarted() {
    continuation.O(true);
  }
}
