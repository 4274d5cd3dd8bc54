package app.hotspot;

import android.net.wifi.WifiManager;

import vg.a_2;

public final class WifiManagerClassSupplier implements a_2
{
	public static final WifiManagerClassSupplier	wifiManagerClass	= new WifiManagerClassSupplier(0);
	public static final WifiManagerClassSupplier	wifiManagerClassAlt	= new WifiManagerClassSupplier(1);

	public final int	i;

	public WifiManagerClassSupplier(int i)
	{
		this.i = i;
	}

	@Override
	public final Object a()
	{
		// Both branches return the same class, so every index, including unknown ones, yields
		// WifiManager.class.
		switch (i)
		{
			case 0:
				return WifiManager.class;
			default:
				return WifiManager.class;
		}
	}
}
