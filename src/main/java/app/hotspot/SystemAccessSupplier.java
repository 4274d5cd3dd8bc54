/*
 * Supplies one value chosen by the case number fixed at construction: most cases delegate to
 * HotspotConfig, two look up WifiConfiguration fields by reflection, and one creates a
 * SoftApConfiguration builder. Each call to a() repeats the lookup, since nothing is cached here.
 * Any throwable from a case, including checked reflection failures, escapes unchanged instead of
 * being wrapped.
 */
package app.hotspot;

import android.net.wifi.WifiConfiguration;

import vg.a_2;

public final class SystemAccessSupplier implements a_2
{
	/**
	 * Selects the case; negative numbers and numbers above 28 fall through to the default case.
	 */
	public final int	i;

	public SystemAccessSupplier(int i)
	{
		this.i = i;
	}

	@Override
	public final Object a()
	{
		try
		{
			switch (i)
			{
				case 0:
					return HotspotConfig.valueForCase0();
				case 1:
					return HotspotConfig.valueForCase1();
				case 2:
					// Throws NoSuchFieldException if the class lacks the field, which reaches the
					// caller unchanged through the catch below.
					return WifiConfiguration.class.getDeclaredField("apBand");
				case 3:
					return HotspotConfig.valueForCase3();
				case 4:
					return HotspotConfig.valueForCase4();
				case 5:
					return HotspotConfig.valueForCase5();
				case 6:
					return HotspotConfig.valueForCase6();
				case 7:
					return HotspotConfig.valueForCase7();
				case 8:
					return HotspotConfig.valueForCase8();
				case 9:
					return HotspotConfig.valueForCase9();
				case 10:
					return HotspotConfig.valueForCase10();
				case 11:
					return HotspotConfig.valueForCase11();
				case 12:
					return HotspotConfig.valueForCase12();
				case 13:
					return WifiConfiguration.class.getDeclaredField("apChannel");
				case 14:
					return HotspotConfig.valueForCase14();
				case 15:
					return HotspotConfig.valueForCase15();
				case 16:
					return HotspotConfig.valueForCase16();
				case 17:
					return HotspotConfig.valueForCase17();
				case 18:
					return HotspotConfig.valueForCase18();
				case 19:
					return HotspotConfig.valueForCase19();
				case 20:
					return HotspotConfig.valueForCase20();
				case 21:
					return HotspotConfig.valueForCase21();
				case 22:
					return HotspotConfig.valueForCase22();
				case 23:
					return HotspotConfig.valueForCase23();
				case 24:
					return HotspotConfig.valueForCase24();
				case 25:
					return HotspotConfig.valueForCase25();
				case 26:
					return HotspotConfig.valueForCase26();
				case 27:
					return HotspotConfig.valueForCase27();
				case 28:
					return SoftApBuilders.newBuilder();
				default:
					return HotspotConfig.valueForDefaultCase();
			}
		}
		catch (Throwable throwable)
		{
			// The helper always throws, so this throw is never reached; it only lets the compiler
			// see that the method ends here.
			throw rethrowUnchecked(throwable);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// Erasure makes the cast unchecked, so the original throwable is thrown as is, even when
		// it is a checked exception.
		throw (T) thrown;
	}
}
