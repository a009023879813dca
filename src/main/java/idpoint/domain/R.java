package idpoint.domain;

public final class R {

    private R() {}

}
