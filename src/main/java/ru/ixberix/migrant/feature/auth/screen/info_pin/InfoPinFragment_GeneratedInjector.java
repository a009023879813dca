/*
 * Declares the hook a component calls to fill an InfoPinFragment's injected members.
 */
package ru.ixberix.migrant.feature.auth.screen.info_pin;

public interface InfoPinFragment_GeneratedInjector {
  void injectInfoPinFragment(InfoPinFragment infoPinFragment);
}
