package idpoint.datasource_crypto.transactions

private const val pinAlphabet =
    "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789"

internal val passwordCandidateKey = "password_candidate"

// Each byte picks a character from the remaining alphabet and removes it, so characters don't repeat
@OptIn(ExperimentalUnsignedTypes::class)
internal fun ByteArray.toPin(): String {
    var array = pinAlphabet.toMutableList()

    val bytes = this.toUByteArray()
    val answer: MutableList<Char> = mutableListOf()
    for (byte in bytes) {
        // The alphabet has 57 characters, so the count fits a UByte. For example, byte 200 picks
        // index 200 % 57 = 29.
        val count = array.count().toUByte()
        val index = array.removeAt(byte.rem(count).toInt())
        answer.add(index)
    }
    return answer.toCharArray().concatToString()
}
