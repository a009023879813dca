package ru.ixberix.migrant.ui_components.view;

public final class R {
  private R() {}
}
