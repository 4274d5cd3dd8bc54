/*
 * A lifecycle owner that also hands out its back-pressed dispatcher.
 */
package activity;

import androidx.lifecycle.LifecycleOwner;

public interface BackPressedOwner extends LifecycleOwner {
    BackPressedDispatcher getOnBackPressedDispatcher();
}
