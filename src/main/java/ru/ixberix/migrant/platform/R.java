package ru.ixberix.migrant.platform;

public final class R {
    private R() {
    }
}
