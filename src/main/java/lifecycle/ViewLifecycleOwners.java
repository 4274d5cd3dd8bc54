/*
 * Returns an e1_2 read from the composer under LIFECYCLE_OWNER_KEY. When that read gives null, it
 * falls back to s0_2.e applied to the View read under m0_2.f. Either branch calls b0 with its own
 * constant and then p(false).
 */
package lifecycle;

import android.view.View;

import androidx.lifecycle.e1_2;
import androidx.lifecycle.s0_2;

import g1.b0_2;
import g1.r_2;

import p7.p_2;

import u2.m0_2;

public abstract class ViewLifecycleOwners {

    public static final b0_2 LIFECYCLE_OWNER_KEY;

    static {
        LIFECYCLE_OWNER_KEY = new b0_2(new p_2(19));
    }

    public static e1_2 rememberLifecycleOwner(r_2 composer) {
        e1_2 owner = (e1_2) composer.j(LIFECYCLE_OWNER_KEY);
        if (owner == null) {
            // No owner provided locally: fall back to the one attached to the current view
            composer.b0(1260197608);
            View view = (View) composer.j(m0_2.f);
            owner = s0_2.e(view);
            composer.p(false);
        } else {
            composer.b0(1260196492);
            composer.p(false);
        }
        return owner;
    }
}
