package iit.trust_simple_transport;

public final class R {

    private R() {}

}
