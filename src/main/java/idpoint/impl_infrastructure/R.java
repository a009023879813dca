package idpoint.impl_infrastructure;

public final class R {

    private R() {}

}
