/*
 * Static helpers that pass an ApiService and an LteSiteClient into an AmapMapActivity through its
 * setters. Each method writes one field and does nothing else.
 */
package com.welrelor.networkhelper.ui.map;

import app.db3.LteSiteClient;
import com.welrelor.networkhelper.network.api.ApiService;

/**
 * Sets the map activity's injected fields, one method a field, as Dagger generates it.
 */
public final class AmapMapActivity_MembersInjector {
    /**
     * The constructor is private, so the class is only a holder for its static methods.
     */
    private AmapMapActivity_MembersInjector() {
    }

    public static void injectApiService(AmapMapActivity instance, ApiService apiService) {
        instance.setApiService(apiService);
    }

    public static void injectLocalRepository(AmapMapActivity instance, LteSiteClient localRepository) {
        instance.setLocalRepository(localRepository);
    }
}
