/*
 * Supplies RescanStateHolder instances through one shared factory object. Each get() call builds a
 * new holder with its no-argument constructor.
 */
package com.solletec.milou.data.state;

import dagger.internal.Factory;

public final class RescanStateHolder_Factory implements Factory<RescanStateHolder> {
  @Override
  public RescanStateHolder get() {
    return newInstance();
  }

  public static RescanStateHolder_Factory create() {
    // Returns the one lazily created factory; the nested holder class is loaded only on the first
    // create() call.
    return InstanceHolder.INSTANCE;
  }

  public static RescanStateHolder newInstance() {
    return new RescanStateHolder();
  }

  private static final class InstanceHolder {
    static final RescanStateHolder_Factory INSTANCE = new RescanStateHolder_Factory();
  }
}
