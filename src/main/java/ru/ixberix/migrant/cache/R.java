package ru.ixberix.migrant.cache;

public final class R {
  private R() {}
}
