package ru.ixberix.migrant.trust.crypto.base.base;

/** Resource lookup, similar to the Android framework {@link android.R} class. */
public final class R {
  private R() {}
}
