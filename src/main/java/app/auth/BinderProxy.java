package app.auth;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A proxy for methods common to all IInterface implementations
 */
public class BinderProxy implements IInterface {

  private final IBinder binder;

  protected BinderProxy(IBinder binder, String descriptor) {
    this.binder = binder;

  }

  @Override
  public IBinder asBinder() {
    // Returns the very IBinder passed in at construction.
    return this.binder;
  }
}
