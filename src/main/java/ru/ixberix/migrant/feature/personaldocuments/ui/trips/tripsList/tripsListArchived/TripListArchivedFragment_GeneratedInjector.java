/*
 * Declares the single method that fills a TripListArchivedFragment's dependencies.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived;

public interface TripListArchivedFragment_GeneratedInjector {
  void injectTripListArchivedFragment(TripListArchivedFragment tripListArchivedFragment);
}
