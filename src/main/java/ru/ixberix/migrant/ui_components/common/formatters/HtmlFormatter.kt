/*
 * Builds a full HTML document around a fragment, putting the text of a stylesheet file from the
 * app's assets inside the head and the fragment inside the body; either style constant can serve
 * as the file name.
 */
package ru.ixberix.migrant.ui_components.common.formatters

import android.content.Context
import java.io.IOException

object HtmlFormatter {

    const val DARK_STYLE_FILE_NAME = "styles_dark.html"
    const val LIGHT_STYLE_FILE_NAME = "styles_light.html"

    private const val TAG_HTML_OPEN = "<html>"
    private const val TAG_HTML_CLOSE = "</html>"
    private const val TAG_HEAD_OPEN = "<head>"
    private const val TAG_HEAD_CLOSE = "</head>"
    private const val TAG_BODY_OPEN = "<body>"
    private const val TAG_BODY_CLOSE = "</body>"


    fun formatWithStyle(context: Context, htmlText: String, styleFileName: String): String =
        StringBuilder()
            .append(TAG_HTML_OPEN, TAG_HEAD_OPEN)
            .append(getHtmlStyleText(context, styleFileName))
            .append(TAG_HEAD_CLOSE, TAG_BODY_OPEN)
            .append(htmlText)
            .append(TAG_BODY_CLOSE, TAG_HTML_CLOSE)
            .toString()

    /**
     * Any IOException, such as a missing asset, yields an empty string, so the document is still
     * built, just without styles.
     */
    private fun getHtmlStyleText(context: Context, fileName: String): String = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        ""
    }
}
