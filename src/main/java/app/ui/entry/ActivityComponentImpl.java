package app.ui.entry;

import app.db3.LteSiteClient;
import com.welrelor.networkhelper.network.api.ApiService;
import com.welrelor.networkhelper.ui.map.AmapMapActivity;
import com.welrelor.networkhelper.ui.map.AmapMapActivity_MembersInjector;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is the activity-level component. It keeps its singleton and retained parents so that child
 * builders and injections can reach their bindings.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
   public final ActivityComponentImpl self = this;
   public final ActivityRetainedComponentImpl retainedImpl;
   public final SingletonComponentImpl singletonImpl;

   public ActivityComponentImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl retainedImpl) {
      this.singletonImpl = singletonImpl;
      this.retainedImpl = retainedImpl;
   }

   @Override
   public final FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call returns a new builder carrying the singleton, retained and activity components.
      return new FragmentComponentBuilderImpl(singletonImpl, retainedImpl, self);
   }

   @Override
   public final void injectAmapMapActivity(AmapMapActivity activity) {
      // Both injected fields come from the singleton component's providers, not from this
      // component.
      var provider = singletonImpl.apiServiceProvider;
      AmapMapActivity_MembersInjector.injectApiService(activity, (ApiService)provider.get());
      provider = singletonImpl.localRepositoryProvider;
      AmapMapActivity_MembersInjector.injectLocalRepository(activity, (LteSiteClient)provider.get());
   }

   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call creates a new view model component builder. It is bound to the same singleton
      // and retained components as this activity.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.getViewModelKeys(), new ViewModelComponentBuilderImpl(this.singletonImpl, this.retainedImpl));
   }

   @Override
   public final ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelComponentBuilderImpl(this.singletonImpl, this.retainedImpl);
   }

   @Override
   public final Map getViewModelKeys() {
      // Keep these names identical to the keys of ViewModelComponentImpl.getHiltViewModelMap. The
      // view models they name are the ones SwitchingProvider creates for ids 0 to 8.
      Boolean present = Boolean.TRUE;
      Map keys = new LinkedHashMap();
      keys.put("com.welrelor.networkhelper.viewmodel.signal.NordaZoViewModel", present);
      keys.put("com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel", present);
      keys.put("com.welrelor.networkhelper.viewmodel.signal.FollowRecordViewModel", present);
      keys.put("com.welrelor.networkhelper.viewmodel.belvetro.ImportViewModel", present);
      keys.put("com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel", present);
      keys.put("com.welrelor.networkhelper.viewmodel.menu.PluginShareViewModel", present);
      keys.put("com.welrelor.networkhelper.viewmodel.signal.QosViewModel", present);
      keys.put("com.welrelor.networkhelper.viewmodel.home.UpdateViewModel", present);
      keys.put("com.welrelor.networkhelper.viewmodel.wifi.WifiViewModel", present);
      // After nine puts the empty branch is not taken, so the keys come back as a read-only map.
      Map map = keys.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(keys);
      return LazyClassKeyMap.of(map);
   }

   @Override
   public final ViewComponentBuilder viewComponentBuilder() {
      // The returned builder starts without a view. A view is set later through view(View).
      return new ViewComponentBuilderImpl();
   }
}
