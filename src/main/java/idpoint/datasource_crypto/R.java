package idpoint.datasource_crypto;

public final class R {

    private R() {}

}
