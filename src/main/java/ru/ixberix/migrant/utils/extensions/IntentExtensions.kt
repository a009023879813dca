/*
 * Reads typed Serializable or Parcelable extras from an Intent, using the class-checked getters on
 * API 33 and later and a safe cast on older versions, so a mismatched type gives null.
 */
package ru.ixberix.migrant.utils.extensions

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Serializable> Intent.serializable(key: String): T? =
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getSerializableExtra(key, T::class.java)
  } else {
    // The untyped getter is deprecated from API 33 but is the only one below it.
    @Suppress("DEPRECATION")
    getSerializableExtra(key) as? T
  }

inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? = when {
  Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableExtra(key, T::class.java)
  else -> @Suppress("DEPRECATION") getParcelableExtra<Parcelable>(key) as? T
}
