/*
 * Declares the hook through which the dependency graph fills an EditPassportFragment's fields.
 */
package ru.ixberix.migrant.feature.passport.ui.editPassport;

public interface EditPassportFragment_GeneratedInjector {
  void injectEditPassportFragment(EditPassportFragment editPassportFragment);
}
