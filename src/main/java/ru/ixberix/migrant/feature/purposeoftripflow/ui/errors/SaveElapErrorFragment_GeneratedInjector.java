/*
 * Declares the entry point through which SaveElapErrorFragment receives its injected fields.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.errors;

public interface SaveElapErrorFragment_GeneratedInjector {
  void injectSaveElapErrorFragment(SaveElapErrorFragment saveElapErrorFragment);
}
