/*
 * Declares the call that injects a RegionSelectionDialog's dependencies.
 */
package ru.obvera.region.presentation.view;

public interface RegionSelectionDialog_GeneratedInjector {
  void injectRegionSelectionDialog(RegionSelectionDialog regionSelectionDialog);
}
