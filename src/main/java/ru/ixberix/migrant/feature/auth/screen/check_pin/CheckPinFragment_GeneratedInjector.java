package ru.ixberix.migrant.feature.auth.screen.check_pin;

/**
 * The Hilt component implements this, and it is called when CheckPinFragment attaches so its
 * injected fields get filled.
 */
public interface CheckPinFragment_GeneratedInjector {
  
  // Inject into this fragment
  void injectCheckPinFragment(CheckPinFragment checkPinFragment);

}
