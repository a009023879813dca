/*
 * Declares the one method through which a CountryFragment receives its dependencies.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.country;

public interface CountryFragment_GeneratedInjector {
  void injectCountryFragment(CountryFragment countryFragment);
}
