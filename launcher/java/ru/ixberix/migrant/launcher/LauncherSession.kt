package ru.ixberix.migrant.launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The host's part of a start, run by [Launcher] under Robolectric. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherSession {

    private lateinit var controller: ActivityController<out Activity>
    private var shot = File(System.getProperty("launcher.shot") ?: "target/screen.png")

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val activityName = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(activityName) as Class<out Activity>
        controller = Robolectric.buildActivity(activityClass, launch).setup()
        settle(3)
        printScreen("start")
        for (step in System.getProperty(STEPS).orEmpty().lines().filter { it.isNotBlank() }) {
            perform(step.trim())
            settle(2)
            printScreen(step)
        }
        writePng()
    }

    private fun current(): Activity = controller.get()

    /** Lets the main looper run, the clock move on by [seconds], and the screen settle. */
    private fun settle(seconds: Long) {
        repeat(seconds.toInt() * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun perform(step: String) {
        val root = current().window.decorView
        when {
            step == "back" -> (current() as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                ?: current().onBackPressed()
            step.startsWith("wait:") -> settle(step.removePrefix("wait:").toLong())
            step.startsWith("shot:") -> shot = File(step.removePrefix("shot:"))
            step.startsWith("deeplink:") -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(step.removePrefix("deeplink:")))
                    .setPackage(current().packageName)
                current().startActivity(intent)
                val next = shadowOf(current()).nextStartedActivity
                if (next != null) controller = Robolectric.buildActivity(
                    Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
                ).setup()
            }
            step.startsWith("click:") -> find(root, step.removePrefix("click:"))?.performClick()
                ?: println("launcher: nothing to click for '$step'")
            step.startsWith("type:") -> {
                val (target, text) = step.removePrefix("type:").split("=", limit = 2)
                (find(root, target) as? EditText)?.setText(text) ?: println("launcher: no field for '$step'")
            }
            else -> println("launcher: unknown step '$step'")
        }
    }

    /** A view by "#idName", else the first visible view whose text is [target]. */
    private fun find(root: View, target: String): View? {
        if (target.startsWith("#")) {
            val id = root.resources.getIdentifier(target.substring(1), "id", root.context.packageName)
            return if (id == 0) null else root.findViewById(id)
        }
        return views(root).firstOrNull { it is TextView && it.text.toString() == target }
            ?.let { clickableAncestor(it) }
    }

    private fun clickableAncestor(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun views(root: View): List<View> =
        if (root.visibility != View.VISIBLE) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun printScreen(title: String) {
        println("=== screen after: $title (${current().javaClass.simpleName})")
        for (view in views(current().window.decorView)) {
            val id = if (view.id != View.NO_ID) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
            when (view) {
                is EditText -> println("  [field$id] '${view.text}' hint='${view.hint ?: ""}'")
                is Button -> println("  [button$id] ${view.text}")
                is TextView -> if (view.text.isNotBlank()) println("  ${if (view.isClickable) "[button$id] " else ""}${view.text}")
                else -> if (view.isClickable && id.isNotEmpty()) println("  [clickable$id]")
            }
        }
    }

    private fun writePng() {
        val decor = current().window.decorView
        val width = decor.width.takeIf { it > 0 } ?: 1080
        val height = decor.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(android.graphics.Canvas(bitmap))
        shot.absoluteFile.parentFile?.mkdirs()
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("launcher: screen written to ${shot.absolutePath}")
    }

    companion object {
        const val STEPS = "launcher.steps"
    }
}
