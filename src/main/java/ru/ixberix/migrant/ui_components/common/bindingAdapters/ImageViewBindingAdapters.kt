/*
 * Extension functions and Data Binding adapters that put images into ImageViews, mostly through
 * Glide: URLs, URIs, Base64 strings, SVGs, masked images and circle-cropped avatars. Most
 * functions build one Glide request per call and load it into the view itself or into a
 * MaskedDrawableImageViewTarget. RequestListener objects turn load results into caller callbacks,
 * or show and hide the view or a companion TextView. A listener that returns false lets Glide
 * still apply the resource or error drawable to the target. A listener that returns true means it
 * has handled the result itself. getGlideWithSignature is the common start for URL loads that
 * accept an optional signatureTag to keep cache entries apart.
 */
package ru.ixberix.migrant.ui_components.common.bindingAdapters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey

import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.data.FileType
import ru.ixberix.migrant.ui_components.common.extentions.glide.MaskedDrawableImageViewTarget
import ru.ixberix.migrant.ui_components.common.utils.SvgSoftwareLayerSetter

/**
 * Null or empty URLs start no request, so the view keeps whatever it already shows.
 */
fun ImageView.bindImageUrl(url: String?) {
    if(!url.isNullOrEmpty()) {
        Glide
                .with(this)
                .load(url)
                .into(this)
    }
}

/**
 * An empty or null URL reports failure at once through onFailed, without asking Glide.
 */
fun ImageView.bindImageUrl(url: String?, onFailed: () -> Unit, onSuccess: (() -> Unit)? = null, signatureTag: String? = null) {
    if(!url.isNullOrEmpty()) {
        getGlideWithSignature(url, signatureTag)
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves it to Glide to set the drawable on the view; the
                    // listener only observes the result.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                                                 dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        onSuccess?.invoke()
                        return false
                    }

                    // Returning false still lets Glide hand the failure to the target.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        onFailed.invoke()
                        return false
                    }

                })
                .into(this)
    } else {
        onFailed.invoke()
    }
}

/**
 * The default icon is used only when a real load fails; an empty URL starts no request and shows
 * nothing new.
 */
fun ImageView.bindImageUrlOrDefault(url: String?, defaultIconRes: Int, signatureTag: String? = null) {
    if(!url.isNullOrEmpty()) {
        getGlideWithSignature(url, signatureTag)
                .error(defaultIconRes)
                .into(this)
    }
}


/**
 * Builds the URL request shared by the overloads that take signatureTag, and adds a cache
 * signature when a tag is present.
 */
private fun ImageView.getGlideWithSignature(url: String, signatureTag: String?): RequestBuilder<Drawable> {
    val requestBuilder = Glide.with(this)
            .load(url)

    return if (signatureTag.isNullOrEmpty()) {
        requestBuilder
    } else {
        // The key is the URL's last 20 characters plus the tag. takeLast returns the whole string
        // when it is shorter, so "a.png" with tag "v2" gives "a.pngv2". Changing the tag gives a
        // new key, so Glide does not reuse a cached image stored under the old one.
        val signature = url.takeLast(20) + signatureTag
        return requestBuilder.signature(ObjectKey(signature))
    }
}

/**
 * Decodes synchronously on the calling thread, without Glide.
 */
fun ImageView.bindImageStr(imageStr: String?) {
    imageStr?.let {
        try {
            // Flag 0 is Base64.DEFAULT.
            val imageBytes = Base64.decode(it, 0)
            // decodeByteArray returns null when the bytes are not a known image, and
            // setImageBitmap(null) then clears the view.
            val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            setImageBitmap(decodedImage)
        } catch (e: Exception) {
            e.message
        }
    }
}

/**
 * The string goes to Glide unchanged as the model.
 */
fun ImageView.bindBase64(imageStr: String?, corner: Float = 0f) {
    imageStr?.let {
        Glide
                .with(this)
                .load(imageStr)
                .into(this)
    }
}

fun ImageView.bindImageUri(uri: Uri?) {
    uri?.let {
        Glide
                .with(this)
                .load(uri)
                .into(this)
    }
}

/**
 * DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk. It is applied
 * as a default option on the request manager rather than on the single request.
 */
fun ImageView.bindImageUriWithCache(uri: Uri?) {
    uri?.let {
        Glide.with(this)
                .applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .load(it)
                .into(this)
    }
}

fun ImageView.bindImageUrlGone(url: String?, signatureTag: String? = null) {
    if(!url.isNullOrEmpty()) {
        getGlideWithSignature(url, signatureTag)
                .listener(object : RequestListener<Drawable> {
                    // Sets the drawable here and returns true, so Glide does not set it again.
                    // This also makes a view that was GONE after an earlier failure visible again.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                            dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        setImageDrawable(resource)
                        visibility = View.VISIBLE
                        return true
                    }

                    // Hides the view entirely. Returning false still lets Glide run the target's
                    // failure handling.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        visibility = View.GONE
                        return false
                    }

                })
                .into(this)
    }
}

/**
 * No null or empty check here, so Glide receives a null URL too. A null placeholder becomes
 * resource id 0.
 */
fun ImageView.bindImageUrl(url: String?, placeholder: Int?) {
    Glide
        .with(this)
        .load(url)
        .placeholder(placeholder ?: 0)
        .into(this)
}

fun ImageView.bindImageUrl(url: String?, placeholder: Drawable?) {
    Glide
        .with(this)
        .load(url)
        .placeholder(placeholder)
        .into(this)
}

fun ImageView.bindImageResource(resource: Int) {
    // Valid resource ids are positive, so 0 or a negative value leaves the current image in place.
    if(resource>0) {
        setImageResource(resource)
    }
}

fun ImageView.bindContentDescription(resource: Int) {
    if (resource>0) {
        contentDescription = this.resources.getString(resource)
    }
}

fun ImageView.bindBitmap(img: Bitmap?) {
    if(img!=null) {
        setImageBitmap(img)
    }
}

/**
 * Chooses a type icon by file name first. Only when the name gives FileType.UNKNOWN is mimeType
 * consulted, and that lookup supplies the icon whatever it returns.
 */
fun ImageView.bindImageResourceAttach(fileName: String, mimeType: String?) {
    FileType.getFileTypeByNameFile(fileName).let {
        val fileIconRes = if (it == FileType.UNKNOWN) {
            FileType.getFileTypeByMime(mimeType).iconRes
        } else {
            it.iconRes
        }
        setImageResource(fileIconRes)
    }
}

/**
 * A null value clears the image with resource 0. Otherwise the string is loaded as a
 * PictureDrawable, with SvgSoftwareLayerSetter as the listener.
 */
@BindingAdapter("app:svgImageUrl", requireAll = false)
fun ImageView.bindSvgImage(value: String?) {
    if (value == null) {
        setImageResource(0)
        return
    }
    val requestBuilder = Glide.with(this)
            .`as`(PictureDrawable::class.java)
            .listener(SvgSoftwareLayerSetter())
    requestBuilder
            .load(value)
            .into(this)
}

@BindingAdapter("app:svgImageUrl", "iconDrawable", requireAll = false)
fun ImageView.bindSvgImage(value: String?, iconDrawable: Int) {
    // An empty or blank value shows iconDrawable instead of loading.
    if (value == null || value.isNullOrBlank()) {
        setImageResource(iconDrawable)
        return
    }
    val requestBuilder = Glide.with(this)
        .`as`(PictureDrawable::class.java)
        .listener(SvgSoftwareLayerSetter())
    requestBuilder
        .load(value)
        .into(this)
}

@BindingAdapter("app:svgImageUrl", "iconDrawable", "errorCallback", requireAll = false)
fun ImageView.bindSvgImageWithErrorFlagReturn(value: String?, iconDrawable: Int, errorCallback: (isError: Boolean) -> Unit) {
    val requestBuilder = Glide.with(this)
        .`as`(PictureDrawable::class.java)
        .listener(SvgSoftwareLayerSetter())
    // The second listener is added with addListener so that SvgSoftwareLayerSetter, set above with
    // listener, is kept.
    requestBuilder
        .load(value)
        .error(iconDrawable)
        .addListener(object : RequestListener<PictureDrawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<PictureDrawable>,
                isFirstResource: Boolean
            ): Boolean {
                errorCallback.invoke(true)
                return false
            }

            override fun onResourceReady(
                resource: PictureDrawable,
                model: Any,
                target: Target<PictureDrawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                errorCallback.invoke(false)
                return false
            }
        })
        .into(this)
}

@BindingAdapter("app:svgImageUrl", "placeholder", requireAll = false)
fun ImageView.bindSvgImage(value: String?, placeholder: Drawable?) {
    // With no value the placeholder is shown directly. Setting a null placeholder clears the view.
    if (value == null) {
        if (placeholder == null) {
            setImageDrawable(null)
        } else {
            setImageDrawable(placeholder)
        }
        return
    }
    val requestBuilder = Glide.with(this)
            .`as`(PictureDrawable::class.java)
            .listener(SvgSoftwareLayerSetter())
    requestBuilder
            .load(value)
            .placeholder(placeholder)
            .into(this)
}

@BindingAdapter("app:backgroundColor")
fun ImageView.bindBackgroundColor(backgroundColor: Int?) {
    // Null leaves the existing background unchanged.
    backgroundColor?.let {
        setBackgroundColor(backgroundColor)
    }
}

@BindingAdapter("app:maskedDrawableUrl", "mask", "placeholder", requireAll = false)
fun ImageView.bindMaskedDrawable(url: String?, mask: Drawable?, placeholder: Drawable?) {
    // Without a mask no request is started, so the view is left as it is.
    mask?.let {
        Glide.with(this)
                .load(url)
                .placeholder(placeholder)
                .into(MaskedDrawableImageViewTarget(this, it))
    }
}

@BindingAdapter("app:maskedDrawableUrl", "mask", "placeholder", "errorCallback", requireAll = false)
fun ImageView.bindMaskedDrawable(url: String?, @DrawableRes mask: Int, @DrawableRes placeholder: Int,
                                 errorCallback: (() -> Unit)?) {
    // Nothing loads when the mask resource cannot be resolved. A placeholder id of 0 means no
    // placeholder.
    ResourcesCompat.getDrawable(resources, mask, null)?.let { maskDrawable ->
        Glide.with(this)
            .load(url)
            .placeholder(if (placeholder != 0) ResourcesCompat.getDrawable(resources, placeholder, null) else null)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets the masked target still process the failure after the
                    // callback runs.
                    errorCallback?.invoke()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

            })
                .into(MaskedDrawableImageViewTarget(this, maskDrawable))
    }
}

@BindingAdapter("app:maskedDrawableUrl", "mask", "textView", requireAll = false)
fun ImageView.bindMaskedDrawableForAvatar(url: String?, mask: Drawable?, textView: TextView) {
    mask?.let {
        Glide.with(this)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .listener(object : RequestListener<Drawable> {
                // Hides the initials text; returning false lets the masked target draw the image.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    textView.visibility = View.GONE
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    this@bindMaskedDrawableForAvatar.setImageResource(R.drawable.ic_default_avatar)
                    textView.visibility = View.VISIBLE
                    return false
                }
            })
            .into(MaskedDrawableImageViewTarget(this, it))

    }
}

/**
 * Circle-cropped avatar with no disk cache, decoded at the square size80 dimension. On failure the
 * first matching case wins: resId if given, then the grey default avatar when isGrayDefaultAvatar
 * is set, otherwise the regular default avatar.
 */
@BindingAdapter("app:circleDrawableUrl", "placeholderDrawable", "isGrayDefaultAvatar", requireAll = false)
fun ImageView.bindCircleDrawableForAvatar(url: String?,
                                          resId: Int? = null,
                                          isGrayDefaultAvatar: Boolean = false) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .listener(object : RequestListener<Bitmap> {
            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                if (resId != null) {
                    this@bindCircleDrawableForAvatar.setImageResource(resId)
                } else if (isGrayDefaultAvatar) {
                    this@bindCircleDrawableForAvatar.setImageResource(R.drawable.ic_default_avatar_grey)
                } else {
                    this@bindCircleDrawableForAvatar.setImageResource(R.drawable.ic_default_avatar)
                }
                // Returning true keeps Glide from running the target's failure handling, so the
                // image set just above stays.
                return true
            }

        })
        .override(this.resources.getDimensionPixelSize(R.dimen.size80))
        .circleCrop()
        .into(this)
}

/**
 * Loads [url] circle-cropped into [imageView]; when the load fails, [errorResourceId] is shown, or
 * the default avatar when it is null. With [isForceNotClear] the image shown so far stays until the
 * new one arrives, instead of being cleared when the request starts.
 */
@JvmName("bindCircleDrawableForAvatarInto")
fun bindCircleDrawableForAvatar(
    imageView: ImageView,
    url: String?,
    @DrawableRes errorResourceId: Int? = null,
    isForceNotClear: Boolean = false,
) {
    Glide.with(imageView)
        .asBitmap()
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .apply { if (isForceNotClear) placeholder(imageView.drawable) }
        .error(errorResourceId ?: R.drawable.ic_default_avatar)
        .override(imageView.resources.getDimensionPixelSize(R.dimen.size80))
        .circleCrop()
        .into(imageView)
}

/**
 * Same circle load, but with a caller-given size, which defaults to size80, and an optional
 * placeholder resource where 0 means none.
 */
@BindingAdapter("app:circleDrawableUrl", "placeholderDrawable", "avatarSize", "errorCallback", requireAll = false)
fun ImageView.bindCircleDrawableForAvatar(url: String?,
                                          @DrawableRes placeholderRes: Int,
                                          size: Int = this.resources.getDimensionPixelSize(R.dimen.size80),
                                          errorCallback: (() -> Unit)?) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .placeholder(if (placeholderRes != 0) ResourcesCompat.getDrawable(resources, placeholderRes, null) else null)
        .listener(object : RequestListener<Bitmap> {
            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                // The callback is posted to the main looper, so it runs on the main thread after
                // this listener has returned.
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    errorCallback?.invoke()
                }
                return false
            }

        })
        .override(size)
        .circleCrop()
        .into(this)
}

/**
 * The resource is resolved to a Drawable first. A missing resource starts no request.
 */
fun ImageView.bindDrawable(@DrawableRes mask: Int) {
    ResourcesCompat.getDrawable(resources, mask, null)?.let {
        Glide.with(this).load(it).into(this)
    }
}

@BindingAdapter("base64Image")
fun ImageView.bindBase64Image(value: String?) {
}
