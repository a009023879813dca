package ru.ixberix.migrant.core.cookiesHelper;

public final class R {
  private R() {}
}
