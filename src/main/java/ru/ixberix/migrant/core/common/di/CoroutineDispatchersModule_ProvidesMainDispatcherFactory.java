/*
 * Exposes the main-thread dispatcher from CoroutineDispatchersModule as a Factory. get forwards to
 * the static providesMainDispatcher, which callers can also use directly with a module and no
 * factory instance.
 */
package ru.ixberix.migrant.core.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A {@link Factory} for generating
 * implementations of {@link CoroutineDispatcher}.
 */
public final class CoroutineDispatchersModule_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineDispatchersModule module;

  public CoroutineDispatchersModule_ProvidesMainDispatcherFactory(
      CoroutineDispatchersModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providesMainDispatcher(module);
  }

  public static CoroutineDispatchersModule_ProvidesMainDispatcherFactory create(
      CoroutineDispatchersModule module) {
    return new CoroutineDispatchersModule_ProvidesMainDispatcherFactory(module);
  }

  public static CoroutineDispatcher providesMainDispatcher(CoroutineDispatchersModule module) {
    // The result passes through checkNotNullFromProvides, so a null from the module throws
    // NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.providesMainDispatcher());
  }
}
