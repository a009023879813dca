package iit.trustssl.x509;

public final class R {
    private R() {
    }
}
