package iit.trustx;

public final class R {
    private R() {
    }
}
