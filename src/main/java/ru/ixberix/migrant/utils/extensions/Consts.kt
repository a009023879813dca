/*
 * Holds app store addresses as web links paired with market app schemes; the %s search templates
 * take a query through String.format, and the details?id entries stop just before the id's '=' and
 * value.
 */
package ru.ixberix.migrant.utils.extensions

object Consts {
    const val appGallerySearchLink = "https://appgallery.huawei.com/search/"
    const val appGalleryLink = "https://appgallery8.huawei.com/app/"
    const val appGalleryScheme = "appmarket://details?id"
    const val gPlayLink = "https://play.google.com/store/apps/details?id"
    const val marketLink = "market://details?id"
    const val googlePlaySearchLink = "https://play.google.com/store/search?q=%s&c=apps"
    const val marketSearchScheme = "market://search?q=%s&c=apps"

}
