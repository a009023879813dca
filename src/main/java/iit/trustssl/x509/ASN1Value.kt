package iit.trustssl.x509

/**
 * Value of an ASN.1 object: either a primitive or a list of general names.
 */
public sealed interface ASN1Value {
    /**
     * Null unless this is X509v3GeneralNames. Each read copies the names into a new array.
     */
    public val generalNames: Array<X509v3GeneralName>?
        get() = (this as? X509v3GeneralNames)?.names?.toTypedArray()

    public val primitiveValue: ASN1Primitive?
        get() = (this as? Primitive)?.value

    /**
     * Null unless this is a Primitive whose value is an ASN1Primitive.Set.
     */
    public val primitiveValueSet: Array<ASN1Primitive>?
        get() = ((this as? Primitive)?.value as? ASN1Primitive.Set)?.value?.toTypedArray()

    @JvmInline
    public value class Primitive(public val value: ASN1Primitive) : ASN1Value

    @JvmInline
    public value class X509v3GeneralNames(public val names: List<X509v3GeneralName>) : ASN1Value
}
