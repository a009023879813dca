package idpoint.datasource_request;

public final class R {

    private R() {}

}
