package idpoint.impl_collaboration;

public final class R {

    private R() {}

}
