/*
 * Turns a SecuredGlideUrl into Glide load data that streams the bytes over the given OkHttpClient.
 */
package ru.ixberix.migrant.trust_crypto_base.util.glide

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

import java.io.InputStream

import okhttp3.OkHttpClient

class SecuredModelLoader(private val client: OkHttpClient) :
    ModelLoader<SecuredGlideUrl, InputStream> {

    /**
     * Width, height and options are ignored; the model itself is the cache key, so equal URLs
     * share one cache entry.
     */
    override fun buildLoadData(
        model: SecuredGlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> = ModelLoader.LoadData(
        ObjectKey(model),
        OkHttpStreamFetcher(client, model)
    )

    /**
     * Accepts every model of this type.
     */
    override fun handles(model: SecuredGlideUrl) = true
}
