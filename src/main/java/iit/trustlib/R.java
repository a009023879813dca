package iit.trustlib;

public final class R {

    private R() {}

}
