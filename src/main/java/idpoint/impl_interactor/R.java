package idpoint.impl_interactor;

public final class R {

    private R() {}

}
