package idpoint.datasource_authentication.passport_reader.bac

/**
 * The Keys use for performing BAC (ENC & MAC)
 * @property [enc] The ENC Key: 16 Byte
 * @property [mac] The MAC Key: 16 Byte
 */
data class BAC_Keys(val enc: ByteArray, val mac: ByteArray)
