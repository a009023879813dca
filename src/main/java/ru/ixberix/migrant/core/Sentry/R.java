package ru.ixberix.migrant.core.Sentry;

public final class R {
  private R() {}
}
