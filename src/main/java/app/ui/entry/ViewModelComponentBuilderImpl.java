/*
 * Collects a SavedStateHandle and a ViewModelLifecycle, then builds a ViewModelComponentImpl from
 * the singleton and retained components given at construction. Both setters must run before build,
 * since build checks each value.
 */
package app.ui.entry;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
   public final ActivityRetainedComponentImpl activityRetainedImpl;
   public SavedStateHandle savedStateHandle;
   public final SingletonComponentImpl singletonImpl;
   public ViewModelLifecycle viewModelLifecycle;

   /**
    * ActivityComponentImpl creates a new builder on each request, so its two mutable fields are
    * not shared between requests.
    */
   public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl) {
      super();
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
   }

   @Override
   public final ViewModelComponent build() {
      // Both values are handed to checkBuilderRequirement before building, yet the built component receives neither
      // of them.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(singletonImpl, activityRetainedImpl);
   }

   @Override
   public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // getClass throws for a null handle, so this method never sets the field to null; returning
      // this lets calls be chained.
      handle.getClass();
      savedStateHandle = handle;
      return this;
   }

   @Override
   public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      // This setter has the same null check and chaining as savedStateHandle.
      lifecycle.getClass();
      viewModelLifecycle = lifecycle;
      return this;
   }
}
