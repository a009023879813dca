/*
 * Dagger factory that yields the Boolean key-set entry from the view model's KeyModule; get and
 * the static provide both delegate to KeyModule.provide, and create always hands out one shared
 * instance kept in a holder class that the JVM initialises on first use.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel;

import dagger.internal.Factory;

public final class FeedListWidgetWrapperViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedListWidgetWrapperViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedListWidgetWrapperViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FeedListWidgetWrapperViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedListWidgetWrapperViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
