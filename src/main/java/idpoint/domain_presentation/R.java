package idpoint.domain_presentation;

public final class R {

    private R() {}

}
