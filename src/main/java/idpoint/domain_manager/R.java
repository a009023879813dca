package idpoint.domain_manager;

public final class R {

    private R() {}

}
