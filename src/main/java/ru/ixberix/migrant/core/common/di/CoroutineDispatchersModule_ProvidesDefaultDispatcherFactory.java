/*
 * Supplies the default CoroutineDispatcher from a CoroutineDispatchersModule held for the
 * factory's lifetime. get and the static providesDefaultDispatcher both end in the module's
 * providesDefaultDispatcher call. This class caches nothing, so every get asks the module again.
 */
package ru.ixberix.migrant.core.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A {@link Factory} for generating
 * implementations of {@link CoroutineDispatcher}.
 */
public final class CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutineDispatchersModule module;

  public CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory(
      CoroutineDispatchersModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher(module);
  }

  public static CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory create(
      CoroutineDispatchersModule module) {
    return new CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory(module);
  }

  public static CoroutineDispatcher providesDefaultDispatcher(CoroutineDispatchersModule module) {
    // A null from the module is turned into a NullPointerException here rather than handed out.
    return Preconditions.checkNotNullFromProvides(module.providesDefaultDispatcher());
  }
}
