package app.ui.entry;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Builds the retained component of one activity under the singleton component. The holder must be
 * set before build; the component does not keep it.
 */
public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
   public final SingletonComponentImpl singletonImpl;
   public SavedStateHandleHolder savedStateHandleHolder;

   public ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonImpl) {
      this.singletonImpl = singletonImpl;
   }

   @Override
   public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
      return this;
   }

   @Override
   public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(singletonImpl);
   }
}
