/*
 * Holds a Wi-Fi lock and a wake lock together for the lifetime of one object: the constructor
 * acquires both, and close releases whichever is still held. Using it with try-with-resources ties
 * the release of both to one scope. The static fields hold an instance slot, a registry, the
 * PowerManager supplier and a set of active locks.
 */
package app.hotspot;

import android.net.wifi.WifiManager;
import android.os.PowerManager;

import app.util.SystemServices;

import gg.m_2;

import java.util.LinkedHashSet;

public final class WifiPowerLock implements AutoCloseable
{
	public final WifiManager.WifiLock		wifiLock;

	public final PowerManager.WakeLock		            wakeLock;

    public WifiPowerLock(int lockMode)
    {
        WifiManager.WifiLock wifiLock;
        wifiLock = SystemServices.wifiManager().createWifiLock(lockMode, "vpnhotspot:wifi");
        wifiLock.acquire();
        this.wifiLock=wifiLock;
        PowerManager.WakeLock wake;
        // Level 1 is the platform's partial wake lock, which keeps the CPU running while the
        // screen may turn off.
        wake = ((PowerManager) powerManager.getValue()).newWakeLock(1, "vpnhotspot:power");
        wake.acquire();
        wakeLock=wake;
	}

	@Override
	public final void close()
	{
		WifiManager.WifiLock wifiLock = this.wifiLock;
		// The isHeld checks let close run more than once without releasing a lock that is no
		// longer held.
		if (wifiLock.isHeld())
			wifiLock.release();

		PowerManager.WakeLock wakeLock = this.wakeLock;
		if (wakeLock.isHeld())
			wakeLock.release();
	}

	static
	{
		registry = new LockRegistry();
		powerManager = h7.j.t(new LazySupplier(13));
		activeLocks = new LinkedHashSet<>();
	}

	public static WifiPowerLock instance;

	public static final LockRegistry registry;

	public static final m_2 powerManager;

	public static final LinkedHashSet activeLocks;

}
