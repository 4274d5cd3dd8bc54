/*
 * Adapts the Wi-Fi P2P state callback to a coroutine continuation, resuming it with the reported
 * state.
 */
package app.hotspot;

import android.net.wifi.p2p.WifiP2pManager;

import kotlinx.coroutines.CancellableContinuation;

public final class P2pStateForwarder implements WifiP2pManager.P2pStateListener
{
	public final CancellableContinuation callback;

	public P2pStateForwarder(CancellableContinuation callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onP2pStateAvailable(int state)
	{
		// The int state is boxed to Integer before resumption.
		callback.resumeWith(state);
	}
}
