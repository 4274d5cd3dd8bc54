/*
 * Static helpers that build Android platform objects directly: a copy of a Wi-Fi configuration,
 * inset animation bounds and an inset animation, plus two methods that do nothing. None of them
 * keeps state.
 */
package app.hotspot;

import android.graphics.Insets;
import android.net.wifi.WifiConfiguration;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class CompatibilityFactory
{
	public static void noOpOne()
	{
	}

	public static void noOpTwo()
	{
	}

	public static WifiConfiguration copyWifiConfiguration(WifiConfiguration config)
	{
		// Builds a new configuration from the given one through the platform copy constructor.
		return new WifiConfiguration(config);
	}

	public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound)
	{
		return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
	}

	public static WindowInsetsAnimation createWindowInsetsAnimation(int types, Interpolator interpolator, long duration)
	{
		return new WindowInsetsAnimation(types, interpolator, duration);
	}
}
