/*
 * Shows one guide as HTML inside a WebBrowserView and gives the hosting screen its title and a
 * share action. The guide identifier and an optional fallback title go into the fragment's
 * arguments through build. The identifier is passed to the view model's factory and defaults to
 * the license guide when it is absent. In onCreate the fragment copies the view model's title into
 * the TitleOwner title. Once the view exists, it copies loading state and HTML text into the
 * browser and copies the remote file state into the action item.
 */
package idpoint.impl_window.window.guide_browsing

import idpoint.impl_window.common.helper.cast
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import idpoint.domain.idpoint.IDPointGuideIdentifier
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.UseCaseApplicationHost
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.windowDefaultCaptionString
import idpoint.impl_window.common.helper.shareAction
import idpoint.impl_window.common.helper.shareFile
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.updateAction
import idpoint.impl_window.common.root_fragment.helper.updateTitle
import idpoint.impl_window.common.view.web_browser.WebBrowserView
import iit.trustlib.kotlin.RemoteFile
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.TitleOwner

class GuideBrowsingFragment: Fragment(), EntityWindow, TitleOwner, ActionOwner {

    companion object {

        //region - Bundle Arguments

        private const val BUNDLE_GUIDE_IDENTIFIER_KEY = "guide_identifier"

        private fun setGuideIdentifier(bundle: Bundle, value: String) {
            // The identifier is stored as a Serializable, so the reader below must use
            // getSerializable rather than getString.
            bundle.putSerializable(BUNDLE_GUIDE_IDENTIFIER_KEY, value)
        }

        @SuppressLint("ObsoleteSdkInt")
        private fun getGuideIdentifier(bundle: Bundle): String? {
            // API 33 added the typed getSerializable overload. Older versions use the untyped call
            // with a safe cast, which yields null when the stored value is not a String.
            return if (Build.VERSION.SDK_INT < 33)
                bundle.getSerializable(BUNDLE_GUIDE_IDENTIFIER_KEY) as? String
            else
                bundle.getSerializable(BUNDLE_GUIDE_IDENTIFIER_KEY, String::class.java)
        }

        private const val BUNDLE_GUIDE_TITLE_KEY = "guide_title"

        private fun setGuideTitle(bundle: Bundle, value: String?) {
            bundle.putString(BUNDLE_GUIDE_TITLE_KEY, value)
        }

        private fun getGuideTitle(bundle: Bundle): String? {
            return bundle.getString(BUNDLE_GUIDE_TITLE_KEY)
        }

        //endregion

        //region -  Build

        fun build(guideIdentifier: String, guideTitle: String? = null): GuideBrowsingFragment {
            return GuideBrowsingFragment().apply {
                val bundle = Bundle()
                setGuideIdentifier(bundle, guideIdentifier)
                setGuideTitle(bundle, guideTitle)
                arguments = bundle
            }
        }

        //endregion

    }

    //region - Bundle Arguments

    private fun getGuideIdentifier(): String {
        // Falls back to the license guide when there are no arguments or no identifier in them, so
        // the view model factory always receives an identifier.
        return arguments?.let { getGuideIdentifier(it) } ?: IDPointGuideIdentifier.LICENSE.value
    }

    private fun getGuideTitle(): String? {
        return arguments?.let { getGuideTitle(it) }
    }

    //endregion

    //region - Presenter

    override val presenter: EntityPresenter
        get() = viewModel.presenter

    //endregion

    //region - View Model

    private val viewModel: GuideBrowsingViewModel by useCaseViewModels {
        // Casts the activity's application to UseCaseApplicationHost when the view model is first
        // accessed, which throws if the application does not implement it.
        val useCaseApplication = requireActivity().application as UseCaseApplicationHost
        GuideBrowsingViewModel.Factory(useCaseApplication.useCaseApplication, guideIdentifier = this.getGuideIdentifier())
    }

    //endregion

    //region - Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the lateinit title right away, before the observer delivers anything. With a null
        // value it falls back to the argument title or the default caption.
        updateTitle(viewModel.guideTitle.value)
        // Uses the fragment itself as owner, not the view, because the title does not depend on
        // the view existing.
        viewModel.guideTitle.observe(this, this::updateTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return WebBrowserView(requireXContext())
    }

    /**
     * Only readable between onCreateView and view destruction, since it casts the view created in
     * onCreateView.
     */
    private val webBrowserView: WebBrowserView
        get() = view as WebBrowserView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These observers use viewLifecycleOwner so they stop with the view and never touch
        // webBrowserView when there is no view.
        viewModel.guideIsLoading.observe(viewLifecycleOwner) { isLoading -> webBrowserView.loading = isLoading }
        viewModel.guideText.observe(viewLifecycleOwner, this::updateWebViewHTML)
        viewModel.guideFileState.observe(viewLifecycleOwner) { fileState -> updateGuideFileState(fileState) }
    }

    //endregion

    //region - Title Owner

    override lateinit var title: String

    internal fun updateTitle(value: String?) {
        // The title comes from the first non-null of three sources in order: the view model title,
        // then the title given to build, then the default caption of the environment in the
        // application's presentation context.
        title = value ?: getGuideTitle() ?: (requireContext().applicationContext.cast<PresentationContextHost>().presentationContext.kit.environment).windowDefaultCaptionString
        updateTitle()
    }

    //endregion

    //region - Action Owner

    override var actionItem: ActionItem? = null
        /**
         * The setter is private, so only updateGuideFileState changes the action. Every assignment
         * pushes the new item to the host through updateAction.
         */
        private set(value) {
            field = value
            updateAction()
        }


    //endregion

    //region - Helpers

    internal fun updateWebViewHTML(value: String?) {
        // Null text replaces any shown guide with a blank page.
        value ?: return webBrowserView.browser.loadUrl("about:blank")
        // The viewport meta fixes the scale at device width and disables zoom. The color-scheme
        // style lets the page follow light and dark themes.
        val headerHTML = "<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>" +
                "<style>:root { color-scheme: light dark; }</style></header>"
        val html = "$headerHTML<body>$value</body>"
        val data = html.toByteArray()
        // The markup is Base64-encoded and passed to loadData with the "base64" encoding, so
        // characters such as '#' or '%' in the guide text need no percent-escaping.
        val encodedHtml = Base64.encodeToString(data, Base64.NO_PADDING)
        webBrowserView.browser.loadData(encodedHtml, "text/html", "base64")
    }

    private fun updateGuideFileState(state: RemoteFile.State?) {
        // Every state change first shows the activity indicator and then the item chosen below.
        // Both assignments go through the setter and call updateAction.
        actionItem = ActionItem.ActivityIndicator

        // No file or an unavailable file hides the action. Non-cached and downloading files show
        // the indicator. Only a cached file offers sharing.
        actionItem = when (state) {
            null, is RemoteFile.State.Unavailable -> null
            is RemoteFile.State.NonCached -> ActionItem.ActivityIndicator
            is RemoteFile.State.Cached ->
                requireContext().shareAction {
                    // Reads the file from this Cached state when the share action runs.
                    val file = state.file
                    shareFile(file)
                }
            is RemoteFile.State.Download -> ActionItem.ActivityIndicator
        }
    }

    //endregion

}
