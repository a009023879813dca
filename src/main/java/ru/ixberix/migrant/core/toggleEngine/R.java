package ru.ixberix.migrant.core.toggleEngine;

public final class R {
  private R() {}
}
