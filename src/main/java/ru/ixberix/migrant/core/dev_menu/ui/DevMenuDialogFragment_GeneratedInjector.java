/*
 * Declares the hook that injects dependencies into a DevMenuDialogFragment instance.
 */
package ru.ixberix.migrant.core.dev_menu.ui;

public interface DevMenuDialogFragment_GeneratedInjector {
  void injectDevMenuDialogFragment(DevMenuDialogFragment devMenuDialogFragment);
}
