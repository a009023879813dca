package ru.ixberix.migrant.data.profile;

public final class R {
  private R() { }
}
