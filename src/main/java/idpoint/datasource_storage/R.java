package idpoint.datasource_storage;

public final class R {

    private R() {}

}
