/*
 * Provides the unconfined CoroutineDispatcher by delegating to
 * CoroutineDispatchersModule.providesUnconfinedDispatcher. Callers go through an instance made by
 * create or the constructor, or through the static method with an explicit module.
 */
package ru.ixberix.migrant.core.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A {@link Factory} for generating
 * implementations of {@link CoroutineDispatcher}.
 */
public final class CoroutineDispatchersModule_ProvidesUnconfinedDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineDispatchersModule module;

  public CoroutineDispatchersModule_ProvidesUnconfinedDispatcherFactory(
      CoroutineDispatchersModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // Delegates on every call, so this factory adds no scoping of its own.
    return providesUnconfinedDispatcher(module);
  }

  public static CoroutineDispatchersModule_ProvidesUnconfinedDispatcherFactory create(
      CoroutineDispatchersModule module) {
    return new CoroutineDispatchersModule_ProvidesUnconfinedDispatcherFactory(module);
  }

  public static CoroutineDispatcher providesUnconfinedDispatcher(CoroutineDispatchersModule module) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesUnconfinedDispatcher());
  }
}
