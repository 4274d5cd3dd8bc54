/*
 * Shared, stateless function object that returns the SoftApConfiguration class object on each
 * invocation, for code taking a Kotlin Function0.
 */
package app.hotspot;

import android.net.wifi.SoftApConfiguration;

import kotlin.jvm.functions.Function0;

public final class SoftApConfigClassSupplier implements Function0<Object>
{
	public static final SoftApConfigClassSupplier instance = new SoftApConfigClassSupplier();

	@Override
	public final Object invoke()
	{
		return SoftApConfiguration.class;
	}
}
