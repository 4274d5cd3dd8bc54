/*
 * Abstract view binding that holds an InterfaceInfo and the addressText view.
 * NetworkInterfaceItemBinding implements bindInfo to store the info and schedule a refresh.
 */
package app.ui.binding;

import bindings.BindingBase;

import android.view.View;

import be.prilalio.vpnhotspot.widget.AutoCollapseTextView;

import items.InterfaceInfo;

public abstract class ItemBinding extends BindingBase {
    public static final int DEFAULT_FLAG = 0;
    public InterfaceInfo info;
    public final AutoCollapseTextView addressText;

    public abstract void bindInfo(InterfaceInfo info);

    public ItemBinding(Object component, View view, AutoCollapseTextView addressText) {
        super(component, view, 1);
        this.addressText = addressText;
    }
}
