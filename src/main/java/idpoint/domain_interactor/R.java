package idpoint.domain_interactor;

public final class R {

    private R() {}

}
