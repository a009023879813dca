package ru.ixberix.migrant.data.events;

public final class R {
  private R() {
  }
}
