/*
 * Hilt base class of the application: it holds the app-wide component manager and has the
 * component created in onCreate, before the Application's own setup runs. generatedComponent goes
 * through componentManager, whose factory lambda builds SingletonComponentImpl with an
 * ApplicationContextModule over this application.
 */
package com.welrelor.networkhelper;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.ui.entry.SingletonComponentImpl;
import app.ui.entry.SingletonEntryPoint;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's base of App: it owns the singleton component (app/ui/entry), built on first use with this
 * application as its context, and builds it at the latest in onCreate.
 */
public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
   private boolean injected = false;

   private final ApplicationComponentManager componentManager =
         new ApplicationComponentManager(() -> new SingletonComponentImpl(new ApplicationContextModule(Hilt_App.this)));

   @Override
   public final ApplicationComponentManager componentManager() {
      return componentManager;
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   @CallSuper
   @Override
   public void onCreate() {
      // Runs before super.onCreate, so the component exists before any subclass code that follows
      // its super call.
      hiltInternalInject();
      super.onCreate();
   }

   protected void hiltInternalInject() {
      // The flag makes later calls do nothing, so the component lookup runs once per instance.
      if (!injected) {
         injected = true;
         // App has no injected fields: its entry point declares no method, so this only builds the
         // component.
         SingletonEntryPoint entryPoint = (SingletonEntryPoint) generatedComponent();
      }
   }
}
