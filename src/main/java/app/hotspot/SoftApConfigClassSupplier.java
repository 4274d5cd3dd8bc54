package app.hotspot;

import android.net.wifi.SoftApConfiguration;

import vg.a_2;

public final class SoftApConfigClassSupplier implements a_2
{
	public static final SoftApConfigClassSupplier instance = new SoftApConfigClassSupplier();

	@Override
	public final Object a()
	{
		// Always returns the same class object; the shared instance carries no state.
		return SoftApConfiguration.class;
	}
}
