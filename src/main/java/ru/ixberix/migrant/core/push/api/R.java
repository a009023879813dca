package ru.ixberix.migrant.core.push.api;

public final class R {
  private R() {}
}
