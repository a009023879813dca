/*
 * Builds an ElapChildFlowNavigator for Dagger from a Navigator. Each get reads navigatorProvider
 * and hands the result to the companion's provideChilFlowNavigator. The static create wraps a
 * provider, and the static provideChilFlowNavigator accepts a ready Navigator directly.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ElapChildFlowNavigator;

public final class PurposeOfTripRepositoryModule_Companion_ProvideChilFlowNavigatorFactory implements Factory<ElapChildFlowNavigator> {
  private final Provider<Navigator> navigatorProvider;

  public PurposeOfTripRepositoryModule_Companion_ProvideChilFlowNavigatorFactory(
      Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ElapChildFlowNavigator get() {
    return provideChilFlowNavigator(navigatorProvider.get());
  }

  public static PurposeOfTripRepositoryModule_Companion_ProvideChilFlowNavigatorFactory create(
      Provider<Navigator> navigatorProvider) {
    return new PurposeOfTripRepositoryModule_Companion_ProvideChilFlowNavigatorFactory(navigatorProvider);
  }

  public static ElapChildFlowNavigator provideChilFlowNavigator(Navigator navigator) {
    // A null result from the companion method becomes an exception here rather than being passed
    // on.
    return Preconditions.checkNotNullFromProvides(PurposeOfTripRepositoryModule.Companion.provideChilFlowNavigator(navigator));
  }
}
