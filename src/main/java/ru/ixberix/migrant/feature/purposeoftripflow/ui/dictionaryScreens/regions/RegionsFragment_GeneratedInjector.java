/*
 * Declares the method through which a Hilt component injects a RegionsFragment.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.regions;

public interface RegionsFragment_GeneratedInjector {
  void injectRegionsFragment(RegionsFragment regionsFragment);
}
