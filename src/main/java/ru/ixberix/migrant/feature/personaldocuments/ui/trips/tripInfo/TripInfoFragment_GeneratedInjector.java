/*
 * Declares the hook a component uses to inject a TripInfoFragment.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo;

public interface TripInfoFragment_GeneratedInjector {
  void injectTripInfoFragment(TripInfoFragment tripInfoFragment);
}
