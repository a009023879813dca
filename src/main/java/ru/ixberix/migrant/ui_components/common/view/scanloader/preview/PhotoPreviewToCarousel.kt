/*
 * A FrameLayout that shows a photo in one of three ways: as an image, as a shimmer while it loads,
 * or as an error block with a format icon and the file name. Callers drive it only through
 * setState. That call stores the state and shows exactly one of the three child views. When a Uri
 * is given, it also decodes a bitmap into the image view. isGoodCondition then reports from the
 * stored state whether loading has finished.
 */
package ru.ixberix.migrant.ui_components.common.view.scanloader.preview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import ru.ixberix.migrant.ui_components.common.extentions.getBitmap
import ru.ixberix.migrant.ui_components.common.extentions.getDrawableResId
import ru.ixberix.migrant.ui_components.databinding.PhotoPreviewToCarouselBinding

class PhotoPreviewToCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), PhotoPreview {

    private val binding: PhotoPreviewToCarouselBinding = PhotoPreviewToCarouselBinding
        .inflate(LayoutInflater.from(context), this, true)

    override var currentState: PhotosPreviewState = PhotosPreviewState.LOADING

    /**
     * Both SUCCESS and FAILED count as good here; only a preview still loading is not.
     */
    override fun isGoodCondition(): Boolean = currentState != PhotosPreviewState.LOADING

    override fun setState(state: PhotosPreviewState, fileName: String?, uri: Uri?) {
        binding.run {

            currentState = state

            pptcIvImage.isVisible = state == PhotosPreviewState.SUCCESS
            pptcSfShimmer.isVisible = state == PhotosPreviewState.LOADING
            pptcFlErrorRoot.isVisible = state == PhotosPreviewState.FAILED

            // The error icon and name are written only for FAILED, so other states keep whatever
            // was last shown there.
            if (state == PhotosPreviewState.FAILED) {
                pptcIvFileFormat.setImageResource(fileName.getDrawableResId())
                pptcTvFileName.text = fileName
            }

            // The bitmap is decoded whenever a uri is passed, even for LOADING or FAILED, where
            // the image stays hidden; a null bitmap leaves the previous image in place.
            uri?.let {
                runCatching {

                    val bitmap = uri.getBitmap(binding.root.context)

                    bitmap?.let {
                        pptcIvImage.setImageBitmap(bitmap)
                    }
                }.onFailure {
                    pptcIvImage.setImageBitmap(null)
                }
            }
        }
    }
}
