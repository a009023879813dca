package ru.ixberix.migrant.core.network;

public final class R {
  private R() {
  }
}
