package iit.trust_integrity_calculator;

public final class R {

    private R() {}

}
