@file:JvmName("TrustCryptoManagerKt")

package ru.welsatec.container.engine

import android.content.Context

import iit.trust_crypto.TrustCryptoAccess

import java.io.File

import ru.welsatec.certsmanager.data.GosQrCertsRepository
import ru.welsatec.certsmanager.data.build
import ru.welsatec.container.engine.certificate.WelsaTecCertificateManagerImpl

/**
 * Сборка рабочего инструмента из зависимых инструментов
 */
fun TrustCryptoManager.Companion.build(
    context: Context,
    cryptoAccess: TrustCryptoAccess,
    cacheDir: File = context.noBackupFilesDir,
    epguUrl: String
): TrustCryptoManager =
    TrustCryptoManagerImpl(
        context = context,
        cryptoAccess = cryptoAccess,
        certificatesManager = WelsaTecCertificateManagerImpl(
            GosQrCertsRepository.build(cacheDir, epguUrl)
        )
    )
