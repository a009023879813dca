package ru.ixberix.migrant.core.push.google;

public final class R {
  private R() {}
}
