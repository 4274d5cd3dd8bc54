package app.ui.entry;

import androidx.lifecycle.p0_2;
import androidx.room.o0_2;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
   public final ActivityRetainedComponentImpl activityRetainedImpl;
   public p0_2 savedStateHandle;
   public final SingletonComponentImpl singletonImpl;
   public ViewModelLifecycle viewModelLifecycle;

   public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl activityRetainedImpl) {
      super();
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
   }

   @Override
   public final ViewModelComponent build() {
      // Both values are handed to o0_2.f before building, yet the built component receives neither
      // of them.
      o0_2.f(savedStateHandle, p0_2.class);
      o0_2.f(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(singletonImpl, activityRetainedImpl);
   }

   @Override
   public final ViewModelComponentBuilder savedStateHandle(p0_2 handle) {
      // A null handle throws NullPointerException here, before the builder changes.
      // viewModelLifecycle does the same for a null lifecycle.
      handle.getClass();
      savedStateHandle = handle;
      return this;
   }

   @Override
   public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      lifecycle.getClass();
      viewModelLifecycle = lifecycle;
      return this;
   }
}
