package ru.obvera.trust.crypto.base.screens.presentation.view;

public interface TcbReinitFragment_GeneratedInjector {
  /**
   * Declares injection of fields into an already existing TcbReinitFragment.
   */
  void injectTcbReinitFragment(TcbReinitFragment tcbReinitFragment);
}
