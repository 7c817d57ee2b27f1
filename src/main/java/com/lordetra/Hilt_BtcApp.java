/*
 * Builds the Dagger singleton component for the application and injects BtcApp's fields into it
 * once, from onCreate. componentManager wraps a supplier that builds the component with this
 * application as its context module. generatedComponent asks the manager for that component, and
 * hiltInternalInject casts the result to BtcApp_GeneratedInjector.
 */
package com.lordetra;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of BtcApp, as Hilt generates it: it owns the application component and injects
 * BtcApp's fields before BtcApp.onCreate runs its own body.
 */
public abstract class Hilt_BtcApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Keeps injection to a single pass if hiltInternalInject runs again; the flag is set before the
   * inject call.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Called by the manager to build the component, with this application wrapped in
      // ApplicationContextModule.
      return DaggerBtcApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BtcApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((BtcApp_GeneratedInjector) generatedComponent()).injectBtcApp(UnsafeCasts.<BtcApp>unsafeCast(this));
    }
  }
}
