package ru.ixberix.migrant.feature.passportdata;

/**
 * The file is empty, since there are no resources in the module
 */
public final class R {
  private R() { }
}
