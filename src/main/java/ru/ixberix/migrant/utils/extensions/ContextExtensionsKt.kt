/*
 * Context and View helpers for the soft keyboard, for finding a LifecycleOwner, for turning
 * dimensions into whole pixels and for making a photo file, each reading services, resources or
 * storage from its receiver.
 */
@file:JvmName("ContextExtensionsKt")

package ru.ixberix.migrant.utils.extensions

import android.content.Context
import android.content.ContextWrapper
import android.os.Environment
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DimenRes
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun View.showKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun Context.tryFindLifecycleOwner(): LifecycleOwner {
    var context = this
    while (context !is LifecycleOwner) {
        // Unwraps base contexts until a LifecycleOwner turns up; a context that is neither a
        // LifecycleOwner nor a ContextWrapper throws ClassCastException.
        context = (context as ContextWrapper).baseContext
    }
    return context
}

fun Context.getIntDimension(@DimenRes resId: Int) = resources.getDimension(resId).roundToInt()

fun Context.dpToPx(dp: Int): Int {
    val displayMetrics = resources.displayMetrics
    // Scales by horizontal physical dpi over 160 rather than by density, so with an xdpi of 320,
    // 10 dp becomes 20 px.
    return (dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
}

/**
 * Creates the empty file a camera app writes its photo into, in the app's external pictures folder
 * (shared through the FileProvider of res/xml/file_paths.xml).
 */
fun Context.createImageFile(): File {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    // createTempFile puts random digits after the time prefix, so files made in the same second
    // still get distinct names.
    return File.createTempFile("JPEG_${timeStamp}_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
}
