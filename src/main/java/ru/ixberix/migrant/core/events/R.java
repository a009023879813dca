package ru.ixberix.migrant.core.events;

public final class R {
  private R() {}
}
