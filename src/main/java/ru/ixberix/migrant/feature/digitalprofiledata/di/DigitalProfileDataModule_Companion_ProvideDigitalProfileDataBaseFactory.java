/*
 * Dagger factory that builds the DigitalProfileDatabase binding: get() reads the application
 * Context from its provider and passes it to the module's companion provider method. get() keeps
 * no instance of its own, so each call re-invokes that method.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.ixberix.migrant.feature.digitalprofiledata.storage.DigitalProfileDatabase;

public final class DigitalProfileDataModule_Companion_ProvideDigitalProfileDataBaseFactory implements Factory<DigitalProfileDatabase> {
  private final Provider<Context> appContextProvider;

  public DigitalProfileDataModule_Companion_ProvideDigitalProfileDataBaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DigitalProfileDatabase get() {
    return provideDigitalProfileDataBase(appContextProvider.get());
  }

  public static DigitalProfileDataModule_Companion_ProvideDigitalProfileDataBaseFactory create(Provider<Context> appContextProvider) {
    return new DigitalProfileDataModule_Companion_ProvideDigitalProfileDataBaseFactory(appContextProvider);
  }

  public static DigitalProfileDatabase provideDigitalProfileDataBase(Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if the provider method returns null,
    // so callers never receive a null database from here.
    return Preconditions.checkNotNullFromProvides(DigitalProfileDataModule.Companion.provideDigitalProfileDataBase(appContext));
  }
}
