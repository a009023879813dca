package idpoint.datasource_authentication.passport_reader.bac

/**
 * The IFD need to request two random Bytes arrays to perform BAC. Only the first 8 Bytes need to be send to the ICC
 * @property [ifd8] The Random Bytes of Length 8
 * @property [ifd16] The Random Bytes of Length 16
 */
data class BAC_RandomIFD(val ifd8: ByteArray, val ifd16: ByteArray)
