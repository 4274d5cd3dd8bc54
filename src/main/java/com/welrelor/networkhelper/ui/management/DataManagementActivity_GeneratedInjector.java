/*
 * One method, called with a data-management activity, through which its component fills that
 * activity's injected field.
 */
package com.welrelor.networkhelper.ui.management;

/**
 * The activity component's entry point that fills the data-management activity's injected field,
 * as Hilt generates it for an injected activity.
 */
public interface DataManagementActivity_GeneratedInjector {
    void injectDataManagementActivity(DataManagementActivity activity);
}
