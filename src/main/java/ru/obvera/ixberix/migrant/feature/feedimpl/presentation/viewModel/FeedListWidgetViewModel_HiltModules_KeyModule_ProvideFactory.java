/*
 * Exposes KeyModule's key-set entry as a Factory of Boolean. A single shared instance comes from
 * the lazily initialised holder, and each get call boxes the constant true returned by
 * KeyModule.provide.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel;

import dagger.internal.Factory;

public final class FeedListWidgetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedListWidgetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedListWidgetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FeedListWidgetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedListWidgetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
