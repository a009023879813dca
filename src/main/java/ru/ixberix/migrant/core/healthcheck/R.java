package ru.ixberix.migrant.core.healthcheck;

public final class R {
  private R() {}
}
