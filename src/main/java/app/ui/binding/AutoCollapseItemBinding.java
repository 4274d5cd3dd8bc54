/*
 * Abstract view binding that holds a CollapseItem variable next to the summaryText view.
 * Subclasses implement bindItem, and the view reference is fixed by the subclass constructor.
 */
package app.ui.binding;

import bindings.BindingBase;

import android.view.View;

import be.prilalio.vpnhotspot.widget.AutoCollapseTextView;

public abstract class AutoCollapseItemBinding extends BindingBase {
    public static final int DEFAULT_FLAG = 0;
    public items.CollapseItem item;
    public final AutoCollapseTextView summaryText;

    public abstract void bindItem(items.CollapseItem item);

    public AutoCollapseItemBinding(Object component, View view, AutoCollapseTextView summaryText) {
        super(component, view, 1);
        this.summaryText = summaryText;
    }
}
