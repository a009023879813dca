package iit.trust_crypto;

public final class R {

    private R() {}

}
