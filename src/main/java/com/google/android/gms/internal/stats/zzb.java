/*
 * A Closeable whose close does nothing, shared through one static instance.
 */
package com.google.android.gms.internal.stats;

import java.io.Closeable;

public final class zzb implements Closeable {

  public static final zzb a = new zzb();

  @Override
  public final void close() {
    // Do nothing.
  }
}
