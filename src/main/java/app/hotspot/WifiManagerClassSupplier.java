/*
 * Function objects returning the WifiManager class; the two shared instances differ only in their
 * case number, and both branches return the same class.
 */
package app.hotspot;

import android.net.wifi.WifiManager;

import kotlin.jvm.functions.Function0;

public final class WifiManagerClassSupplier implements Function0<Object>
{
	public static final WifiManagerClassSupplier	wifiManagerClass	= new WifiManagerClassSupplier(0);
	public static final WifiManagerClassSupplier	wifiManagerClassAlt	= new WifiManagerClassSupplier(1);

	/**
	 * Any value other than 0 takes the default branch, which returns the same class as case 0.
	 */
	public final int	i;

	public WifiManagerClassSupplier(int i)
	{
		this.i = i;
	}

	@Override
	public final Object invoke()
	{
		switch (i)
		{
			case 0:
				return WifiManager.class;
			default:
				return WifiManager.class;
		}
	}
}
