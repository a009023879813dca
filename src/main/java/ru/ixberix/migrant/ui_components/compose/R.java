package ru.ixberix.migrant.ui_components.compose;

public final class R {
  private R() {
  }
}
