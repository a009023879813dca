/*
 * Creates PersonalDocumentsScreens through its no-argument constructor, while the factory itself
 * is one shared instance kept in InstanceHolder.
 */
package ru.ixberix.migrant.feature.personaldocuments.navigation;

import dagger.internal.Factory;

public final class PersonalDocumentsScreens_Factory implements Factory<PersonalDocumentsScreens> {
  @Override
  public PersonalDocumentsScreens get() {
    // Each get builds a new PersonalDocumentsScreens; only the factory is shared.
    return newInstance();
  }

  public static PersonalDocumentsScreens_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PersonalDocumentsScreens newInstance() {
    return new PersonalDocumentsScreens();
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialised on first use from create, so the single factory is built
     * lazily without explicit locking.
     */
    private static final PersonalDocumentsScreens_Factory INSTANCE = new PersonalDocumentsScreens_Factory();
  }
}
