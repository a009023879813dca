package ru.ixberix.migrant.core.deeplink;

public final class R {
  private R() {}
}
