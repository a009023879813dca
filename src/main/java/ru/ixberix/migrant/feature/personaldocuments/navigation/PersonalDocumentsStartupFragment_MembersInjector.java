/*
 * Fills the purposesRouter field of a PersonalDocumentsStartupFragment with a
 * PersonalDocumentsRouter taken from a provider. injectMembers asks the provider once per fragment
 * and delegates to the static injectPurposesRouter, which can also be called directly with an
 * already resolved router.
 */
package ru.ixberix.migrant.feature.personaldocuments.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.PersonalDocumentsRouter;

public final class PersonalDocumentsStartupFragment_MembersInjector implements MembersInjector<PersonalDocumentsStartupFragment> {
  private final Provider<PersonalDocumentsRouter> purposesRouterProvider;

  public PersonalDocumentsStartupFragment_MembersInjector(
      Provider<PersonalDocumentsRouter> purposesRouterProvider) {
    this.purposesRouterProvider = purposesRouterProvider;
  }

  public static MembersInjector<PersonalDocumentsStartupFragment> create(
      Provider<PersonalDocumentsRouter> purposesRouterProvider) {
    return new PersonalDocumentsStartupFragment_MembersInjector(purposesRouterProvider);
  }

  @Override
  public void injectMembers(PersonalDocumentsStartupFragment instance) {
    injectPurposesRouter(instance, purposesRouterProvider.get());
  }

  public static void injectPurposesRouter(PersonalDocumentsStartupFragment instance,
      PersonalDocumentsRouter purposesRouter) {
    // Writes the field directly, so purposesRouter must stay assignable from this package; a null
    // argument is stored as is.
    instance.purposesRouter = purposesRouter;
  }
}
