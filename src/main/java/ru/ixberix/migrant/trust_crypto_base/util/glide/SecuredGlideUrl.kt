/*
 * Distinct GlideUrl type letting Glide route these URLs to SecuredModelLoader.
 */
package ru.ixberix.migrant.trust_crypto_base.util.glide

import com.bumptech.glide.load.model.GlideUrl

class SecuredGlideUrl(url: String) : GlideUrl(url)
