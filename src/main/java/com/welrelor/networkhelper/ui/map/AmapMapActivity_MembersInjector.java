package com.welrelor.networkhelper.ui.map;

import app.db3.LteSiteClient;
import com.welrelor.networkhelper.network.api.ApiService;

/**
 * Sets the injected fields of AmapMapActivity, one method a field.
 */
public final class AmapMapActivity_MembersInjector {
   private AmapMapActivity_MembersInjector() {
   }

   public static void injectApiService(AmapMapActivity instance, ApiService apiService) {
      instance.apiService = apiService;
   }

   public static void injectLocalRepository(AmapMapActivity instance, LteSiteClient localRepository) {
      instance.localRepository = localRepository;
   }
}
