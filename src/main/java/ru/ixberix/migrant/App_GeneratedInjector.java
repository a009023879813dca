/*
 * Declares one method, injectApp, which receives an App instance to fill.
 */
package ru.ixberix.migrant;

public interface App_GeneratedInjector {
  void injectApp(App App);
}
