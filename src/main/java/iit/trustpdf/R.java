package iit.trustpdf;

public final class R {

    private R() {}

}
