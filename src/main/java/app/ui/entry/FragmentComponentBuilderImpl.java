package app.ui.entry;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds a fragment component under an activity component. ViewWithFragmentComponentImpl serves as
 * the fragment component; the fragment must be set before build and is not kept.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
   public final SingletonComponentImpl singletonImpl;
   public final ActivityRetainedComponentImpl retainedImpl;
   public final ActivityComponentImpl activityImpl;
   public Fragment fragment;

   public FragmentComponentBuilderImpl(SingletonComponentImpl singletonImpl, ActivityRetainedComponentImpl retainedImpl, ActivityComponentImpl activityImpl) {
      this.singletonImpl = singletonImpl;
      this.retainedImpl = retainedImpl;
      this.activityImpl = activityImpl;
   }

   @Override
   public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
   }

   @Override
   public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new ViewWithFragmentComponentImpl(singletonImpl, retainedImpl, activityImpl);
   }
}
