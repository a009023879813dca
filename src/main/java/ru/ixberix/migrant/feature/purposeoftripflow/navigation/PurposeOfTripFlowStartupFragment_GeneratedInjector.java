package ru.ixberix.migrant.feature.purposeoftripflow.navigation;

/**
 * Generated entry point for injecting into the {@link
 * ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposeOfTripFlowStartupFragment}.
 */
public interface PurposeOfTripFlowStartupFragment_GeneratedInjector {
  /**
   * Fills the fragment's injected fields. This must run before the fragment reads them.
   */
  void injectPurposeOfTripFlowStartupFragment(
      PurposeOfTripFlowStartupFragment purposeOfTripFlowStartupFragment);
}
