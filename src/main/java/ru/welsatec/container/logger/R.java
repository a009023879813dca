package ru.welsatec.container.logger;

public final class R {
    private R() {
    }
}
