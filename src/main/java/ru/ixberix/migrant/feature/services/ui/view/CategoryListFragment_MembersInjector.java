/*
 * Fills the injected fields of an existing CategoryListFragment. The four providers are stored at
 * construction, and injectMembers later reads each one and writes the value into the fragment. The
 * snackbar observer and remote UI messages fields are delegated to RootFragment_MembersInjector,
 * while this class sets the localization provider and permission prefs fields itself. Each static
 * inject method sets a single field directly, so it can also be called on its own.
 */
package ru.ixberix.migrant.feature.services.ui.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.RootFragment_MembersInjector;
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.data.prefs.PermissionsPrefs;
import ru.obvera.uimessages.RemoteUiMessagesProvider;

public final class CategoryListFragment_MembersInjector implements MembersInjector<CategoryListFragment> {
  private final Provider<SnackbarObserver> snackbarObserverProvider;

  private final Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider;

  private final Provider<LocalizationProvider> localizationProvider;

  private final Provider<PermissionsPrefs> prefsProvider;

  public CategoryListFragment_MembersInjector(Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<PermissionsPrefs> prefsProvider) {
    this.snackbarObserverProvider = snackbarObserverProvider;
    this.remoteUiMessagesProvider = remoteUiMessagesProvider;
    this.localizationProvider = localizationProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<CategoryListFragment> create(
      Provider<SnackbarObserver> snackbarObserverProvider,
      Provider<RemoteUiMessagesProvider> remoteUiMessagesProvider,
      Provider<LocalizationProvider> localizationProvider,
      Provider<PermissionsPrefs> prefsProvider) {
    return new CategoryListFragment_MembersInjector(snackbarObserverProvider, remoteUiMessagesProvider, localizationProvider, prefsProvider);
  }

  @Override
  public void injectMembers(CategoryListFragment instance) {
    // The two fields handled by RootFragment_MembersInjector are set first, before the fields
    // declared for this fragment.
    RootFragment_MembersInjector.injectSnackbarObserver(instance, snackbarObserverProvider.get());
    RootFragment_MembersInjector.injectRemoteUiMessagesProvider(instance, remoteUiMessagesProvider.get());
    injectLocalizationProvider(instance, localizationProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectLocalizationProvider(CategoryListFragment instance,
      LocalizationProvider localizationProvider) {
    instance.localizationProvider = localizationProvider;
  }

  /**
   * This writes straight to the fragment's prefs field, so that field must be visible from this
   * package. A null prefs value is stored as it is.
   */
  public static void injectPrefs(CategoryListFragment instance, PermissionsPrefs prefs) {
    instance.prefs = prefs;
  }
}
