/*
 * Exposes the Set of DevMenuSection that DevMenuModule provides as a Dagger Factory, holding the
 * module instance rather than a provider.
 */
package ru.ixberix.migrant.core.dev_menu.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import ru.ixberix.migrant.core.dev_menu.DevMenuSection;

public final class DevMenuModule_ProvideDevMenuSectionsFactory implements Factory<Set<DevMenuSection>> {
  private final DevMenuModule module;

  public DevMenuModule_ProvideDevMenuSectionsFactory(DevMenuModule module) {
    this.module = module;
  }

  @Override
  public Set<DevMenuSection> get() {
    return provideDevMenuSections(module);
  }

  public static DevMenuModule_ProvideDevMenuSectionsFactory create(DevMenuModule module) {
    return new DevMenuModule_ProvideDevMenuSectionsFactory(module);
  }

  public static Set<DevMenuSection> provideDevMenuSections(DevMenuModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // consumers never get a null set. Each call asks the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideDevMenuSections());
  }
}
