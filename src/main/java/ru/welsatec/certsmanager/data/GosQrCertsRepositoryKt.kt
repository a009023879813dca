/*
 * Builds a certificate repository whose network source targets the given URL and whose local
 * source is constructed from the given cache directory.
 */
@file:JvmName("GosQrCertsRepositoryKt")

package ru.welsatec.certsmanager.data

import java.io.File

import ru.welsatec.certsmanager.data.source.GosQrCertsLocalDataSourceImpl
import ru.welsatec.certsmanager.data.source.GosQrCertsNetworkDataSourceImpl

/**
 * Each call constructs new data source instances rather than reusing those of earlier calls.
 */
fun GosQrCertsRepository.Companion.build(cacheDir: File, epguUrl: String): GosQrCertsRepository =
    GosQrCertsRepositoryImpl(
        networkDataSource = GosQrCertsNetworkDataSourceImpl(epguUrl),
        localDataSource = GosQrCertsLocalDataSourceImpl(cacheDir)
    )
