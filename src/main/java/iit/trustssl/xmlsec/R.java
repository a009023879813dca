package iit.trustssl.xmlsec;

public final class R {
    private R() {
    }
}
