/*
 * Declares two extension checks on OrderDetailsData: whether its order carries a recognized
 * service code, and reading its snippet items with a supplied Gson.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.mapper

import com.google.gson.Gson
import ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails.OrderDetailsData
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.TSRSnippetItem

interface TsrSnippetDelegate {
    fun OrderDetailsData.isContainsTsrSnippet(): Boolean
    fun OrderDetailsData.tsrSnippetsItems(gson: Gson): List<TSRSnippetItem>
}
