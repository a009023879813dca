package ru.ixberix.migrant.core.validations;

public final class R {
  private R() {
  }
}
