/*
 * Implements the snippet delegate as a stateless singleton. The order check and
 * Feed.containsTSRSnippet both read passCodeEpguCode, take the text before its first underscore as
 * an integer and compare that integer with two fixed service ids. Snippet items come from parsing
 * only the first snippet's json with the given Gson. A null anywhere in that chain gives false or
 * an empty list.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.mapper

import com.google.gson.Gson
import ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails.OrderDetailsData
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Data
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Feed
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Snippet
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.TSRSnippet
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.TSRSnippetItem
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.parseTSRSnippetJson
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.OrderData

object TsrSnippetDelegateImpl : TsrSnippetDelegate {
    override fun OrderDetailsData.isContainsTsrSnippet(): Boolean =
        details.orderData?.passCodeEpguCode?.containsValidServiceIds() ?: false

    override fun OrderDetailsData.tsrSnippetsItems(gson: Gson): List<TSRSnippetItem> =
        details.orderData?.snippets?.getTSRSnippet(gson)?.items ?: emptyList()

    /**
     * Only the first snippet is parsed. An empty list gives null.
     */
    fun List<Snippet>.getTSRSnippet(gson: Gson): TSRSnippet? = firstOrNull()?.json?.parseTSRSnippetJson(gson)
    fun Feed.containsTSRSnippet(): Boolean = data?.passCodeEpguCode?.containsValidServiceIds() ?: false

    /**
     * For "600315_17", the split gives "600315", which parses and matches. Values such as "abc_1"
     * or "" parse to null and give false. A string with no underscore is parsed as a whole.
     */
    private fun String.containsValidServiceIds(): Boolean = parseServiceId()?.let { it in listOf(TSR_SERVICE_ID, TSR_SERVICE_ID2) } ?: false
    private fun String.parseServiceId() = this.split('_').first().toIntOrNull()
    private const val TSR_SERVICE_ID = 600315
    private const val TSR_SERVICE_ID2 = 622843
}
