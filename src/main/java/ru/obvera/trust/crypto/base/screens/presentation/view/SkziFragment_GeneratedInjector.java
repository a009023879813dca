/*
 * Single-method contract for injecting dependencies into a given SkziFragment.
 */
package ru.obvera.trust.crypto.base.screens.presentation.view;

public interface SkziFragment_GeneratedInjector {
  void injectSkziFragment(SkziFragment skziFragment);
}
