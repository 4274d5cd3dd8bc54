package app.hotspot;

import android.net.wifi.p2p.WifiP2pManager;

import lh.m_2;

public final class P2pStateForwarder implements WifiP2pManager.P2pStateListener
{
	public final m_2 callback;

	public P2pStateForwarder(m_2 callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onP2pStateAvailable(int state)
	{
		// The raw P2P state int is forwarded unchanged to the callback.
		callback.O(state);
	}
}
