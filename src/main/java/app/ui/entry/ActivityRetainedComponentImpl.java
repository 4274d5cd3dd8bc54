/*
 * Activity-retained component that keeps a link to the singleton component and one memoized
 * retained lifecycle, and creates activity components beneath itself.
 */
package app.ui.entry;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
   public final ActivityRetainedComponentImpl self = this;
   public final Provider lifecycleProvider;
   public final SingletonComponentImpl singletonImpl;

   public ActivityRetainedComponentImpl(SingletonComponentImpl singletonImpl) {
      super();
      this.singletonImpl = singletonImpl;
      // DoubleCheck makes the first get build the lifecycle, and later calls return that same
      // object for this component.
      lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
   }

   @Override
   public final ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder.
      return new ActivityComponentBuilderImpl(this.singletonImpl, this.self);
   }

   @Override
   public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle)this.lifecycleProvider.get();
   }
}
