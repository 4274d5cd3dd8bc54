/*
 * Registers one preference-change listener when the class first loads and exposes it, turned into
 * a Monitor, as settings.
 */
package app.net.monitor;

import app.importer.PreferenceStore;

import be.prilalio.vpnhotspot.App;

public abstract class SettingsHolder extends Monitor {
    public static final PreferenceListener listener = new PreferenceListener(0);
    public static Monitor settings;

    static {
        // Read only so that App is initialized first.
        App app = App.instance;
        PreferenceStore.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(listener);
        settings = PreferenceListener.toMonitor(listener);
    }
}
