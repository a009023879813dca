/*
 * Declares the single method through which a SafetyBlockActivity instance receives its injected
 * members.
 */
package ru.ixberix.migrant.safety;

public interface SafetyBlockActivity_GeneratedInjector {
  void injectSafetyBlockActivity(SafetyBlockActivity safetyBlockActivity);
}
