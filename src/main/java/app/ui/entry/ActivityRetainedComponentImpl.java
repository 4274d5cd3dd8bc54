package app.ui.entry;

import com.amap.api.col._3l.n8;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import zf.a_2;
import zf.c_2;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
   public final ActivityRetainedComponentImpl self = this;
   public final c_2 lifecycleProvider;
   public final SingletonComponentImpl singletonImpl;

   public ActivityRetainedComponentImpl(SingletonComponentImpl singletonImpl) {
      super();
      this.singletonImpl = singletonImpl;
      // The provider is wrapped once per retained component, and getActivityRetainedLifecycle
      // reads through this field.
      lifecycleProvider = a_2.a(new ActivityRetainedLifecycleProvider());
   }

   @Override
   public final ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new activity builder bound to this retained component and the
      // singleton.
      return new n8(27, this.singletonImpl, this.self);
   }

   @Override
   public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle)this.lifecycleProvider.get();
   }
}
