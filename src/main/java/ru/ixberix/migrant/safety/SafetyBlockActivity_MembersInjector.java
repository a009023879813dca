/*
 * Sets three fields of a SafetyBlockActivity from Dagger providers: the view model factory, the
 * DebuggerManager stored as usbConnectionStatus, and CorePrefs. injectMembers pulls one value from
 * each provider and passes it to the matching static setter. Each setter writes straight into the
 * activity's field, so those fields cannot be private.
 */
package ru.ixberix.migrant.safety;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.CorePrefs;
import ru.ixberix.migrant.di.ViewModelFactory;
import ru.obvera.safety.debugger.DebuggerManager;

public final class SafetyBlockActivity_MembersInjector implements MembersInjector<SafetyBlockActivity> {
  private final Provider<ViewModelFactory<SafetyBlockActivityViewModel>> viewModelFactoryProvider;

  private final Provider<DebuggerManager> usbConnectionStatusProvider;

  private final Provider<CorePrefs> corePrefsProvider;

  public SafetyBlockActivity_MembersInjector(
      Provider<ViewModelFactory<SafetyBlockActivityViewModel>> viewModelFactoryProvider,
      Provider<DebuggerManager> usbConnectionStatusProvider, Provider<CorePrefs> corePrefsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.usbConnectionStatusProvider = usbConnectionStatusProvider;
    this.corePrefsProvider = corePrefsProvider;
  }

  public static MembersInjector<SafetyBlockActivity> create(
      Provider<ViewModelFactory<SafetyBlockActivityViewModel>> viewModelFactoryProvider,
      Provider<DebuggerManager> usbConnectionStatusProvider, Provider<CorePrefs> corePrefsProvider) {
    return new SafetyBlockActivity_MembersInjector(viewModelFactoryProvider, usbConnectionStatusProvider, corePrefsProvider);
  }

  @Override
  public void injectMembers(SafetyBlockActivity instance) {
    // Each provider is asked once per call, in the order view model factory, debugger manager,
    // prefs. Injecting the same activity again overwrites all three fields.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUsbConnectionStatus(instance, usbConnectionStatusProvider.get());
    injectCorePrefs(instance, corePrefsProvider.get());
  }

  /**
   * The static setters let other code set a single field without going through the providers, and
   * they do no null check.
   */
  public static void injectViewModelFactory(SafetyBlockActivity instance,
      ViewModelFactory<SafetyBlockActivityViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUsbConnectionStatus(SafetyBlockActivity instance,
      DebuggerManager usbConnectionStatus) {
    instance.usbConnectionStatus = usbConnectionStatus;
  }

  public static void injectCorePrefs(SafetyBlockActivity instance, CorePrefs corePrefs) {
    instance.corePrefs = corePrefs;
  }
}
