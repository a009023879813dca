/*
 * Declares the one hook through which the fragment receives its injected members.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet;

public interface RestrictionsInfoBottomSheetFragment_GeneratedInjector {
  void injectRestrictionsInfoBottomSheetFragment(
      RestrictionsInfoBottomSheetFragment restrictionsInfoBottomSheetFragment);
}
