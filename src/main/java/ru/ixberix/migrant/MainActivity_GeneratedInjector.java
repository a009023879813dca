/*
 * Declares one method, injectMainActivity, which receives a MainActivity instance.
 */
package ru.ixberix.migrant;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
