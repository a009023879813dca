/*
 * Opens other apps. A package counts as installed when the package manager can look it up; an
 * installed app is launched through its launch intent, and otherwise a store details or search URI
 * is built. Each store request goes through startIntentByUri, which sends an ACTION_VIEW intent in
 * a new task and reports a missing handler only through an optional callback.
 */
package ru.ixberix.migrant.utils.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

/**
 * Returns the Boolean from openApp when the package is installed and Unit from the store call
 * otherwise, hence the Any result.
 */
fun checkInstalledAndOpen(context: Context, namePackage: String): Any =
    if (appInstalledOrNot(context, namePackage))
        openApp(context, namePackage)
    else
        openAppInGooglePlay(context, namePackage)

/**
 * Same decision as checkInstalledAndOpen, but the store URIs use namePackage for the store app and
 * packageId for the web page.
 */
fun checkInstalledAndOpenHms(context: Context, namePackage: String, packageId: String): Any =
    if (appInstalledOrNot(context, namePackage))
        openApp(context, namePackage)
    else
        openAppInAppGallery(context, namePackage, packageId)

/**
 * A successful package info lookup means installed; the NameNotFoundException thrown for an
 * unknown name becomes false.
 */
fun appInstalledOrNot(context: Context, namePackage: String): Boolean {
    val pm: PackageManager = context.packageManager

    return try {
        pm.getPackageInfoCompat(namePackage, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * API 33 takes flags as PackageInfoFlags built from a long, so the int is widened there and passed
 * as is on older versions.
 */
private fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
    }

/**
 * Returns false without starting anything when the package has no launch intent, such as a package
 * without a launcher activity.
 */
fun openApp(context: Context, namePackage: String): Boolean {
    val manager = context.packageManager

    val it = manager?.getLaunchIntentForPackage(namePackage)?.addCategory(Intent.CATEGORY_LAUNCHER) ?: return false

    return try {
        context.startActivity(it)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun openAppInGooglePlay(context: Context, namePackage: String) {
    try {
        startIntentByUri(context, "market://details?id=$namePackage")
    } catch (ignored: ActivityNotFoundException) {
        startIntentByUri(context, "https://play.google.com/store/apps/details?id=$namePackage")
    }
}

fun openGooglePlayWithSearch(context: Context, searchQuery: String) {
    try {
        val query = String.format("market://search?q=%s&c=apps", searchQuery)
        startIntentByUri(context, query)
    } catch (ignored: ActivityNotFoundException) {
        val query = String.format("https://play.google.com/store/search?q=%s&c=apps", searchQuery)
        startIntentByUri(context, query)
    }
}

fun openAppInAppGallery(context: Context, namePackage: String, packageId: String) {
    try {
        startIntentByUri(context, "appmarket://details?id=$namePackage")
    } catch (ignored: ActivityNotFoundException) {
        startIntentByUri(context, "https://appgallery8.huawei.com/app/$packageId")
    }
}

fun openAppGalleryWithSearch(context: Context, searchQuery: String) {
    try {
        val query = String.format("market://search?q=%s&c=apps", searchQuery)
        startIntentByUri(context, query)
    } catch (ignored: ActivityNotFoundException) {
        val query = "https://appgallery.huawei.com/search/$searchQuery"
        startIntentByUri(context, query)
    }
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
 * context. When no app handles the URI, the exception stays here and only the optional failure
 * callback runs.
 */
fun startIntentByUri(context: Context, uri: String, failure: (() -> Unit)? = null) {
    val googlePlayIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    googlePlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(googlePlayIntent)
    } catch (ignored: ActivityNotFoundException) {
        failure?.invoke()
    }
}

/**
 * Same as the String overload but for an already parsed Uri.
 */
fun startIntentByUri(context: Context, uri: Uri, failure: (() -> Unit)? = null) {
    val googlePlayIntent = Intent(Intent.ACTION_VIEW, uri)
    googlePlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(googlePlayIntent)
    } catch (ignored: ActivityNotFoundException) {
        failure?.invoke()
    }
}
