/*
 * Declares the hook a component calls to fill a CustomContourFragment's injected members.
 */
package ru.ixberix.migrant.feature.auth.screen.contour.custom;

public interface CustomContourFragment_GeneratedInjector {
  void injectCustomContourFragment(CustomContourFragment customContourFragment);
}
