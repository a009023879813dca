package iit.trust_certificate_verifier;

public final class R {

    private R() {}

}
