/*
 * Hosts the viewer for one remote file. It switches between a progress or warning placeholder and
 * a content view picked by the kind of presentation. Assigning fileState drives everything.
 * updateFileState works out the placeholder process, and once content is ready, updateFileViewer
 * either reuses the inherited surfacedView when it already has the right type or creates and
 * installs a new one. pageModel carries the page both ways: content views write their visible page
 * into it, and its stored page is restored after content is bound.
 */
package idpoint.impl_window.common.fragment.file_viewer

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.view.View

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.FilePresentation
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PageModel
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.pageInvalidImage
import idpoint.impl_window.common.helper.pagePlaceholderImage

import iit.trustlib.kotlin.FileLoadState
import iit.trustx.common.AnchorItem
import iit.trustx.dp.DPSize
import iit.trustx.helper.convertRectFromView
import iit.trustx.multiimageview.MultiImageView
import iit.trustx.view.ViewSurface

internal class FileViewerView(context: Context) : ViewSurface(context), AnchorItem {

    sealed interface FileState {
        @JvmInline
        value class Download(val state: FileLoadState? = null) : FileState

        data class Ready(val presentation: FilePresentation) : FileState

        data object Unavailable : FileState
    }

    /**
     * Every assignment re-applies the state, even when the same value is assigned again.
     */
    var fileState: FileState? = null
        set(value) {
            field = value
            updateFileState(value)
        }

    /**
     * Read at bind time, so it must be set before a Ready state arrives for the saved page to be
     * restored; while null, pages are neither restored nor recorded.
     */
    var pageModel: PageModel? = null

    init {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
        // Must stay a FileProcessView, because processView casts it without checking.
        placeholderView = FileProcessView(context)
    }

    private val processView: FileProcessView
        get() = placeholderView as FileProcessView

    private fun updateFileState(value: FileState?) {
        val process: FileProcessView.Process?
        val presentation: FilePresentation?
        when (value) {
            is FileState.Download -> {
                // A Download with no load state, or with no derived process, falls back to Wait.
                process = value.state?.let { it.fileProcess ?: FileProcessView.Process.Wait }
                    ?: FileProcessView.Process.Wait
                presentation = null
            }

            null -> {
                process = null
                presentation = null
            }

            is FileState.Ready -> {
                process = null
                presentation = value.presentation
            }

            FileState.Unavailable -> {
                process = FileProcessView.Process.Warning(T("Файл недоступен"))
                presentation = null
            }
        }
        processView.process = process
        // Only Ready yields a presentation, so every other state removes the content view.
        if (presentation == null) {
            surfacedView = null
        } else {
            updateFileViewer(presentation)
        }
    }

    private fun updateFileViewer(filePresentation: FilePresentation) {
        when (filePresentation) {
            is FilePresentation.Text -> {
                ((surfacedView as? TextViewerView)
                    ?: TextViewerView(context).apply {
                        // Attached only when the view is created; a reused view keeps its existing
                        // observer.
                        currentVisiblePositionChangedObserver = { p ->
                            pageModel?.page = p.toInt()
                        }
                        surfacedView = this
                    }).apply {
                    // Text is re-applied on each Ready state, and then the stored page restores
                    // the visible position.
                    text = filePresentation.text
                    pageModel?.page?.let { p ->
                        setCurrentVisiblePosition(p)
                    }
                }
            }

            is FilePresentation.Image -> {
                ((surfacedView as? MultiImageView)
                    ?: MultiImageView(context).apply {
                        // Only the height of the metric's DPSize is used as spacing; the context
                        // must be a SceneContext, or the cast throws.
                        imageSpacing = when ((context as SceneContext).metric) {
                            Metric.NORMAL -> DPSize(4f, 2f)
                            Metric.WIDE -> DPSize(8f, 3f)
                        }.height
                        placeholderPicture = context.pagePlaceholderImage
                        invalidPicture = context.pageInvalidImage
                        edgeEffectTintColor = Color.GRAY
                        currentVisibleImageChanged = { p ->
                            pageModel?.page = p.toInt()
                        }
                        surfacedView = this
                    }).apply {
                    // Image and Document both use MultiImageView, so switching between them reuses
                    // the same view and only flips continuous mode and the source.
                    isAlwaysContinuousImage = false
                    multiImageSource = filePresentation.source
                    pageModel?.page?.let { p ->
                        currentVisibleImage = p
                    }
                }
            }

            is FilePresentation.Document -> {
                ((surfacedView as? MultiImageView)
                    ?: MultiImageView(context).apply {
                        imageSpacing = when ((context as SceneContext).metric) {
                            Metric.NORMAL -> DPSize(4f, 2f)
                            Metric.WIDE -> DPSize(8f, 3f)
                        }.height
                        placeholderPicture = context.pagePlaceholderImage
                        invalidPicture = context.pageInvalidImage
                        edgeEffectTintColor = Color.GRAY
                        currentVisibleImageChanged = { p ->
                            pageModel?.page = p.toInt()
                        }
                        surfacedView = this
                    }).apply {
                    isAlwaysContinuousImage = true
                    multiImageSource = filePresentation.source
                    pageModel?.page?.let { p ->
                        currentVisibleImage = p
                    }
                }
            }

            is FilePresentation.Info -> {
                ((surfacedView as? DefaultViewerView)
                    ?: DefaultViewerView(context).apply {
                        surfacedView = this
                    }).apply {
                    setFileName(filePresentation.fileName)
                }
            }
        }
    }

    /**
     * When the content view is an AnchorItem, its anchor frame is passed through
     * convertRectFromView with that view; otherwise the frame is this view's full bounds.
     */
    override val anchorFrame: RectF
        get() =
            (surfacedView as? AnchorItem)?.anchorFrame?.let {
                convertRectFromView(it, surfacedView!!)
            } ?: RectF(0f, 0f, width.toFloat(), height.toFloat())
}
