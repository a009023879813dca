package idpoint.datasource_integrity;

public final class R {

    private R() {}

}
