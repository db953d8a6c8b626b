package com.google.firebase.inject;

/** Gives an instance of T on each call. */
public interface Provider<T> {
  T get();
}
