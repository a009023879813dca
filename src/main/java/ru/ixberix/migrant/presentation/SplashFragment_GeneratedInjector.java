/*
 * Declares the method a component implements to fill SplashFragment's injected fields.
 */
package ru.ixberix.migrant.presentation;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
