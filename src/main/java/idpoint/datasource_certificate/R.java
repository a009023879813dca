package idpoint.datasource_certificate;

public final class R {

    private R() {}

}
