/*
 * Supplies a UiMessagesController straight from the module. It has no provider inputs, and create
 * only captures the module instance.
 */
package ru.ixberix.migrant.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.ixberix.migrant.core.ui_messages.UiMessagesController;

public final class ApplicationModule_ProvidesUiMessagesControllerFactory implements Factory<UiMessagesController> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesUiMessagesControllerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public UiMessagesController get() {
    // The module method takes no arguments, so nothing is resolved before the call. A null result
    // still fails the check.
    return providesUiMessagesController(module);
  }

  public static ApplicationModule_ProvidesUiMessagesControllerFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidesUiMessagesControllerFactory(module);
  }

  public static UiMessagesController providesUiMessagesController(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesUiMessagesController());
  }
}
