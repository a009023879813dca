/*
 * Provides the snackbar queue, typed as a SnackbarQueueInterface of SnackbarConfig<Snackbar>, from
 * SnackbarModule. get forwards to the static provideSnackbarQueue, which calls the module and
 * checks that the result is non-null. Nothing here caches, so each call reaches the module again,
 * and whether callers share one queue depends on the module.
 */
package ru.ixberix.migrant.core.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.obvera.uikit.view.control.snackbar.Snackbar;
import ru.obvera.uikit.view.control.snackbar.SnackbarConfig;
import ru.obvera.uikit.view.control.snackbar.SnackbarQueueInterface;

/**
 * A {@link Factory} for generating
 * implementations of {@link SnackbarQueueInterface}.
 */
public final class SnackbarModule_ProvideSnackbarQueueFactory implements Factory<SnackbarQueueInterface<SnackbarConfig<Snackbar>>> {
  private final SnackbarModule module;

  public SnackbarModule_ProvideSnackbarQueueFactory(SnackbarModule module) {
    this.module = module;
  }

  @Override
  public SnackbarQueueInterface<SnackbarConfig<Snackbar>> get() {
    return provideSnackbarQueue(module);
  }

  public static SnackbarModule_ProvideSnackbarQueueFactory create(SnackbarModule module) {
    return new SnackbarModule_ProvideSnackbarQueueFactory(module);
  }

  public static SnackbarQueueInterface<SnackbarConfig<Snackbar>> provideSnackbarQueue(
      SnackbarModule module) {
    // Throws NullPointerException if the module's provideSnackbarQueue returns null.
    return Preconditions.checkNotNullFromProvides(module.provideSnackbarQueue());
  }
}
