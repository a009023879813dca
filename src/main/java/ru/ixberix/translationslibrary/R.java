package ru.ixberix.translationslibrary;

public final class R {
  private R() {
  }

  public static final class raw {
    public static int cert=0x7f130002;
    private raw() {
    }
  }
}
