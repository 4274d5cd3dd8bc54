package app.hotspot;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

import lh.m_2;

public final class DeviceAddressForwarder implements WifiP2pManager.DeviceInfoListener
{
	public final m_2	callback;

	public DeviceAddressForwarder(m_2 callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onDeviceInfoAvailable(WifiP2pDevice wifiP2pDevice)
	{
		// A null device is forwarded as a null address instead of throwing.
		callback.O(wifiP2pDevice != null ? wifiP2pDevice.deviceAddress : null);
	}
}
