package com.google.firebase.components;

/** Builds a component's instance from the container that grants its dependencies. */
public interface ComponentFactory<T> {
  T create(RestrictedComponentContainer container);
}
