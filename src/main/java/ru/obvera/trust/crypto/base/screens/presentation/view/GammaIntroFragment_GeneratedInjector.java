/*
 * Declares the single method through which a GammaIntroFragment instance receives its injected
 * dependencies.
 */
package ru.obvera.trust.crypto.base.screens.presentation.view;

public interface GammaIntroFragment_GeneratedInjector {
  void injectGammaIntroFragment(GammaIntroFragment gammaIntroFragment);
}
