package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Provides a component instance, creating a new instance for every call to {@link #get()}.
 */
public final class a<T> implements Provider<T> {
  public final Component<T> b;
  public final ComponentRuntime a;

  public a(ComponentRuntime runtime, Component<T> component) {
    this.a = runtime;
    this.b = component;
  }

  @Override
  public final T get() {
    Component<T> component = this.b;
    // Each call builds a new container and a new instance; nothing is cached between calls.
    return component.getFactory().create(new RestrictedComponentContainer(component, a));
  }
}
