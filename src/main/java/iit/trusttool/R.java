package iit.trusttool;

public final class R {
    private R() {
    }
}
