/*
 * Declares the single method through which a component injects a CaptchaFragment's fields.
 */
package ru.ixberix.migrant.feature.captcha.ui;

public interface CaptchaFragment_GeneratedInjector {
  void injectCaptchaFragment(CaptchaFragment captchaFragment);
}
