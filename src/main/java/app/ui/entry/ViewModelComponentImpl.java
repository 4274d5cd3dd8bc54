package app.ui.entry;

import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is the view model component. It holds one provider per view model, created once per
 * component, and each get() on a provider builds a fresh instance.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
   public final SwitchingProvider nordaZoViewModelProvider;
   public final SwitchingProvider developerAuthViewModelProvider;
   public final SwitchingProvider followRecordViewModelProvider;
   public final SwitchingProvider importViewModelProvider;
   public final SwitchingProvider menuQuariLorViewModelProvider;
   public final SwitchingProvider pluginShareViewModelProvider;
   public final SwitchingProvider qosViewModelProvider;
   public final SingletonComponentImpl singletonImpl;
   public final SwitchingProvider updateViewModelProvider;
   public final SwitchingProvider wifiViewModelProvider;

   public ViewModelComponentImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl retainedImpl) {
      super();
      this.singletonImpl = singletonImpl;
      // These ids follow SwitchingProvider.get, from 0 for NordaZo to 8 for Wifi, in the same
      // order as the map keys below. Renumbering only one side hands out the wrong view model.
      nordaZoViewModelProvider = new SwitchingProvider(singletonImpl, this, 0);
      developerAuthViewModelProvider = new SwitchingProvider(singletonImpl, this, 1);
      followRecordViewModelProvider = new SwitchingProvider(singletonImpl, this, 2);
      importViewModelProvider = new SwitchingProvider(singletonImpl, this, 3);
      menuQuariLorViewModelProvider = new SwitchingProvider(singletonImpl, this, 4);
      pluginShareViewModelProvider = new SwitchingProvider(singletonImpl, this, 5);
      qosViewModelProvider = new SwitchingProvider(singletonImpl, this, 6);
      updateViewModelProvider = new SwitchingProvider(singletonImpl, this, 7);
      wifiViewModelProvider = new SwitchingProvider(singletonImpl, this, 8);
   }

   @Override
   public final Map getHiltViewModelAssistedMap() {
      // No view model here is registered for assisted creation.
      return Collections.emptyMap();
   }

   @Override
   public final Map getHiltViewModelMap() {
      // Keys are fully qualified class names and must equal those in
      // ActivityComponentImpl.getViewModelKeys. A name that differs finds no provider for that
      // class.
      Map providers = new LinkedHashMap();
      providers.put("com.welrelor.networkhelper.viewmodel.signal.NordaZoViewModel", this.nordaZoViewModelProvider);
      providers.put("com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel", this.developerAuthViewModelProvider);
      providers.put("com.welrelor.networkhelper.viewmodel.signal.FollowRecordViewModel", this.followRecordViewModelProvider);
      providers.put("com.welrelor.networkhelper.viewmodel.belvetro.ImportViewModel", this.importViewModelProvider);
      providers.put("com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel", this.menuQuariLorViewModelProvider);
      providers.put("com.welrelor.networkhelper.viewmodel.menu.PluginShareViewModel", this.pluginShareViewModelProvider);
      providers.put("com.welrelor.networkhelper.viewmodel.signal.QosViewModel", this.qosViewModelProvider);
      providers.put("com.welrelor.networkhelper.viewmodel.home.UpdateViewModel", this.updateViewModelProvider);
      providers.put("com.welrelor.networkhelper.viewmodel.wifi.WifiViewModel", this.wifiViewModelProvider);
      // With nine entries the empty branch is not taken, so callers get a read-only map.
      Map map = providers.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(providers);
      return LazyClassKeyMap.of(map);
   }
}
