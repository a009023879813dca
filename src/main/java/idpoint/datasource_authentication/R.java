package idpoint.datasource_authentication;

public final class R {

    private R() {}

}
