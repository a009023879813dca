package ru.ixberix.migrant.data.toggleScopes;

public final class R {
  private R() { }
}
