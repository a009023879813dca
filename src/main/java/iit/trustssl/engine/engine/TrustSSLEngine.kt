/*
 * Loads the native library the first time the object is used, then prepares a crypto folder:
 * default RNG config files, the native global context, then default soft token settings. It also
 * stores the logging callback that native code reaches through globalPKCS11Logging.
 */
package iit.trustssl.engine.engine

import iit.trustssl.engine.helper.softTokenSettingsDefaultContents
import iit.trustssl.engine.helper.softTokenSettingsFileName
import iit.trustssl.engine.helper.uprngConfig

import java.io.File

import kotlin.jvm.JvmStatic

object TrustSSLEngine {
    private var globalPKCS11Log: (String) -> Unit = { _ -> }

    init {
        System.loadLibrary("engine")
    }

    fun initialize(cryptoFolder: File, log: (String) -> Unit = {_ -> }) {
        globalPKCS11Log = log

        val uprng = File(cryptoFolder, "uprng").apply {
            mkdirs()
        }
        uprngConfig.forEach {
            val file = File(uprng, it.key)

            // Existing files are left untouched and write failures are ignored, so edited configs
            // survive and a folder that cannot be written does not stop initialization.
            if (!file.exists()) {
                runCatching {
                    file.writeText(it.value)
                }
            }
        }

        InitializeGlobalContext(cryptoFolder.absolutePath)

        File(cryptoFolder, "soft_token").apply {
            val settingsFile = File(this, softTokenSettingsFileName)

            if (!settingsFile.exists()) {
                runCatching {
                    mkdirs()
                    settingsFile.writeText(softTokenSettingsDefaultContents)
                }
            }
        }
    }

    fun deinitialize() {
        FinalizeGlobalContext()
    }

    internal fun getGlobalPKCS11Log(): (String) -> Unit = globalPKCS11Log

    /**
     * Function for JNI to global PKCS#11 logging
     */
    @JvmStatic
    fun globalPKCS11Logging(message: String) {
        // Until initialize runs, the default logger discards every message.
        globalPKCS11Log(message)
    }
}
