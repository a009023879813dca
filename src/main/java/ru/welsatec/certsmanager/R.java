package ru.welsatec.certsmanager;

public final class R {
    private R() {
    }
}
