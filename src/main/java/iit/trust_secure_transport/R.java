package iit.trust_secure_transport;

public final class R {

    private R() {}

}
