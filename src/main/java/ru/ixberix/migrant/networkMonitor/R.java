package ru.ixberix.migrant.networkMonitor;

public final class R {
    private R() {
    }
}
