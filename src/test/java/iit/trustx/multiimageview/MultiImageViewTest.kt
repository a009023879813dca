/*
 * Checks that the page view's scale stays at the fitted value when the maximum scale changes, and
 * moves to a width fit in continuous mode.
 */
package iit.trustx.multiimageview

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK file viewer's page view. */
@RunWith(RobolectricTestRunner::class)
class MultiImageViewTest {

    @Test
    fun scaleSettingChangeBringsBackTheNormalScale() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = MultiImageView(activity)
        view.multiImageSource = BitmapsSource(listOf(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)))
        activity.setContentView(view, ViewGroup.LayoutParams(400, 400))
        // Runs the posted layout work so the content has its scale before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val content = view.getChildAt(0)
        // a single 100x200 page fits a 400x400 view at scale 2
        assertEquals(2f, content.scaleX, 0.01f)
        view.maximumScale = 5f
        shadowOf(Looper.getMainLooper()).idle()
        // Scale 2 is below the new maximum of 5, so it stays.
        assertEquals(2f, content.scaleX, 0.01f)
        // Width fit for the 100-pixel page in a 400-pixel view: 400 / 100 = 4.
        view.isAlwaysContinuousImage = true
        shadowOf(Looper.getMainLooper()).idle()
        // in continuous mode the page fits the width
        assertEquals(4f, content.scaleX, 0.01f)
    }
}
