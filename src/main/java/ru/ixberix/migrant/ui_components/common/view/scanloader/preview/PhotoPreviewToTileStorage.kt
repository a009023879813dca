/*
 * A FrameLayout that previews a photo for tile-style storage. It shows an image on success, a
 * shimmer while loading, or an error block on failure. In the error block the format icon is drawn
 * above the file name text rather than in its own image view. setState records the state, shows
 * exactly one of the three views and optionally decodes a bitmap from a Uri. isGoodCondition reads
 * the recorded state.
 */
package ru.ixberix.migrant.ui_components.common.view.scanloader.preview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindDrawableTop
import ru.ixberix.migrant.ui_components.common.extentions.getBitmap
import ru.ixberix.migrant.ui_components.common.extentions.getDrawableResId
import ru.ixberix.migrant.ui_components.databinding.PhotoPreviewToTileStorageBinding

class PhotoPreviewToTileStorage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), PhotoPreview {

    private val binding: PhotoPreviewToTileStorageBinding = PhotoPreviewToTileStorageBinding
        .inflate(LayoutInflater.from(context), this, true)

    override var currentState: PhotosPreviewState = PhotosPreviewState.LOADING

    /**
     * True once loading has ended, whether it ended in SUCCESS or FAILED.
     */
    override fun isGoodCondition(): Boolean = currentState != PhotosPreviewState.LOADING

    override fun setState(state: PhotosPreviewState, fileName: String?, uri: Uri?) {
        binding.run {

            currentState = state

            ppttsIvImage.isVisible = state == PhotosPreviewState.SUCCESS
            ppttsSfShimmer.isVisible = state == PhotosPreviewState.LOADING
            ppttsFlErrorRoot.isVisible = state == PhotosPreviewState.FAILED

            // Only FAILED updates the error block, so switching to another state keeps the old
            // name and icon.
            if (state == PhotosPreviewState.FAILED) {
                // The icon resource is chosen from fileName, which may be null, and is drawn as
                // the text view's top drawable.
                ppttsTvFileName.bindDrawableTop(fileName.getDrawableResId())
                ppttsTvFileName.text = fileName
            }

            // Decoding runs for any state whenever a uri is given; if the bitmap comes back null,
            // the image view keeps its earlier bitmap.
            uri?.let {
                runCatching {

                    val bitmap = uri.getBitmap(binding.root.context)

                    bitmap?.let {
                        ppttsIvImage.setImageBitmap(bitmap)
                    }
                }.onFailure {
                    // A decode failure clears the image, so a stale picture is not left behind.
                    ppttsIvImage.setImageBitmap(null)
                }
            }
        }
    }
}
