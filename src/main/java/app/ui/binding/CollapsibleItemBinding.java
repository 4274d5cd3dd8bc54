/*
 * Abstract view binding that holds a DetailEntry variable next to the detailText view. Subclasses
 * implement bindEntry, and the view reference is fixed through the constructor.
 */
package app.ui.binding;

import bindings.BindingBase;

import android.view.View;

import be.prilalio.vpnhotspot.widget.AutoCollapseTextView;

import items.DetailEntry;

public abstract class CollapsibleItemBinding extends BindingBase {
    public static final int DEFAULT_FLAG = 0;
    public DetailEntry entry;
    public final AutoCollapseTextView detailText;

    public abstract void bindEntry(DetailEntry entry);

    public CollapsibleItemBinding(Object component, View view, AutoCollapseTextView detailText) {
        super(component, view, 1);
        this.detailText = detailText;
    }
}
