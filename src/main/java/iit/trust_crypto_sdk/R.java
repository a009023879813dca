package iit.trust_crypto_sdk;

public final class R {

    private R() {}


    public final static class xml {

        public static int network_security_config = 0x7F180005;
        private xml() {}
    }
}
