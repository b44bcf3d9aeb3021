/*
 * Gives the location service its dependency component and injects it. onCreate calls inject, which
 * gets the component through componentManager. componentManager builds one ServiceComponentManager
 * the first time it is asked and then keeps handing back that same manager.
 */
package ru.cydarex.mappacourier.service;

import android.app.Service;
import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of LocationUpdateService. Injects the service's fields in onCreate, before the subclass's
 * own onCreate code runs.
 */
public abstract class Hilt_LocationUpdateService extends Service
    implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LocationUpdateService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked locking: the volatile field lets callers skip the lock once a manager
      // exists, and the second check under the lock keeps concurrent first callers from making
      // two.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so any later inject call leaves the fields as they are.
      injected = true;
      ((LocationUpdateService_GeneratedInjector) this.generatedComponent()).injectLocationUpdateService(UnsafeCasts.<LocationUpdateService>unsafeCast(this));
    }
  }
}
