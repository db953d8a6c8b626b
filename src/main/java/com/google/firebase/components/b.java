package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import unnamed.Checks;

/**
 * Hands a provider to its target: in mode 0 the target is an {@link OptionalProvider} that may be
 * set only once, otherwise the target is a {@link LazySet} that receives the provider or, once
 * materialized, its instance.
 */
public final class b implements Runnable {

  private static final byte SET_OPTIONAL_PROVIDER = 0;
  public final Provider b;

  public final byte a;
  public final Provider c;

  public b(Provider target, Provider provider, byte mode) {
    this.a = mode;
    this.c = target;
    this.b = provider;
  }

  @Override
  public final void run() {
    final Provider target = this.c;
    final Provider provider = this.b;
    switch (a) {
      case SET_OPTIONAL_PROVIDER:
        OptionalProvider optionalProvider = (OptionalProvider) target;
        // Only the first provide() gets through: b still equal to the sentinel d means no provider
        // has been set.
        if (optionalProvider.b == OptionalProvider.d) {
          final Deferred.DeferredHandler handler;
          // Swap under the lock, but call the handler after leaving it, so handler code never runs
          // while this monitor is held.
          synchronized (optionalProvider) {
            handler = optionalProvider.a;
            optionalProvider.a = null;
            optionalProvider.b = provider;
          }
          handler.handle(provider);
        } else {
          Checks.fail("provide() can be called only once.");
        }
        break;
      default:
        LazySet lazySet = (LazySet) target;

        // With the lock held, a null b means the set is not materialized yet, so the provider is
        // queued; otherwise its instance is added at once.
        synchronized (lazySet) {
          if (lazySet.b == null) {
            lazySet.a.add(provider);
          } else {
            // provider.get() runs while the set's monitor is held.
            lazySet.b.add(provider.get());
          }
        }
        break;
    }
  }
}
