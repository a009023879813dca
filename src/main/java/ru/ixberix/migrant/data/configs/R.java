package ru.ixberix.migrant.data.configs;

public final class R {
  private R() {
  }
}
