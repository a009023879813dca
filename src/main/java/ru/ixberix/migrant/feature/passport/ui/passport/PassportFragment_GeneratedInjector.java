/*
 * Declares the hook through which the dependency graph fills a PassportFragment's fields.
 */
package ru.ixberix.migrant.feature.passport.ui.passport;

public interface PassportFragment_GeneratedInjector {
  void injectPassportFragment(PassportFragment passportFragment);
}
