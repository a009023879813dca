/*
 * Shows one loaded file as a preview card with three mutually exclusive looks: a shimmer while
 * loading, the image on success, and a file-format icon on failure. Callers drive it only through
 * setState, which records the state, switches which child view is visible, picks the format icon
 * from fileName on failure and, when a uri is given, fills the image from it. isGoodCondition
 * reports true as soon as any state other than LOADING has been set.
 */
package ru.obvera.uicomponents.view.scanloader.preview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import ru.ixberix.migrant.ui_components.common.extentions.getBitmap
import ru.ixberix.migrant.ui_components.common.extentions.getDrawableResId
import ru.ixberix.migrant.ui_components.common.view.scanloader.preview.PhotoPreview
import ru.ixberix.migrant.ui_components.common.view.scanloader.preview.PhotosPreviewState
import ru.ixberix.migrant.ui_components.databinding.PhotoPreviewToFileIconStorageBinding

/**
 * Превью загруженного фото в виде ошибки с отображением типа файла расширения
 * @param context контекст
 * @param attrs набор атрибутов из xml
 * @param defStyleAttr базовый атрибут стиля из темы приложения или 0, если такой набор не применяется
 */
class PhotoPreviewToFileIconStorage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PhotoPreview {

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this FrameLayout, so
     * every binding field points into this view.
     */
    private val binding = PhotoPreviewToFileIconStorageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts as LOADING, so isGoodCondition stays false until setState passes another state.
     */
    override var currentState = PhotosPreviewState.LOADING

    override fun isGoodCondition() = currentState != PhotosPreviewState.LOADING

    override fun setState(
        state: PhotosPreviewState,
        fileName: String?,
        uri: Uri?
    ) = with(binding) {
        currentState = state

        // Each of the three views is visible only for its own state.
        pptfiIvImage.isVisible = state == PhotosPreviewState.SUCCESS
        pptfiSfShimmer.isVisible = state == PhotosPreviewState.LOADING
        pptfiFlErrorRoot.isVisible = state == PhotosPreviewState.FAILED

        // On other states the format icon is not touched and keeps whatever was set before, hidden
        // inside the error root.
        if (state == PhotosPreviewState.FAILED) {
            pptfiIvFileFormat.setImageResource(fileName.getDrawableResId())
        }

        // A null uri leaves the previous bitmap in place; if getBitmap throws, the image is
        // cleared, but if it returns null the old image stays.
        if (uri != null) {
            runCatching {
                uri.getBitmap(root.context)?.let(pptfiIvImage::setImageBitmap)
            }.onFailure { pptfiIvImage.setImageBitmap(null) }
        }
    }
}
