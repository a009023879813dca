package ru.ixberix.migrant.launcher

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf

/**
 * The browser's part of an app WebView (the page a WebView shows, its fields and links), which Robolectric lacks;
 * [WebBrowser] does it. The screen print calls [print] for each visible WebView; steps starting with `web:` go to
 * [perform]:
 *
 *     web:type:NAME=TEXT   puts TEXT into the page's field whose name (or id) is NAME
 *     web:submit           sends the form of the field typed last (else the page's first form), as its button does
 *     web:click:TEXT       taps the page's link or button whose text is TEXT (a download link goes to the app's
 *                          DownloadListener)
 *     web:file:NAME        taps the page's file field named NAME: the app's WebChromeClient shows its chooser (the
 *                          `pick:`/`camera:` steps of FileSteps answer it)
 *
 * They act on the top activity's first visible WebView that shows a page. After each of them, and before a WebView
 * is printed, the system's download service runs the downloads the app has enqueued (FileSteps.completeDownloads).
 */
object WebSteps {

    /** Prints what [webView] shows, below the screen's own views. */
    fun print(webView: WebView) {
        FileSteps.completeDownloads(webView.context.applicationContext)
        FileSteps.printNotifications(webView.context.applicationContext)
        WebBrowser.print(webView)
    }

    /** Performs the `web:` [step] on the top activity's WebView; false when no WebView took it. */
    fun perform(activity: Activity, step: String): Boolean {
        val views = webViews(activity.window.decorView)
        views.forEach { WebBrowser.sync(it) }
        val action = step.removePrefix("web:")
        return views.any { view ->
            val done = when {
                action.startsWith("type:") -> action.removePrefix("type:").split("=", limit = 2)
                    .let { it.size == 2 && WebBrowser.type(view, it[0], it[1]) }
                action == "submit" -> WebBrowser.submit(view)
                action.startsWith("click:") -> WebBrowser.click(view, action.removePrefix("click:"))
                action.startsWith("file:") -> WebBrowser.chooseFile(view, action.removePrefix("file:"))
                else -> false
            }
            if (done) {
                shadowOf(Looper.getMainLooper()).idle()
                FileSteps.completeDownloads(activity.applicationContext)
                FileSteps.printNotifications(activity.applicationContext)
            }
            done
        }
    }

    private fun webViews(root: View): List<WebView> = when {
        !root.isShown -> emptyList()
        root is WebView -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { webViews(root.getChildAt(it)) }
        else -> emptyList()
    }
}
