/*
 * Declares one method, injectDeeplinkActivity, which receives a DeeplinkActivity instance.
 */
package ru.ixberix.migrant;

public interface DeeplinkActivity_GeneratedInjector {
  void injectDeeplinkActivity(DeeplinkActivity deeplinkActivity);
}
