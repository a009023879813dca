/*
 * Plain holder for the two Retrofit instances, the toggle set and the init-status source that
 * GostRestApiProxy and its Builder pass around.
 */
package ru.ixberix.migrant.trust_crypto_base.network

import retrofit2.Retrofit

import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider

class GostRestApiConfig(
    val rsaRetrofit: Retrofit,
    val gostRetrofit: Retrofit,
    val gostTogglesConfig: GostTogglesConfig,
    val tcbInitStatusProvider: TcbInitStatusProvider
)
