package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo;

/**
 * Generated entry point for injecting into the {@link
 * ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo.ChildInfoFragment}.
 */
public interface ChildInfoFragment_GeneratedInjector {
  /**
   * Fills the fragment's injected fields. This must run before they are read.
   */
  void injectChildInfoFragment(ChildInfoFragment childInfoFragment);
}
