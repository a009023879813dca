/*
 * Declares how a TripChildInfoFragment is handed to its member injector.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo;

public interface TripChildInfoFragment_GeneratedInjector {
  void injectTripChildInfoFragment(TripChildInfoFragment tripChildInfoFragment);
}
