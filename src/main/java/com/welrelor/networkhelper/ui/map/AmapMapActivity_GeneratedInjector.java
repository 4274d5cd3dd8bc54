/*
 * Declares the one call through which an AmapMapActivity receives its injected fields from the
 * activity component.
 */
package com.welrelor.networkhelper.ui.map;

/**
 * The activity component's entry point that fills the map activity's injected fields, as Hilt
 * generates it for an injected activity.
 */
public interface AmapMapActivity_GeneratedInjector {
    void injectAmapMapActivity(AmapMapActivity activity);
}
