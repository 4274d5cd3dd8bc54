/*
 * Subclass of n_2 whose constructor always passes 6 to its superclass.
 */
package app.compose.slots;

import androidx.fragment.app.n_2;

public final class SpecialNode extends n_2 {
    public SpecialNode(Object value) {
        super(6);
    }
}
