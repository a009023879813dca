/*
 * Stacks an ESIA web view and an EBS web view in the same frame, with a progress indicator above
 * both. The EBS view stays hidden until EBS is enabled and its pending completion has been run.
 * The indicator follows the page progress of whichever flow is active. Enabling EBS asks for
 * camera and audio permissions through a launcher that is registered in onLifecycleCreate and
 * unregistered in onLifecycleDestroy. The request is only launched once the view is started, and
 * onLifecycleStart retries it if one is still pending.
 */
package idpoint.impl_window.common.view.esia_auth

import android.Manifest
import android.content.Context
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.ProgressView

import iit.trustlib.helper.toUriOrNull
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.esia_auth.EbsAuthView
import iit.trustx.esia_auth.EsiaAuthView
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.getActivity
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup

import kotlin.math.max

open class EsiaAuthBrowserBaseView(context: Context): FragmentViewGroup(context) {

    /**
     * Both views get their client from the application's presentation context, so the application
     * context must implement PresentationContextHost or construction fails with a cast error.
     */
    val esiaAuthView = EsiaAuthView(context, (this.context.applicationContext as PresentationContextHost).presentationContext.kit.webbrowserSupport.provideEsiaAuthClient())
    val ebsAuthView = EbsAuthView(context, (this.context.applicationContext as PresentationContextHost).presentationContext.kit.webbrowserSupport.provideEsiaAuthClient())
    private val indicatorView = ProgressView(context)

    /**
     * Stays null when the host activity is not a ComponentActivity, and again after destroy;
     * requestPermissionsForEbs then runs the completion at once.
     */
    private var permissionsLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * The setter only refreshes state when the value actually changes, and switching it decides
     * which progress flag drives the indicator.
     */
    private var isEbsAuthEnabled = false
        set(value) {
            if (value == field) return
            field = value

            updateEbsVisibility()
            updateLoading()
        }

    /**
     * A non-null value means a permission request is still outstanding, and the EBS view stays
     * hidden while it is set; the setter has no equality check, so every assignment refreshes
     * visibility.
     */
    private var ebsAuthEnabledCompletion: (()->Unit)? = null
        set(value) {
            field = value

            updateEbsVisibility()
        }

    /**
     * For example, enabled with a completion pending gives INVISIBLE, and once the permission
     * callback clears the completion it gives VISIBLE.
     */
    private fun updateEbsVisibility() {
        ebsAuthView.visibility = if (isEbsAuthEnabled && ebsAuthEnabledCompletion == null) {
            View.VISIBLE
        }
        else {
            View.INVISIBLE
        }
    }


    private var esiaInProgress = false
        set(value) {
            if (field == value) return
            field = value

            updateLoading()
        }

    private var ebsInProgress = false
        set(value) {
            if (field == value) return
            field = value

            updateLoading()
        }

    /**
     * Only the active flow counts, so an ESIA page still loading while EBS is enabled does not
     * show the indicator.
     */
    private fun updateLoading() {
        val isLoading = when (isEbsAuthEnabled) {
            true -> { ebsInProgress }
            false -> { esiaInProgress }
        }

        indicatorView.visibility = if (!isLoading) View.INVISIBLE else View.VISIBLE
    }

    init {
        isFitsPaddingsToIme = true
        clipToPadding = false

        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))

        addView(esiaAuthView)
        addView(ebsAuthView)
        addView(indicatorView)

        // The EBS view appears only through updateEbsVisibility, and the indicator only after a
        // page reports progress below 100.
        ebsAuthView.visibility = View.INVISIBLE
        indicatorView.visibility = View.INVISIBLE

        esiaAuthView.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress 40 sets the flag to true and progress 100 sets it to false; the setter
                // ignores repeats.
                esiaInProgress = !(newProgress >= 100)
            }
        }

        ebsAuthView.webChromeClient = object: WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // Only https pages on the host of the running authentication get the resources
                val authenticationHost = ebsAuthView.authenticationUrl?.toUriOrNull()?.host
                // A null or unparsable authenticationUrl gives a null host, so the comparison is
                // not true and the request is denied.
                if (request.origin?.scheme.equals("https", ignoreCase = true) &&
                    authenticationHost?.equals(request.origin?.host, ignoreCase = true) == true) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                ebsInProgress = !(newProgress >= 100)
            }
        }
    }

    override fun onLifecycleCreate() {
        super.onLifecycleCreate()

        (getActivity() as? ComponentActivity)?.activityResultRegistry?.let { registry ->
            permissionsLauncher = registry.register(
                PERMISSIONS_KEY,
                ActivityResultContracts.RequestMultiplePermissions(),
                { result ->
                    // The completion runs whether or not the permissions were granted
                    val completion = ebsAuthEnabledCompletion
                    // Clearing before invoking makes the EBS view visible first, and a later start
                    // finds nothing pending and launches no second request.
                    ebsAuthEnabledCompletion = null

                    completion?.invoke()
                }
            )
        }
    }

    override fun onLifecycleDestroy() {
        super.onLifecycleDestroy()

        // Unregistering frees PERMISSIONS_KEY in the registry so that a later create can register
        // it again.
        permissionsLauncher?.unregister()
        permissionsLauncher = null
    }

    override fun onLifecycleStart() {
        super.onLifecycleStart()

        // Picks up an enableEbsAuth call made before the view was started; when nothing is
        // pending, requestPermissionsForEbs returns without launching.
        if (isEbsAuthEnabled) {
            requestPermissionsForEbs()
        }
    }

    /**
     * When EBS is already enabled the new completion runs synchronously, and any earlier
     * completion stays pending until the permission result arrives.
     */
    fun enableEbsAuth(
        completion: ()->Unit
    ) {
        if (isEbsAuthEnabled) {
            completion()
        }
        else {
            isEbsAuthEnabled = true
            ebsAuthEnabledCompletion = completion

            if (lifecycleCurrentState.isAtLeast(Lifecycle.State.STARTED)) {
                requestPermissionsForEbs()
            }
        }
    }

    /**
     * Dropping the completion first discards a pending callback without running it, so a
     * permission result that arrives later invokes nothing.
     */
    fun disableEbsAuth() {
        ebsAuthEnabledCompletion = null
        isEbsAuthEnabled = false
    }

    /**
     * The caller must be started, which the assert checks. With no launcher the completion runs
     * right away so the caller is not left waiting.
     */
    private fun requestPermissionsForEbs() {
        val isStarted = lifecycleCurrentState.isAtLeast(Lifecycle.State.STARTED)
        assert(isStarted)

        val completion = ebsAuthEnabledCompletion
        if (completion == null) {
            return
        }

        val launcher = permissionsLauncher
        if (launcher == null) {
            ebsAuthEnabledCompletion = null

            completion()
            return
        }

        // The outcome reaches the callback registered in onLifecycleCreate, which runs the
        // completion whatever was granted.
        launcher.launch(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO
            )
        )
    }

    /**
     * Both web views are forced to the content size, which is the spec size minus padding, clamped
     * at 0. For example, a width of 1080 with 16 plus 16 padding gives children 1048 and a
     * measured width of 1080 before fitting. The indicator gets the content size only.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        val specHeight = MeasureSpec.getSize(heightMeasureSpec)

        val parentContentWidth = max(specWidth - (paddingLeft + paddingRight), 0)
        val parentContentHeight = max(specHeight - (paddingTop + paddingBottom), 0)

        val childrenWidthMeasureSpec = makeExactlyMeasureSpec(parentContentWidth)
        val childrenHeightMeasureSpec = makeExactlyMeasureSpec(parentContentHeight)

        esiaAuthView.measure(childrenWidthMeasureSpec, childrenHeightMeasureSpec)
        ebsAuthView.measure(childrenWidthMeasureSpec, childrenHeightMeasureSpec)

        val childrenWidth = max(esiaAuthView.measuredWidth, ebsAuthView.measuredWidth)
        val childrenHeight = max(esiaAuthView.measuredHeight, ebsAuthView.measuredHeight)

        val width = childrenWidth + (paddingLeft + paddingRight)
        val height = childrenHeight + (paddingTop + paddingBottom)

        val indicatorWidthMeasureSpec = makeExactlyMeasureSpec(childrenWidth)
        val indicatorHeightMeasureSpec = makeExactlyMeasureSpec(childrenHeight)

        indicatorView.measure(indicatorWidthMeasureSpec, indicatorHeightMeasureSpec)

        setMeasuredDimension(fitSizeToMeasureSpec(width, widthMeasureSpec), fitSizeToMeasureSpec(height, heightMeasureSpec))
    }
    /**
     * Frames are computed in dp from the px sizes. The indicator is placed against the whole view
     * frame before inset is called, and the web views are placed after it, against the padded
     * frame.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val contentFrame = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        indicatorView.let {
            val size = DPSize(
                context.pxToDp(it.measuredWidth),
                context.pxToDp(it.measuredHeight)
            )
            val frame = contentFrame.copy(size = size)
            // The offset is half the leftover space; for example, a 400 dp frame with a 360 dp
            // child gives an offset of 20.
            frame.originX += (contentFrame.sizeWidth - frame.sizeWidth) / 2
            frame.originY += (contentFrame.sizeHeight - frame.sizeHeight) / 2

            indicatorView.layout(frame)
        }

        contentFrame.inset(
            insets = DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        esiaAuthView.let {
            val size = DPSize(
                context.pxToDp(it.measuredWidth),
                context.pxToDp(it.measuredHeight)
            )
            val frame = contentFrame.copy(size = size)
            frame.originX += (contentFrame.sizeWidth - frame.sizeWidth) / 2
            frame.originY += (contentFrame.sizeHeight - frame.sizeHeight) / 2

            esiaAuthView.layout(frame)
        }

        ebsAuthView.let {
            val size = DPSize(
                context.pxToDp(it.measuredWidth),
                context.pxToDp(it.measuredHeight)
            )
            val frame = contentFrame.copy(size = size)
            frame.originX += (contentFrame.sizeWidth - frame.sizeWidth) / 2
            frame.originY += (contentFrame.sizeHeight - frame.sizeHeight) / 2

            ebsAuthView.layout(frame)
        }
    }

    private companion object {
        /**
         * The key under which the permission launcher is registered in the activity's result
         * registry.
         */
        const val PERMISSIONS_KEY = "EsiaAuthBrowserBaseView.PERMISSIONS"
    }
}
