package com.google.firebase.inject;

/** A dependency that may become available later. */
public interface Deferred<T> {

  /** Receives the provider once it is available. */
  interface DeferredHandler<T> {
    void handle(Provider<T> provider);
  }
}
