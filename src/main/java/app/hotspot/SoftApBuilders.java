/*
 * Creates a fresh, empty soft access point configuration builder.
 */
package app.hotspot;

import android.net.wifi.SoftApConfiguration;

public abstract class SoftApBuilders
{
	public static SoftApConfiguration.Builder newBuilder()
	{
		return new SoftApConfiguration.Builder();
	}
}
