package ru.ixberix.migrant.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import java.util.Collections
import java.util.WeakHashMap
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowView

/**
 * The device's part of the security check (the app's RootDetector, EmulatorDetector and DebugDetector read it):
 *
 *     host:root=on|off        a root manager (Magisk) installed on the device, or removed
 *     host:emulator=on|off    the build of an emulator (fingerprint "generic/sdk_gphone64_x86_64/...") or of this device
 *     host:usb=on|off         the USB cable with USB debugging plugged in or out: the system's sticky USB_STATE broadcast
 *     host:frames=SECONDS     time passing with the screen drawn each 50 ms, as a device draws its frames (Robolectric
 *                             lays views out but draws nothing; MotionLayout, e.g. the snackbar disclaimers, moves on draw)
 *
 * The root and emulator checks run when MainActivity is created, so those steps go before the start ([prepare]);
 * the USB steps may come at any time. Robolectric's device has none of these unless a step says so.
 */
object HostSteps {
    private const val ROOT_APP = "com.topjohnwu.magisk"
    private const val USB_STATE = "android.hardware.usb.action.USB_STATE"
    private val device by lazy { Build.FINGERPRINT to Build.HARDWARE }

    fun perform(activity: Activity, step: String): Boolean = prepare(step, activity)

    /** The same steps before the app's first activity exists (the device as it is when the app starts). */
    fun prepare(step: String, context: Context = RuntimeEnvironment.getApplication()): Boolean {
        val (what, state) = step.removePrefix("host:").split("=", limit = 2).let { it[0] to it.getOrNull(1) }
        if (what == "frames") return state?.toLongOrNull()?.let { frames(it) } != null
        val on = when (state) {
            "on" -> true
            "off" -> false
            else -> return false
        }
        when (what) {
            "root" -> if (on) {
                shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = ROOT_APP })
            } else {
                shadowOf(context.packageManager).removePackage(ROOT_APP)
            }
            "emulator" -> {
                val (fingerprint, hardware) = device
                ShadowBuild.setFingerprint(if (on) "generic/sdk_gphone64_x86_64/emu64x:15/AE3A.240806.005/12228598:user/release-keys" else fingerprint)
                ShadowBuild.setHardware(if (on) "ranchu" else hardware)
            }
            "usb" -> @Suppress("DEPRECATION") context.sendStickyBroadcast(
                Intent(USB_STATE).putExtra("connected", on).putExtra("configured", on).putExtra("adb", on)
            )
            else -> return false
        }
        println("launcher: host $what ${if (on) "on" else "off"}")
        return true
    }

    /** Each window of the app (the activity's and those over it) drawn 20 times a second for [seconds]. */
    private fun frames(seconds: Long) = repeat(seconds.toInt() * 20) {
        @Suppress("UNCHECKED_CAST")
        val windows = Class.forName("android.view.WindowManagerGlobal").let { g ->
            val global = g.getMethod("getInstance").invoke(null)
            g.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        }
        for (view in windows.toList()) draw(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }

    private val screens = Collections.newSetFromMap(WeakHashMap<View, Boolean>())
    private val drawing = mutableSetOf<View>()

    /**
     * The screen of [root]'s window from now on: while one of its views runs a view animation (View.startAnimation,
     * e.g. a pull-to-refresh spinner's), the window is drawn at each frame at the frame's time, as a device draws it;
     * such animations then run on the drawing alone (not on Robolectric's own runner), so they end as on a device,
     * calling the view's onAnimationEnd. A frame the window lays out in starts the drawing again.
     */
    fun screen(root: View) {
        ShadowView.setUseRealViewAnimations(true)
        val window = root.rootView
        if (screens.add(window)) window.viewTreeObserver.addOnPreDrawListener { drawFrames(window); true }
        drawFrames(window)
    }

    private fun drawFrames(window: View) {
        if (drawing.add(window)) Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            var last = false

            override fun doFrame(frameTimeNanos: Long) {
                val more = window.isAttachedToWindow && animating(window)
                // the frame after an animation's last one too: there the view's onAnimationEnd runs
                if (more || last) draw(window)
                last = more
                if (more || window.isAttachedToWindow && animating(window)) Choreographer.getInstance().postFrameCallback(this)
                else drawing.remove(window)
            }
        })
    }

    /** Whether a view animation under [view] (as its parents draw it) has yet to end. */
    private fun animating(view: View): Boolean = view.animation?.hasEnded() == false ||
        view.visibility == View.VISIBLE && (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { animating(g.getChildAt(it)) } } == true

    /** [view] (a window's root) drawn into a picture at the current time, as the window's frame. */
    private fun draw(view: View) {
        if (view.width <= 0 || view.height <= 0) return
        View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(view)?.let { info ->
            info.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(info, SystemClock.uptimeMillis())
        }
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    }
}
