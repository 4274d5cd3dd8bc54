/*
 * Adapts the Wi-Fi P2P device-info callback to a coroutine continuation, resuming it with the
 * reported device's address.
 */
package app.hotspot;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

import kotlinx.coroutines.CancellableContinuation;

public final class DeviceAddressForwarder implements WifiP2pManager.DeviceInfoListener
{
	public final CancellableContinuation	callback;

	public DeviceAddressForwarder(CancellableContinuation callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onDeviceInfoAvailable(WifiP2pDevice wifiP2pDevice)
	{
		// A null device resumes with null rather than failing, so the waiting code must accept a
		// missing address.
		callback.resumeWith(wifiP2pDevice != null ? wifiP2pDevice.deviceAddress : null);
	}
}
