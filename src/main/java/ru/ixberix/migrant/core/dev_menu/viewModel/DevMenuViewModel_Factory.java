/*
 * Builds DevMenuViewModel for Dagger from a provider of the DevMenuSection set. get resolves the
 * set on each call and passes it to newInstance, creating a new view model every time.
 */
package ru.ixberix.migrant.core.dev_menu.viewModel;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import ru.ixberix.migrant.core.dev_menu.DevMenuSection;

public final class DevMenuViewModel_Factory implements Factory<DevMenuViewModel> {
  private final Provider<Set<DevMenuSection>> sectionsProvider;

  public DevMenuViewModel_Factory(Provider<Set<DevMenuSection>> sectionsProvider) {
    this.sectionsProvider = sectionsProvider;
  }

  @Override
  public DevMenuViewModel get() {
    return newInstance(sectionsProvider.get());
  }

  public static DevMenuViewModel_Factory create(Provider<Set<DevMenuSection>> sectionsProvider) {
    return new DevMenuViewModel_Factory(sectionsProvider);
  }

  /**
   * Constructs the view model from a set already in hand.
   */
  public static DevMenuViewModel newInstance(Set<DevMenuSection> sections) {
    return new DevMenuViewModel(sections);
  }
}
