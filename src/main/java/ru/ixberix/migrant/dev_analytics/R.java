package ru.ixberix.migrant.dev_analytics;

public final class R {
  private R() {}
}
