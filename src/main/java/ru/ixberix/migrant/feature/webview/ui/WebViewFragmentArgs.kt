/*
 * Carries the web view screen's navigation arguments and converts them to and from a Bundle and a
 * SavedStateHandle under matching string keys. Both writers store all six keys, null values
 * included. Both readers require the first five keys and throw IllegalArgumentException when one
 * is absent, while request_key may be missing and then reads as null. Because the readers check
 * that a key is present rather than that its value is set, a stored null passes for every field
 * except withAuth. The key strings must stay identical across writers and readers, including
 * request_key, which differs from its property name.
 */
package ru.ixberix.migrant.feature.webview.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    val url: String?,
    val withAuth: Boolean,
    val title: String?,
    val passportId: String?,
    val serviceId: String?,
    val requestKey: String? = null
) : NavArgs {
    /**
     * Puts every property, nulls included; putString with a null still creates the key, so the
     * result always passes fromBundle's presence checks.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("url", this@WebViewFragmentArgs.url)
            putBoolean("withAuth", this@WebViewFragmentArgs.withAuth)
            putString("title", this@WebViewFragmentArgs.title)
            putString("passportId", this@WebViewFragmentArgs.passportId)
            putString("serviceId", this@WebViewFragmentArgs.serviceId)
            putString("request_key", this@WebViewFragmentArgs.requestKey)
        }
    }

    /**
     * Uses the same keys as toBundle, so fromSavedStateHandle can read back what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            set("url", this@WebViewFragmentArgs.url)
            set("withAuth", this@WebViewFragmentArgs.withAuth)
            set("title", this@WebViewFragmentArgs.title)
            set("passportId", this@WebViewFragmentArgs.passportId)
            set("serviceId", this@WebViewFragmentArgs.serviceId)
            set("request_key", this@WebViewFragmentArgs.requestKey)
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // Assigns this class's loader before any read, since the first read may unparcel the
            // bundle's contents.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __withAuth : Boolean
            if (bundle.containsKey("withAuth")) {
                // The presence check is the only guard: getBoolean returns false for a value of
                // another type instead of throwing.
                __withAuth = bundle.getBoolean("withAuth")
            } else {
                throw IllegalArgumentException("Required argument \"withAuth\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __passportId : String?
            if (bundle.containsKey("passportId")) {
                __passportId = bundle.getString("passportId")
            } else {
                throw IllegalArgumentException("Required argument \"passportId\" is missing and does not have an android:defaultValue")
            }
            val __serviceId : String?
            if (bundle.containsKey("serviceId")) {
                __serviceId = bundle.getString("serviceId")
            } else {
                throw IllegalArgumentException("Required argument \"serviceId\" is missing and does not have an android:defaultValue")
            }
            val __requestKey : String?
            if (bundle.containsKey("request_key")) {
                __requestKey = bundle.getString("request_key")
            } else {
                __requestKey = null
            }
            return WebViewFragmentArgs(__url, __withAuth, __title, __passportId, __serviceId, __requestKey)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebViewFragmentArgs {
            // Reads the same keys as fromBundle, but the handle returns values untyped, so each is
            // assigned to a nullable local first.
            val __url : String?
            if (savedStateHandle.contains("url")) {
                __url = savedStateHandle["url"]
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __withAuth : Boolean?
            if (savedStateHandle.contains("withAuth")) {
                __withAuth = savedStateHandle["withAuth"]
                // withAuth is the only field whose null value is rejected, since the Boolean
                // property cannot hold null; after this check it is used as a Boolean in the
                // return.
                if (__withAuth == null) {
                    throw IllegalArgumentException("Argument \"withAuth\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"withAuth\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __passportId : String?
            if (savedStateHandle.contains("passportId")) {
                __passportId = savedStateHandle["passportId"]
            } else {
                throw IllegalArgumentException("Required argument \"passportId\" is missing and does not have an android:defaultValue")
            }
            val __serviceId : String?
            if (savedStateHandle.contains("serviceId")) {
                __serviceId = savedStateHandle["serviceId"]
            } else {
                throw IllegalArgumentException("Required argument \"serviceId\" is missing and does not have an android:defaultValue")
            }
            val __requestKey : String?
            if (savedStateHandle.contains("request_key")) {
                __requestKey = savedStateHandle["request_key"]
            } else {
                __requestKey = null
            }
            return WebViewFragmentArgs(__url, __withAuth, __title, __passportId, __serviceId, __requestKey)
        }
    }
}
