/*
 * Ties a saved-state registry to its owner's lifecycle: attach must be called once, while the
 * owner is still in its INITIALIZED lifecycle state, and it then adds an observer to that
 * lifecycle. The remaining fields keep saved values, a saved bundle and flags.
 */
package app.restart;

import android.os.Bundle;

import androidx.lifecycle.o_2;
import androidx.lifecycle.w_2;
import androidx.lifecycle.y_2;
import androidx.navigation.internal.h_2;

import g7.g0_2;

import i6.f_2;

import java.util.LinkedHashMap;

import na.i_2;

public final class SavedStateRestarter
{
	public final f_2		owner;

	public final g0_2		registry;

	public final i_2		providers;

	public final LinkedHashMap savedValues;
	public boolean				            restored;
	public boolean					        attached;
	public Bundle								savedState;
	public boolean					        enabled;

    public SavedStateRestarter(f_2 owner, g0_2 registry)
    {
        this.owner = owner;
        this.registry = registry;
        this.providers = new i_2();
        this.savedValues = new LinkedHashMap();
        // The enabled flag starts true, while the other flags start false.
        this.enabled = true;
	}

	public final void attach()
	{
		w_2 lifecycleOwner = owner;
		// Calling attach after the lifecycle has moved past INITIALIZED throws, so it must run
		// during the owner's construction.
		if (((y_2)lifecycleOwner.getLifecycle()).d!=o_2.INITIALIZED)
			throw new IllegalStateException("Restarter must be created only during owner's initialization stage");

		if (attached)
			throw new IllegalStateException("SavedStateRegistry was already attached.");


        // Runs before the observer is added and before attached is set, so if it throws, the
        // restarter stays unattached.
        registry.a();

		lifecycleOwner.getLifecycle().a(new h_2(2, this));
		// Set last, so a failed check or call above leaves attach callable again.
		attached = true;
	}
}
