package app.ui.entry;

import app.db3.LteSiteClient;
import app.network.diag.WifiRepository;
import com.welrelor.networkhelper.network.api.ApiService;
import com.welrelor.networkhelper.viewmodel.belvetro.ImportViewModel;
import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel;
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel;
import com.welrelor.networkhelper.viewmodel.menu.PluginShareViewModel;
import com.welrelor.networkhelper.viewmodel.signal.NordaZoViewModel;
import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel;
import com.welrelor.networkhelper.viewmodel.signal.FollowRecordViewModel;
import com.welrelor.networkhelper.viewmodel.signal.QosViewModel;
import com.welrelor.networkhelper.viewmodel.wifi.WifiViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import sharing.ShareHelper;

import dagger.internal.Provider;

/**
 * Each id creates one view model. Ids 0 to 8 must match the assignments in ViewModelComponentImpl
 * and the class names in both key maps.
 */
public final class SwitchingProvider implements Provider {
   public final SingletonComponentImpl singletonImpl;
   public final int switchId;
   public final ViewModelComponentImpl viewModelImpl;

   public SwitchingProvider(SingletonComponentImpl singletonImpl, ViewModelComponentImpl viewModelImpl, int switchId) {
      super();
      this.singletonImpl = singletonImpl;
      this.viewModelImpl = viewModelImpl;
      this.switchId = switchId;
   }

   // Each id creates one of the view models registered in the view model map.
   @Override
   public final Object get() {
      // Every call builds a new view model. Its dependencies come from the singleton component's
      // providers.
      SingletonComponentImpl singleton = singletonImpl;
      ApplicationContextModule contextModule = singleton.applicationContextModule;
      int id = switchId;
      if (id == 0) {
         return new NordaZoViewModel((ApiService)singleton.apiServiceProvider.get());
      } else if (id == 1) {
         return new DeveloperAuthViewModel((ApiService)singleton.apiServiceProvider.get());
      } else if (id == 2) {
         // FollowRecordViewModel and UpdateViewModel receive the Application. PluginShareViewModel
         // and QosViewModel receive the context from the same module.
         return new FollowRecordViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule), (ApiService)singleton.apiServiceProvider.get());
      } else if (id == 3) {
         return new ImportViewModel((ApiService)singleton.apiServiceProvider.get(), (LteSiteClient)singleton.localRepositoryProvider.get());
      } else if (id == 4) {
         return new MenuQuariLorViewModel((ApiService)singleton.apiServiceProvider.get(), (LteSiteClient)singleton.localRepositoryProvider.get());
      } else if (id == 5) {
         return new PluginShareViewModel((ApiService)singleton.apiServiceProvider.get(), ((ShareHelper)singleton.shareHelperProvider.get()).getClient(), ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
      } else if (id == 6) {
         return new QosViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
      } else if (id == 7) {
         // viewModelImpl.singletonImpl is the same object as singletonImpl, because
         // ViewModelComponentImpl passes its own singleton to both. This ApiService therefore
         // comes from the same provider as the others.
         return new UpdateViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule), (ApiService)this.viewModelImpl.singletonImpl.apiServiceProvider.get());
      } else if (id == 8) {
         return new WifiViewModel((WifiRepository)singleton.wifiRepositoryProvider.get());
      } else {
         // Any id outside 0 to 8 fails, with the id as the message.
         throw new AssertionError(this.switchId);
      }
   }
}
