/*
 * Declares the method a component implements to fill RootPageContainerFragment's injected fields.
 */
package ru.ixberix.migrant.presentation;

public interface RootPageContainerFragment_GeneratedInjector {
  void injectRootPageContainerFragment(RootPageContainerFragment rootPageContainerFragment);
}
