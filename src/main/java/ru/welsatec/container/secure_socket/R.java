package ru.welsatec.container.secure_socket;

public final class R {
    private R() {
    }
}
