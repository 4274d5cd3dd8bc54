package app.ui.entry;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds an activity component under its retained and singleton components. The activity must be
 * set before build; the component does not keep it.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
   public final SingletonComponentImpl singletonImpl;
   public final ActivityRetainedComponentImpl retainedImpl;
   public Activity activity;

   public ActivityComponentBuilderImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl retainedImpl) {
      this.singletonImpl = singletonImpl;
      this.retainedImpl = retainedImpl;
   }

   @Override
   public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
   }

   @Override
   public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonImpl, retainedImpl);
   }
}
