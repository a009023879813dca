/*
 * Fills the purposesRouter field of a PurposeOfTripFlowStartupFragment. injectMembers reads a
 * router from the provider and hands it to the static injectPurposesRouter, which writes the field
 * directly. The field must therefore be accessible from this package, and it holds no router until
 * injection runs.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.navigation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;

public final class PurposeOfTripFlowStartupFragment_MembersInjector implements MembersInjector<PurposeOfTripFlowStartupFragment> {
  private final Provider<PurposeOfTripRouter> purposesRouterProvider;

  public PurposeOfTripFlowStartupFragment_MembersInjector(
      Provider<PurposeOfTripRouter> purposesRouterProvider) {
    this.purposesRouterProvider = purposesRouterProvider;
  }

  public static MembersInjector<PurposeOfTripFlowStartupFragment> create(
      Provider<PurposeOfTripRouter> purposesRouterProvider) {
    return new PurposeOfTripFlowStartupFragment_MembersInjector(purposesRouterProvider);
  }

  @Override
  public void injectMembers(PurposeOfTripFlowStartupFragment instance) {
    injectPurposesRouter(instance, purposesRouterProvider.get());
  }

  public static void injectPurposesRouter(PurposeOfTripFlowStartupFragment instance,
      PurposeOfTripRouter purposesRouter) {
    // Assigns without a null check, so whatever the provider returns is stored as is.
    instance.purposesRouter = purposesRouter;
  }
}
