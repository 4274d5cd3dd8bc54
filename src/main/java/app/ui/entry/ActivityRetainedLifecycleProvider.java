package app.ui.entry;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import zf.c_2;

/**
 * Each get() asks the Hilt lifecycle module for a retained lifecycle.
 * ActivityRetainedComponentImpl wraps this provider with a_2.a.
 */
public final class ActivityRetainedLifecycleProvider implements c_2 {
   @Override
   public final Object get() {
      return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
   }
}
