package ru.ixberix.migrant.ui_components.common.extentions.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.request.target.DrawableImageViewTarget
import ru.ixberix.migrant.ui_components.common.view.MaskedDrawable

/**
 * Накладывает маску на изображение, загруженное Glide
 */
class MaskedDrawableImageViewTarget(
    imageView: ImageView,
    private val maskDrawable: Drawable
) : DrawableImageViewTarget(imageView) {
    /**
     * A null resource keeps the current image. The mask is converted to a bitmap again on each
     * call.
     */
    override fun setResource(resource: Drawable?) {
        resource?.let {
            view.setImageDrawable(MaskedDrawable(it.toBitmap(), maskDrawable.toBitmap()))
        }
    }

    /**
     * When Glide clears the request (e.g. the view is recycled) with no placeholder, the old
     * image is removed too.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        super.onLoadCleared(placeholder)
        if (placeholder == null) view.setImageDrawable(null)
    }

    /**
     * Placeholder and error drawables get the same mask as the loaded image.
     */
    override fun setDrawable(drawable: Drawable?) {
        drawable?.let {
            view.setImageDrawable(MaskedDrawable(it.toBitmap(), maskDrawable.toBitmap()))
        }
    }
}
