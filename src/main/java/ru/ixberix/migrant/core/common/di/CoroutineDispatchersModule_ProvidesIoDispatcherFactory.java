/*
 * Hands out the module's IO dispatcher through Dagger's Factory interface; create is the static
 * way to build one around a module.
 */
package ru.ixberix.migrant.core.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A {@link Factory} for generating
 * implementations of {@link CoroutineDispatcher}.
 */
public final class CoroutineDispatchersModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineDispatchersModule module;

  public CoroutineDispatchersModule_ProvidesIoDispatcherFactory(
      CoroutineDispatchersModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // No caching: each call reaches the module's providesIoDispatcher, so whether callers share
    // one dispatcher depends on what the module returns.
    return providesIoDispatcher(module);
  }

  public static CoroutineDispatchersModule_ProvidesIoDispatcherFactory create(
      CoroutineDispatchersModule module) {
    return new CoroutineDispatchersModule_ProvidesIoDispatcherFactory(module);
  }

  public static CoroutineDispatcher providesIoDispatcher(CoroutineDispatchersModule module) {
    // checkNotNullFromProvides rejects a null result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesIoDispatcher());
  }
}
