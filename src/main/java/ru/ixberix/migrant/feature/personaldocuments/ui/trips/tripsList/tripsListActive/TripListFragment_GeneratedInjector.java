/*
 * Declares the single method that fills a TripListFragment's dependencies.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListActive;

public interface TripListFragment_GeneratedInjector {
  void injectTripListFragment(TripListFragment tripListFragment);
}
