/*
 * Wraps the module's providesMainImmediateDispatcher in a Factory, keeping the module given to the
 * constructor or to create and calling it afresh on each get.
 */
package ru.ixberix.migrant.core.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A {@link Factory} for generating
 * implementations of {@link CoroutineDispatcher}.
 */
public final class CoroutineDispatchersModule_ProvidesMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  /**
   * Set once in the constructor; every get goes through this module.
   */
  private final CoroutineDispatchersModule module;

  public CoroutineDispatchersModule_ProvidesMainImmediateDispatcherFactory(
      CoroutineDispatchersModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providesMainImmediateDispatcher(module);
  }

  public static CoroutineDispatchersModule_ProvidesMainImmediateDispatcherFactory create(
      CoroutineDispatchersModule module) {
    return new CoroutineDispatchersModule_ProvidesMainImmediateDispatcherFactory(module);
  }

  /**
   * Static entry point shared with get. The module method's result must be non-null, since
   * checkNotNullFromProvides throws NullPointerException otherwise.
   */
  public static CoroutineDispatcher providesMainImmediateDispatcher(
      CoroutineDispatchersModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesMainImmediateDispatcher());
  }
}
