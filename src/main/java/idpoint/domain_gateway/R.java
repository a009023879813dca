package idpoint.domain_gateway;

public final class R {

    private R() {}

}
