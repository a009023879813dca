package iit.trustssl;

public final class R {
    private R() {
    }
}
