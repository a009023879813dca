/*
 * Creates DigitalProfileInteractor objects for Dagger from three dependencies: a
 * PostDigitalProfileUseCase, a GetDigitalProfileUseCase and a DigitalProfileDatabase used as
 * storage. get pulls one value from each provider and passes them to newInstance. newInstance
 * forwards them to the interactor constructor in post, get, storage order.
 */
package ru.ixberix.migrant.feature.digitalprofile.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.digitalprofile.usecase.GetDigitalProfileUseCase;
import ru.ixberix.migrant.feature.digitalprofile.usecase.PostDigitalProfileUseCase;
import ru.ixberix.migrant.feature.digitalprofiledata.storage.DigitalProfileDatabase;

public final class DigitalProfileInteractor_Factory implements Factory<DigitalProfileInteractor> {
  private final Provider<PostDigitalProfileUseCase> postInfoProvider;

  private final Provider<GetDigitalProfileUseCase> getInfoProvider;

  private final Provider<DigitalProfileDatabase> storageProvider;

  public DigitalProfileInteractor_Factory(Provider<PostDigitalProfileUseCase> postInfoProvider,
      Provider<GetDigitalProfileUseCase> getInfoProvider,
      Provider<DigitalProfileDatabase> storageProvider) {
    this.postInfoProvider = postInfoProvider;
    this.getInfoProvider = getInfoProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public DigitalProfileInteractor get() {
    // Nothing is cached here, so every get calls all three providers again. If the database
    // provider is unscoped, each interactor could receive its own storage object.
    return newInstance(postInfoProvider.get(), getInfoProvider.get(), storageProvider.get());
  }

  public static DigitalProfileInteractor_Factory create(
      Provider<PostDigitalProfileUseCase> postInfoProvider,
      Provider<GetDigitalProfileUseCase> getInfoProvider,
      Provider<DigitalProfileDatabase> storageProvider) {
    return new DigitalProfileInteractor_Factory(postInfoProvider, getInfoProvider, storageProvider);
  }

  /**
   * The parameter order must match the DigitalProfileInteractor constructor. All three types
   * differ, so a mismatch shows up as a type error.
   */
  public static DigitalProfileInteractor newInstance(PostDigitalProfileUseCase postInfo,
      GetDigitalProfileUseCase getInfo, DigitalProfileDatabase storage) {
    return new DigitalProfileInteractor(postInfo, getInfo, storage);
  }
}
