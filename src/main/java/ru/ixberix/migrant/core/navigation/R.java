package ru.ixberix.migrant.core.navigation;

public final class R {
  private R() {
  }
}
