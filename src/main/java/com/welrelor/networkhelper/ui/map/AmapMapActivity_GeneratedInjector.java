package com.welrelor.networkhelper.ui.map;

/**
 * Hilt's injector of AmapMapActivity, which the activity component implements.
 */
public interface AmapMapActivity_GeneratedInjector {
   void injectAmapMapActivity(AmapMapActivity activity);
}
