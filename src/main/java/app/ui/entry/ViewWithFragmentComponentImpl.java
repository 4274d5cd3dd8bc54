/*
 * Fragment-level component for views inside fragments; it keeps only the parent activity component
 * and passes view model factory requests to it.
 */
package app.ui.entry;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ViewWithFragmentComponentImpl extends FragmentComponentBase {
   public final ActivityComponentImpl activityImpl;

   public ViewWithFragmentComponentImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl retainedImpl, ActivityComponentImpl activityImpl) {
      super();
      this.activityImpl = activityImpl;
   }

   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Returns a factory built over the activity's key map and a fresh view model builder, so
      // views and their activity see the same view model keys.
      return this.activityImpl.getHiltInternalFactoryFactory();
   }

   @Override
   public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewComponentBuilderImpl();
   }
}
