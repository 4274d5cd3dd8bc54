package app.ui.entry;

import com.amap.api.col._3l.z5_2;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Collections;
import java.util.Set;

import preference.upstream.MultiHandler;

import zf.a_2;
import zf.c_2;

public final class SingletonComponentImpl extends SingletonComponentBase {
   public final ApplicationContextModule applicationContextModule;
   public final SingletonComponentImpl self = this;
   public final c_2 apiServiceProvider;
   public final c_2 authRepositoryProvider;
   public final c_2 cellRepositoryProvider;
   public final c_2 contextProvider;
   public final c_2 localRepositoryProvider;
   public final c_2 mapRepositoryProvider;
   public final c_2 qosRepositoryProvider;
   public final c_2 shareHelperProvider;
   public final c_2 signalRepositoryProvider;
   public final c_2 wifiDataSourceProvider;
   public final c_2 wifiRepositoryProvider;

   public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
      super();
      this.applicationContextModule = applicationContextModule;
      cellRepositoryProvider = a_2.a(new SingletonSwitchingProvider(this, 3));
      shareHelperProvider = a_2.a(new SingletonSwitchingProvider(this, 2));
      authRepositoryProvider = a_2.a(new SingletonSwitchingProvider(this, 1));
      apiServiceProvider = a_2.a(new SingletonSwitchingProvider(this, 0));
      contextProvider = a_2.a(new SingletonSwitchingProvider(this, 5));
      localRepositoryProvider = a_2.a(new SingletonSwitchingProvider(this, 4));
      signalRepositoryProvider = a_2.a(new SingletonSwitchingProvider(this, 7));
      mapRepositoryProvider = a_2.a(new SingletonSwitchingProvider(this, 8));
      qosRepositoryProvider = a_2.a(new SingletonSwitchingProvider(this, 10));
      wifiDataSourceProvider = a_2.a(new SingletonSwitchingProvider(this, 9));
      wifiRepositoryProvider = a_2.a(new SingletonSwitchingProvider(this, 6));
   }

   @Override
   public final Set getDisableFragmentGetContextFix() {
      return Collections.emptySet();
   }

   @Override
   public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new z5_2(this.self);
   }

   @Override
   public final ServiceComponentBuilder serviceComponentBuilder() {
      return new MultiHandler('\u0000', 21);
   }
}
