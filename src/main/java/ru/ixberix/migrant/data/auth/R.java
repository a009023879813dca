package ru.ixberix.migrant.data.auth;

public final class R {
  private R() {
  }
}
