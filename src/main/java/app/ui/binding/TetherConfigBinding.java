/*
 * Abstract view binding with two variables, a TetherConfig and a ConfigEntry, each set through its
 * own abstract method, plus the collapsibleText view. Unlike the other bases shown, it passes 4 to
 * the base constructor.
 */
package app.ui.binding;

import bindings.BindingBase;

import android.view.View;

import be.prilalio.vpnhotspot.widget.AutoCollapseTextView;

import tethering.ConfigEntry;

public abstract class TetherConfigBinding extends BindingBase {
    public static final int DEFAULT_FLAG = 0;
    public tethering.TetherConfig config;
    public ConfigEntry configItem;
    public final AutoCollapseTextView collapsibleText;

    public abstract void bindConfig(tethering.TetherConfig config);
    public abstract void bindConfigItem(ConfigEntry configItem);

    public TetherConfigBinding(Object component, View view, AutoCollapseTextView collapsibleText) {
        super(component, view, 4);
        this.collapsibleText = collapsibleText;
    }
}
