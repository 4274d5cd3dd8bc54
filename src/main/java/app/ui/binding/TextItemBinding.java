/*
 * Abstract binding with an ItemState variable and a titleText view. It has no typed setter, only
 * an abstract refresh for subclasses.
 */
package app.ui.binding;

import bindings.BindingBase;

import android.view.View;
import android.widget.TextView;

public abstract class TextItemBinding extends BindingBase {
    public static final int DEFAULT_FLAG = 0;
    public items.ItemState state;
    public final TextView titleText;

    public abstract void refresh();

    public TextItemBinding(Object component, View view, TextView titleText) {
        super(component, view, 1);
        this.titleText = titleText;
    }
}
