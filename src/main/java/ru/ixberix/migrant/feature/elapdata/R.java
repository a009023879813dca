package ru.ixberix.migrant.feature.elapdata;

public final class R {

  private R() {
  }
}
