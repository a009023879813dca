package iit.trustservice;

public final class R {
    private R() {
    }
}
