package iit.trustssl.connect;

public final class R {
    private R() {
    }
}
