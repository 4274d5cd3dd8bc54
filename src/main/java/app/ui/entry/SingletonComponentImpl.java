/*
 * Application-wide component that owns eleven lazily built, memoized dependency providers and
 * creates the retained and service components. ActivityComponentImpl and SwitchingProvider reach
 * shared dependencies through its public provider fields, so each provider's get yields one
 * instance for the whole component.
 */
package app.ui.entry;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Collections;
import java.util.Set;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class SingletonComponentImpl extends SingletonComponentBase {
   /**
    * Kept for SwitchingProvider, which gets the application and context from it on every get.
    */
   public final ApplicationContextModule applicationContextModule;
   public final SingletonComponentImpl self = this;
   public final Provider apiServiceProvider;
   public final Provider authRepositoryProvider;
   public final Provider cellRepositoryProvider;
   public final Provider contextProvider;
   public final Provider localRepositoryProvider;
   public final Provider mapRepositoryProvider;
   public final Provider qosRepositoryProvider;
   public final Provider shareHelperProvider;
   public final Provider signalRepositoryProvider;
   public final Provider wifiDataSourceProvider;
   public final Provider wifiRepositoryProvider;

   public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
      super();
      this.applicationContextModule = applicationContextModule;
      // These constructor calls differ only in the number passed with this component. DoubleCheck
      // runs the wrapped provider only on the first get, so the order of these assignments does
      // not decide when anything is built.
      cellRepositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 3));
      shareHelperProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 2));
      authRepositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 1));
      apiServiceProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 0));
      contextProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 5));
      localRepositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 4));
      signalRepositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 7));
      mapRepositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 8));
      qosRepositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 10));
      wifiDataSourceProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 9));
      wifiRepositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(this, 6));
   }

   @Override
   public final Set getDisableFragmentGetContextFix() {
      return Collections.emptySet();
   }

   @Override
   public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Every call gives a new builder tied to this component.
      return new ActivityRetainedComponentBuilderImpl(this.self);
   }

   @Override
   public final ServiceComponentBuilder serviceComponentBuilder() {
      // The service builder gets no link to this component.
      return new ServiceComponentBuilderImpl();
   }
}
