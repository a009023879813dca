package ru.ixberix.migrant.trust_crypto_base.util.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

import dagger.hilt.android.EntryPointAccessors

import java.io.InputStream

import javax.inject.Inject

import okhttp3.OkHttpClient

import ru.ixberix.migrant.trust_crypto_base.di.DaggerTrustCryptoComponent
import ru.ixberix.migrant.trust_crypto_base.di.GostEpguOkHttpClient
import ru.ixberix.migrant.trust_crypto_base.di.TCBGlideModuleDependencies

/**
 * The app's Glide module. Glide creates it itself, so its client is injected through
 * [DaggerTrustCryptoComponent] from the application's graph when Glide registers its components;
 * [SecuredGlideUrl] models are then loaded through that GOST client.
 */
@GlideModule
class SecuredMigrantGlideModule : AppGlideModule() {

    @Inject
    @GostEpguOkHttpClient
    lateinit var okHttpClient: OkHttpClient

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        DaggerTrustCryptoComponent.builder()
            .context(context)
            .appDependencies(
                EntryPointAccessors.fromApplication(context, TCBGlideModuleDependencies::class.java)
            )
            .build()
            .inject(this)
        registry.append(SecuredGlideUrl::class.java, InputStream::class.java, SecuredFactory(okHttpClient))
    }

    /**
     * Every module is declared in code, so the manifest is not searched for old-style modules.
     */
    override fun isManifestParsingEnabled(): Boolean = false
}
