/*
 * Hilt base class of MainActivity: it builds the activity component when the context becomes
 * available and holds the SavedStateHandleHolder from onCreate to onDestroy. It also routes
 * default view-model creation through Hilt's activity factory, which wraps ComponentActivity's
 * own. The component manager is created lazily by whichever of inject, generatedComponent or
 * onCreate reaches it first.
 */
package com.welrelor.networkhelper;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import app.ui.entry.MainActivityEntryPoint;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's base of MainActivity: its activity component, and view models made by the Hilt factory
 * (the keys of app/ui/entry's view model component), with SavedStateHandles kept across
 * configuration changes.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
   private SavedStateHandleHolder savedStateHandleHolder;
   private ActivityComponentManager componentManager;
   private boolean injected = false;

   Hilt_MainActivity() {
      super();
      // ComponentActivity fires context-available listeners during its onCreate, before the
      // subclass's onCreate body, so the component exists by then.
      addOnContextAvailableListener((Context context) -> inject());
   }

   @CallSuper
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Only a Hilt application provides the component hierarchy; under any other Application the
      // holder stays null and onDestroy skips clearing.
      if (getApplication() instanceof GeneratedComponentManager) {
         savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
         // Extras are set only when the holder reports itself invalid; a valid holder keeps the
         // extras it already has.
         if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
         }
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (savedStateHandleHolder != null) {
         savedStateHandleHolder.clear();
      }
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   @Override
   public final ActivityComponentManager componentManager() {
      // Lazy and unsynchronized, so it must be reached from the main thread; the first caller
      // creates the manager for this activity.
      if (componentManager == null) {
         componentManager = new ActivityComponentManager(this);
      }
      return componentManager;
   }

   protected void inject() {
      // The guard makes the lookup run once, even if inject is called again.
      if (!injected) {
         injected = true;
         // MainActivity has no injected fields: its entry point declares no method, so this only
         // builds the activity component.
         MainActivityEntryPoint entryPoint = (MainActivityEntryPoint) generatedComponent();
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's factory handles its own view-model keys and hands any other request to the default
      // factory passed in.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
