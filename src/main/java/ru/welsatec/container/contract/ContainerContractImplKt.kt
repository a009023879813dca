/*
 * Adds a build factory on ContainerContract's companion that assembles a TrustCryptoManager and
 * wraps it in ContainerContractImpl, and JvmName fixes the Java class name.
 */
@file:JvmName("ContainerContractImplKt")

package ru.welsatec.container.contract

import android.content.Context
import iit.trust_crypto.TrustCryptoAccess
import java.io.File
import ru.welsatec.container.engine.TrustCryptoManager
import ru.welsatec.container.engine.build
import ru.welsatec.contracts.ContainerContract

/**
 * Создание нового экземпляра [ContainerContractImpl]
 */
@Suppress("unused")
fun ContainerContract.Companion.build(
    context: Context,
    cryptoAccess: TrustCryptoAccess,
    cacheDir: File = context.noBackupFilesDir,
    epguUrl: String
): ContainerContract {
    // cacheDir defaults to noBackupFilesDir, so cached files are excluded from Android backups.
    return ContainerContractImpl(
        TrustCryptoManager.build(context, cryptoAccess, cacheDir, epguUrl)
    )
}
