/*
 * Declares the hook a component uses to inject a TripChildListFragment.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList;

public interface TripChildListFragment_GeneratedInjector {
  void injectTripChildListFragment(TripChildListFragment tripChildListFragment);
}
