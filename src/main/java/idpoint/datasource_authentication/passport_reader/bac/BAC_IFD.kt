package idpoint.datasource_authentication.passport_reader.bac

/**
 * Store Data from the IFD Performing BAC. This Data is computed from @see [BAC.getAuthenticationIFD]
 * @property [eifd] The First 32 Bytes of the Message to send to the ICC.
 * @property [mifd] The EIFD are signed using the 8 Byte MAC to get MIFD.
 */
data class BAC_IFD(val eifd: ByteArray, val mifd: ByteArray)
