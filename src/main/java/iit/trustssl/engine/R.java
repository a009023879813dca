package iit.trustssl.engine;

public final class R {
    private R() {
    }
}
