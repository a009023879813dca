/*
 * Glide loader factory that lets SecuredGlideUrl models be fetched as input streams through the
 * OkHttpClient passed to the constructor.
 */
package ru.ixberix.migrant.trust_crypto_base.util.glide

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

import java.io.InputStream

import okhttp3.OkHttpClient

class SecuredFactory(private val client: OkHttpClient) :
    ModelLoaderFactory<SecuredGlideUrl, InputStream> {

    /**
     * Each build call creates a new SecuredModelLoader sharing that one client; multiFactory is
     * not used.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<SecuredGlideUrl, InputStream> =
        SecuredModelLoader(client)

    override fun teardown() = Unit
}
