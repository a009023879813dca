package idpoint.domain_usecase;

public final class R {

    private R() {}

}
