/*
 * Supplies DisclaimersScreen objects that need no dependencies. One shared factory instance is
 * handed out by create, and each get() still constructs a new screen.
 */
package ru.ixberix.migrant.core.disclaimers.navigation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DisclaimersScreen_Factory implements Factory<DisclaimersScreen> {
  @Override
  public DisclaimersScreen get() {
    return newInstance();
  }

  public static DisclaimersScreen_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DisclaimersScreen newInstance() {
    return new DisclaimersScreen();
  }

  // The nested holder defers creating INSTANCE until create() first touches it, and Java class
  // initialization makes that creation happen once.
  private static final class InstanceHolder {
    private static final DisclaimersScreen_Factory INSTANCE = new DisclaimersScreen_Factory();
  }
}
