/*
 * Maps TIFF field type ids 1 through 12 to constants; from scans them in order and returns null
 * for any other id, including 0.
 */
package iit.trusttiff

enum class IfdValueType(val id: UShort) {
    BYTE(1u), ASCII(2u), SHORT(3u), LONG(4u), RATIONAL(5u), SBYTE(6u), UNDEFINED(7u),
    SSHORT(8u), SLONG(9u), SRATIONAL(10u), FLOAT(11u), DOUBLE(12u);

    companion object {
        fun from(id: UShort): IfdValueType? {
            for (type in entries) {
                if (type.id == id) {
                    return type
                }
            }
            return null
        }
    }
}
