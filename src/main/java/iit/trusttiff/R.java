package iit.trusttiff;

public final class R {
    private R() {
    }
}
