package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A set of instances built on first use: providers a are queued until then, and b holds the
 * instances after.
 */
public final class LazySet<T> implements Provider<Set<T>> {
  public final Set<Provider<T>> a;
  public volatile Set<T> b;

  public LazySet(Collection<Provider<T>> providers) {
    this.a = new HashSet<>(providers);
  }

  @Override
  public synchronized Set<T> get() {
    if (b == null) {
      b = new HashSet<>();
      for (Provider<T> provider : a) {
        b.add(provider.get());
      }
      a.clear();
    }
    return Collections.unmodifiableSet(b);
  }
}
