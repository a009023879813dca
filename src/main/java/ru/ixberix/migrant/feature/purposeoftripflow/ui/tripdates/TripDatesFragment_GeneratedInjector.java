/*
 * Declares the single injection entry point that fills a TripDatesFragment's fields.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates;

public interface TripDatesFragment_GeneratedInjector {
  void injectTripDatesFragment(TripDatesFragment tripDatesFragment);
}
