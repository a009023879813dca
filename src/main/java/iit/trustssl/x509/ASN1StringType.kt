package iit.trustssl.x509

/**
 * Encoding of an ASN.1 string.
 */
public enum class ASN1StringType {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinals.
     */
    BMP, IA5, NUMERIC, PRINTABLE, TELETEX, UNIVERSAL, UTF8
}
