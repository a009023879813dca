package ru.ixberix.migrant.platform.impl;

public final class R {
    private R() {
    }
}
