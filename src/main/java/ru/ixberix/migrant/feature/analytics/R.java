package ru.ixberix.migrant.feature.analytics;

public final class R {
  private R() {
  }
}
