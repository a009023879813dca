package ru.ixberix.migrant.data.auth

import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.utils.encryptor.GOSTEncryptor

@JvmInline
value class Pin(val data: String) {

    /** Hashes the pin, then hashes it again together with the stored addition and the salt */
    fun createHash(authPrefs: AuthPrefs): String {
        // The stored addition and salt join after the first hash, so equal pins hash differently
        // per stored addition.
        val mainPincodeHash = GOSTEncryptor.getHash(data)
        val additionalHashToStore = "${authPrefs.pinAddition}$CONST_SALT"
        return GOSTEncryptor.getHash(mainPincodeHash + additionalHashToStore)
    }

    companion object {
        const val PIN_LENGTH = 4
        const val CONST_SALT = "PIN_SALT_PLACEHOLDER"
    }
}
