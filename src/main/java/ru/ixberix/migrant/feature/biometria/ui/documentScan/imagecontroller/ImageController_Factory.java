/*
 * Builds ImageController instances for Dagger. Each get call pulls a Context from the stored
 * provider and passes it to newInstance, which runs the constructor, so every call yields a new
 * controller.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.imagecontroller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageController_Factory implements Factory<ImageController> {
  private final Provider<Context> activityProvider;

  public ImageController_Factory(Provider<Context> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ImageController get() {
    return newInstance(activityProvider.get());
  }

  public static ImageController_Factory create(Provider<Context> activityProvider) {
    return new ImageController_Factory(activityProvider);
  }

  public static ImageController newInstance(Context activity) {
    return new ImageController(activity);
  }
}
