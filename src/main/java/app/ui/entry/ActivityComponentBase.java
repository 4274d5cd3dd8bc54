/*
 * Declares the activity-level Hilt component type by joining the activity entry points, two
 * activity member injectors and the builder entry points for fragment and view components.
 */
package app.ui.entry;

import com.welrelor.networkhelper.ui.management.DataManagementActivity_GeneratedInjector;
import com.welrelor.networkhelper.ui.map.AmapMapActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ActivityComponentImpl is the concrete class, so any interface added here needs its methods
 * implemented there.
 */
public abstract class ActivityComponentBase implements MainActivityEntryPoint, AmapMapActivity_GeneratedInjector, DataManagementActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
}
