package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * A provider whose delegate b is set later, once; until then b is the sentinel d and handler a
 * waits to receive it.
 */
public final class OptionalProvider<T> implements Provider<T> {
  /** The delegate that means none is set yet. */
  public static final Provider d = () -> null;

  public Deferred.DeferredHandler<T> a;
  public volatile Provider<T> b;

  public OptionalProvider(Deferred.DeferredHandler<T> handler, Provider<T> delegate) {
    this.a = handler;
    this.b = delegate;
  }

  @Override
  public T get() {
    return b.get();
  }
}
