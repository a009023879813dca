/*
 * Builds PermissionsPrefsImpl for Dagger from an Android Context provider rather than a
 * PrefsDataStore. get() fetches the context and passes it to newInstance, which invokes the
 * constructor.
 */
package ru.ixberix.migrant.data.prefs.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionsPrefsImpl_Factory implements Factory<PermissionsPrefsImpl> {
  private final Provider<Context> contextProvider;

  public PermissionsPrefsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionsPrefsImpl get() {
    // The context is resolved anew each time, and each call returns a separate
    // PermissionsPrefsImpl.
    return newInstance(contextProvider.get());
  }

  public static PermissionsPrefsImpl_Factory create(Provider<Context> contextProvider) {
    return new PermissionsPrefsImpl_Factory(contextProvider);
  }

  public static PermissionsPrefsImpl newInstance(Context context) {
    return new PermissionsPrefsImpl(context);
  }
}
