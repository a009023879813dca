/*
 * Hosts an EbsAuthView with a centered progress indicator that shows while a page loads, and
 * offers a refresh action to the owning screen. At construction the web view gets its client,
 * logging and deeplink navigation from the app's presentation context kit. Its chrome client
 * grants capture permissions only to the authentication host. Attaching to a window asks the
 * activity for camera and audio permissions through a launcher, which detaching unregisters.
 * Measuring gives the web view all the space inside the padding and sizes the indicator to match,
 * and layout centers both.
 */
package idpoint.impl_window.common.view.ebs_auth

import android.Manifest
import android.content.Context
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import idpoint.domain_presentation.instrument.invoke
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.refreshAction
import idpoint.impl_window.common.root_fragment.helper.updateAction
import idpoint.impl_window.common.widget.ProgressView
import iit.trustlib.helper.toUriOrNull
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.esia_auth.EbsAuthView
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.getActivity
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup
import kotlin.math.max

class EbsAuthBrowserView(context: Context) : FragmentViewGroup(context), ActionOwner {

    private companion object {
        /**
         * Key under which the permission launcher is registered with the activity's result
         * registry in onAttachedToWindow.
         */
        const val PERMISSIONS_KEY = "EbsAuthBrowserView.PERMISSIONS"
    }

    val ebsAuthView: EbsAuthView
    private var permissionsLauncher: ActivityResultLauncher<Array<String>>? = null
    private val indicatorView = ProgressView(context)

    private val refreshItem: ActionItem
    var refreshHandler: (() -> Unit)? = null
    /**
     * Setting it calls updateAction so the owner re-reads actionItem, which is null while refresh
     * is unavailable.
     */
    var isRefreshAvailabled: Boolean = true
        set(value) {
            field = value
            this.updateAction()
        }
    override val actionItem: ActionItem?
        get() = if (!isRefreshAvailabled) null else refreshItem

    init {
        this.ebsAuthView = EbsAuthView(
            context = context,
            client = (this.context.applicationContext as PresentationContextHost).presentationContext
                .kit
                .webbrowserSupport
                .provideEsiaAuthClient(),
        )

        this.isFitsPaddingsToIme = true
        // Children may draw into the padding area because clipping to padding is off.
        this.clipToPadding = false
        this.setBackgroundColor(this.context.backgroundColor(BackgroundColor.HELPER))

        this.addView(this.ebsAuthView)
        this.addView(this.indicatorView)
        this.indicatorView.visibility = View.INVISIBLE


        this.ebsAuthView.log = { text: String ->
            (this.context.applicationContext as PresentationContextHost).presentationContext.kit.log.invoke(
                "EbsAuthView. $text"
            )
        }

        this.ebsAuthView.navigationHandler = { url ->
            (this.context.applicationContext as PresentationContextHost).presentationContext.kit.deeplinkHandling.invoke(
                url
            )
        }

        this.ebsAuthView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // Grants camera and microphone capture only to https pages on the host of the
                // running authentication
                val resources = request.resources.filter {
                    it == PermissionRequest.RESOURCE_VIDEO_CAPTURE || it == PermissionRequest.RESOURCE_AUDIO_CAPTURE
                }.toTypedArray()
                val authenticationHost = this@EbsAuthBrowserView.ebsAuthView.authenticationUrl?.toUriOrNull()?.host
                if (request.origin?.scheme.equals("https", ignoreCase = true) && resources.isNotEmpty() &&
                    authenticationHost?.equals(request.origin?.host, ignoreCase = true) == true) {
                    request.grant(resources)
                } else {
                    request.deny()
                }
            }
            override fun onProgressChanged(view: WebView?, progress: Int) {
                // Progress runs up to 100, so the indicator stays visible until the page reports
                // that it is fully loaded.
                this@EbsAuthBrowserView.indicatorView.visibility = if(progress < 100) View.VISIBLE else View.INVISIBLE
            }
        }

        // The running authentication is stopped before refreshHandler runs, so the handler starts
        // from a stopped state. With no handler set, a tap only stops the authentication.
        this.refreshItem = this.context.refreshAction {
            this.ebsAuthView.stopAuthentication()
            this.refreshHandler?.invoke()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val activity = this.getActivity()
        if (activity is ComponentActivity) {
            // Registering on the registry directly, rather than through registerForActivityResult,
            // lets this run after the activity has started. The result callback is empty, so the
            // outcome is not read here. The request launches on every attach, and nothing is
            // requested if the host activity is not a ComponentActivity.
            this.permissionsLauncher = activity.activityResultRegistry?.register(
                PERMISSIONS_KEY,
                ActivityResultContracts.RequestMultiplePermissions(),
                {}
            )?.also {
                it.launch(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.RECORD_AUDIO,
                    )
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistering releases the launcher and its callback from the activity's registry, so
        // the activity does not keep them after the view leaves the window.
        this.permissionsLauncher?.unregister()
        this.permissionsLauncher = null
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec_maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val spec_maxHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Padding is taken off the spec size and clamped at zero. With a 1080 px spec and 16 px
        // padding on each side, the web view is measured at exactly 1048 px.
        val maxRequiriedWidth = max(spec_maxWidth - (this.paddingLeft + this.paddingRight), 0)
        val maxRequiriedHeight = max(spec_maxHeight - (this.paddingTop + this.paddingBottom), 0)
        val maxRequiriedWidthSpec = makeExactlyMeasureSpec(maxRequiriedWidth)
        val maxRequiriedHeightSpec = makeExactlyMeasureSpec(maxRequiriedHeight)

        this.ebsAuthView.measure(maxRequiriedWidthSpec, maxRequiriedHeightSpec)

        val maxRequiriedWidthOfChildren = this.ebsAuthView.measuredWidth
        val maxRequiriedHeightOfChildren = this.ebsAuthView.measuredHeight

        val wantedWidth = this.paddingLeft + maxRequiriedWidthOfChildren + this.paddingRight
        val wantedHeight = this.paddingTop + maxRequiriedHeightOfChildren + this.paddingBottom

        val childMaxWidthMeasureSpec = makeExactlyMeasureSpec(maxRequiriedWidthOfChildren)
        val childMaxHeightMeasureSpec = makeExactlyMeasureSpec(maxRequiriedHeightOfChildren)

        // The indicator is measured to exactly the web view's size, so it covers the same area
        // instead of wrapping its own content.
        this.indicatorView.measure(childMaxWidthMeasureSpec, childMaxHeightMeasureSpec)

        this.setMeasuredDimension(
            fitSizeToMeasureSpec(wantedWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(wantedHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val fullRect = DPRect(
            sizeWidth = this.context.pxToDp(this.width),
            sizeHeight = this.context.pxToDp(this.height),
        )
        // The indicator is centered in the full, unpadded bounds, while the web view below is
        // centered in the bounds after padding. With equal padding on opposite sides, both land on
        // the same spot.
        this.indicatorView.let { child ->
            val dpSize = DPSize(
                width = child.context.pxToDp(child.measuredWidth),
                height = child.context.pxToDp(child.measuredHeight),
            )
            val childRect = fullRect.copy(dpSize)
            childRect.originX += (fullRect.sizeWidth - childRect.sizeWidth) / 2f
            childRect.originY += (fullRect.sizeHeight - childRect.sizeHeight) / 2f
            child.layout(childRect)
        }

        // Insetting by the padding, converted to dp, narrows the rect that the web view is
        // centered in.
        fullRect.inset(
            DPInsets(
                left = this.context.pxToDp(this.paddingLeft),
                top = this.context.pxToDp(this.paddingTop),
                right = this.context.pxToDp(this.paddingRight),
                bottom = this.context.pxToDp(this.paddingBottom),
            )
        )

        this.ebsAuthView.let { child ->
            val dpSize = DPSize(
                width = child.context.pxToDp(child.measuredWidth),
                height = child.context.pxToDp(child.measuredHeight),
            )
            val childRect = fullRect.copy(dpSize)
            childRect.originX += (fullRect.sizeWidth - childRect.sizeWidth) / 2f
            childRect.originY += (fullRect.sizeHeight - childRect.sizeHeight) / 2f
            child.layout(childRect)
        }
    }
}
