/*
 * Runs one start of the app under Robolectric as a single JUnit test, keeping the app's activities
 * in a list that plays the part of a device's task. The order is fixed: stored data goes in,
 * leading device steps set up the device, the launcher activity is built, and then each remaining
 * step runs. After each step the session lets time pass, builds the activities the app started,
 * and prints the screen. At the end it writes the PNG and stores the data again. Every step acts
 * on the window on top, chosen by topWindow from windowsOver and the top of the stack.
 */
package ru.ixberix.migrant.launcher

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubs.host.AndroidKeyStoreProvider

/** The host's part of a start, run by [Launcher] under Robolectric. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON) // the stored data (-Dlauncher.data) goes in before the app starts
open class LauncherSession {

    /** The app's activities as a device's task keeps them; the last one is on top. */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    /**
     * Without -Dlauncher.shot the last screen goes to target/screen.png, relative to the working
     * directory.
     */
    private val shot = File(System.getProperty("launcher.shot") ?: "target/screen.png")
    /**
     * A blank or missing -Dlauncher.data means nothing is loaded or saved, so each start is a new
     * device.
     */
    private val data = System.getProperty(DATA)?.takeIf { it.isNotBlank() }?.let { File(it).absoluteFile }

    /**
     * The only test here: JUnitCore runs it, and a thrown exception shows as a failure that makes
     * the launcher exit with 1.
     */
    @Test
    fun run() {
        // This comes before the first RuntimeEnvironment.getApplication(), so with lazy loading
        // the copied files are already in place when the application is created.
        data?.let { loadData(it) }
        val app = RuntimeEnvironment.getApplication()
        // An override of declareHost wins. After it comes the manifest's launch intent, and last a
        // bare MAIN/LAUNCHER intent for the package.
        val launch = declareHost(app) ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws when nothing in the package answers the intent, which ends the run as a
        // failure.
        val activityName = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(activityName) as Class<out Activity>
        // The steps arrive in one property, one per line, set by Launcher; blank lines are
        // dropped.
        val steps = System.getProperty(STEPS).orEmpty().lines().map { it.trim() }.filter { it.isNotBlank() }
        // The device as it is before the app's first screen: leading host:, grant: and biometric:enroll steps.
        val before = steps.takeWhile { it.startsWith("host:") || it.startsWith("grant:") || it == "biometric:enroll" }
        BiometricSteps.prepare()
        // An unknown leading step is only printed, and the start goes on.
        before.forEach { if (!devicePart(it)) println("launcher: unknown step '$it'") }
        // setup() takes the activity through create, start and resume, so it is the first and
        // bottom entry of the stack.
        stack += Robolectric.buildActivity(activityClass, launch).setup()
        // The first screen gets three seconds of clock to load before it is printed.
        settle(3)
        printScreen("start")
        // Leading device steps were already applied, so they are skipped here.
        for (step in steps.drop(before.size)) {
            perform(step.trim())
            settle(2)
            printScreen(step)
        }
        // The PNG shows the screen after the last step. A shot: step can write other ones along
        // the way.
        writePng(shot)
        data?.let { saveData(it) }
    }

    /** Another host's launch intent (see sdkhost.SdkHostSession); null: the manifest's launcher activity. */
    protected open fun declareHost(app: android.app.Application): Intent? = null

    /**
     * The stack holds at least the launcher activity from the start on, so last() has an entry.
     */
    private fun current(): Activity = stack.last().get()

    /** Lets the main looper run, the clock move on by [seconds], and the screen settle. */
    private fun settle(seconds: Long) {
        // The time passes in slices of 100 ms, so settle(2) moves the clock 2 s in 20 slices.
        // After each slice, activities started in that slice are built.
        repeat(seconds.toInt() * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // A little real time, so work the app runs on its own threads can post back to the
            // main looper.
            Thread.sleep(10)
            followActivities()
        }
        // This runs whatever is due at the final clock without moving it further.
        shadowOf(Looper.getMainLooper()).idle()
        followActivities()
    }

    /**
     * Builds the activities that the app started, as a device would (a singleTask/singleTop one already there gets
     * the intent), and closes the finished ones; an intent that leaves the app is printed and not followed.
     */
    private fun followActivities() {
        // toList drains the started-intent queue of the top activity before the stack changes.
        // Each call of nextStartedActivity takes one intent off it.
        for (intent in generateSequence { shadowOf(current()).nextStartedActivity }.toList().asReversed()) {
            val pkg = current().packageName
            // An intent resolved to another package counts as leaving the app, even if the class
            // could be loaded.
            val info = current().packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == pkg }
            val name = info?.name ?: intent.component?.takeIf { it.packageName == pkg }?.className
            // A name that does not load as an Activity subclass is treated like an outside intent.
            val type = name?.let { runCatching { Class.forName(it).asSubclass(Activity::class.java) }.getOrNull() }
            if (type == null) {
                val parts = listOfNotNull(intent.action, intent.dataString, intent.type, intent.`package`, intent.component?.flattenToShortString(), intent.extras?.keySet()?.toList())
                println("launcher: intent ${parts.joinToString(" ")} (leaves the app, not followed)")
                continue
            }
            // This finds the highest existing instance of the same class, or -1 when there is
            // none.
            val at = stack.indexOfLast { it.get().javaClass == type }
            val mode = info?.launchMode ?: ActivityInfo.LAUNCH_MULTIPLE
            // The activity counts as on top only when it is the last entry and singleTop applies,
            // by manifest or by flag. For example, with [Main, Detail] and an intent for Detail
            // with FLAG_ACTIVITY_SINGLE_TOP, at = 1 = lastIndex.
            val top = at == stack.lastIndex && (mode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
            if (at >= 0 && (top || mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE ||
                    intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)) {
                println("launcher: ${type.simpleName} gets the intent")
                // The same activity stays on top: it is paused, given the intent and resumed, with
                // no new instance.
                if (at == stack.lastIndex) stack.last().pause().newIntent(intent).resume()
                else {
                    stack.last().pause()
                    // For example, with [Main, Detail] and a CLEAR_TOP intent for Main, Detail is
                    // stopped and destroyed, and Main is restarted with the intent.
                    while (stack.lastIndex > at) stack.removeAt(stack.lastIndex).stop().destroy()
                    stack.last().restart().newIntent(intent).resume()
                }
            } else {
                println("launcher: ${type.simpleName} started")
                // The old top is paused before the new one is created and stopped once the new one
                // is resumed, in the same order as on a device.
                val below = stack.last().pause()
                stack += Robolectric.buildActivity(type, intent).setup()
                below.stop()
            }
        }
        // The bottom activity is never removed, even when it is finishing, so current() keeps
        // working.
        while (stack.size > 1 && current().isFinishing) {
            val done = stack.removeAt(stack.lastIndex)
            println("launcher: ${done.get().javaClass.simpleName} finished")
            done.pause()
            // The finished activity's result goes to the one now on top. Any failure of that
            // delivery is ignored.
            runCatching { shadowOf(current()).receiveResult(done.get().intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent) }
            // The activity below was stopped when the finished one started, so it needs a restart
            // before its resume.
            stack.last().restart().resume()
            done.stop().destroy()
        }
    }

    /** The windows over the top activity (dialogs, bottom sheets, popups), lowest first. */
    private fun windowsOver(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        // mapNotNull drops names whose window has no root view. The names come in the order they
        // were added, so the lowest window comes first.
        return global.viewRootNames.mapNotNull { global.getRootView(it) }
            .filter { it.isShown && activityOf(it) === current() && it !== current().window.decorView }
    }

    /**
     * This walks the ContextWrapper chain, for example a dialog's themed context, down to the
     * first Activity in it.
     */
    private fun activityOf(view: View): Activity? =
        generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.firstNotNullOfOrNull { it as? Activity }

    /** The window the steps act on: the last dialog, bottom sheet or popup shown, else the top activity's. */
    private fun topWindow(): View = windowsOver().lastOrNull() ?: current().window.decorView

    private fun perform(step: String) {
        // The window is chosen once per step, before the step changes anything.
        val root = topWindow()
        when {
            // An overlay window takes the back key as key events. The activity itself goes through
            // its OnBackPressedDispatcher when it has one, so registered callbacks run.
            step == "back" -> if (root !== current().window.decorView) {
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            } else (current() as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                ?: current().onBackPressed()
            // A value that is not a number throws from toLong.
            step.startsWith("wait:") -> settle(step.removePrefix("wait:").toLong())
            step.startsWith("shot:") -> writePng(File(step.removePrefix("shot:")))
            // The deep link is kept inside the app's package. The next settle builds the activity
            // it starts.
            step.startsWith("deeplink:") -> current().startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(step.removePrefix("deeplink:"))).setPackage(current().packageName)
            )
            step.startsWith("click:") -> if (!Controls.click(root, step.removePrefix("click:"))) println("launcher: nothing to click for '$step'")
            step.startsWith("type:") -> {
                // With limit = 2 the text may itself contain '='. A step without '=' throws on the
                // destructuring.
                val (target, text) = step.removePrefix("type:").split("=", limit = 2)
                Controls.field(root, target)?.setText(text) ?: println("launcher: no field for '$step'")
            }
            // A bare "scroll" passes an empty target to Controls.scroll.
            step.startsWith("scroll:") || step == "scroll" ->
                if (!Controls.scroll(root, step.removePrefix("scroll").removePrefix(":"))) println("launcher: nothing to scroll for '$step'")
            step.startsWith("web:") -> if (!WebSteps.perform(current(), step)) println("launcher: no web page took '$step'")
            step.startsWith("pick:") || step.startsWith("camera:") -> if (!FileSteps.perform(current(), step)) println("launcher: no chooser took '$step'")
            step.startsWith("draw:") -> Controls.find(root, step.removePrefix("draw:"))?.let { Controls.draw(it) }
                ?: println("launcher: nothing to draw on for '$step'")
            step.startsWith("swipe:") -> if (!SwipeSteps.perform(root, step)) println("launcher: nothing to swipe for '$step'")
            step.startsWith("location:") -> {
                // This needs two comma-separated numbers: "location:55.75,37.62" gives lat 55.75
                // and lon 37.62.
                val (lat, lon) = step.removePrefix("location:").split(",").map { it.trim().toDouble() }
                val location = android.location.Location(LocationManager.NETWORK_PROVIDER).apply {
                    // The fix is stamped with the current wall and elapsed times, so it reads as
                    // fresh, with a 20 m accuracy.
                    latitude = lat; longitude = lon; accuracy = 20f; time = System.currentTimeMillis()
                    elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
                }
                shadowOf(current().getSystemService(LocationManager::class.java)).simulateLocation(location)
            }
            step.startsWith("biometric:") -> if (!BiometricSteps.perform(current(), step)) println("launcher: no prompt took '$step'")
            step == "sms" || step.startsWith("sms:") -> if (!ru.ixberix.migrant.launcher.sdkhost.SdkSteps.perform(current(), root, step)) println("launcher: nothing took '$step'")
            step.startsWith("permission:") || step.startsWith("mic:") -> if (!BioSteps.perform(current(), step)) println("launcher: nothing took '$step'")
            step.startsWith("cam:") -> if (!CameraSteps.perform(step)) println("launcher: no picture in '$step'")
            // This branch must come before the device part: HostSteps.prepare returns false for
            // "server", so such a step would otherwise be reported as unknown.
            step.startsWith("host:server=") -> if (!ServerSteps.perform(step)) println("launcher: unknown step '$step'")
            // Each step read here is run, settled and printed like a top-level step. An "ask"
            // among them reads again.
            step == "ask" -> AskSteps.read().forEach { perform(it); settle(2); printScreen(it) }
            // Any other step is tried as a device step, so host: and grant: also work after the
            // start, for example host:usb=on.
            !devicePart(step) -> println("launcher: unknown step '$step'")
        }
    }

    /** The device's own part: `host:` (see HostSteps) and `grant:PERMISSION` (the user allows it in the system's dialog). */
    private fun devicePart(step: String): Boolean = when {
        // HostSteps.prepare returns false for an unknown host: name or state, so such a step is
        // printed as unknown.
        step.startsWith("host:") -> HostSteps.prepare(step)
        step.startsWith("grant:") -> true.also {
            // "grant:CAMERA" becomes "android.permission.CAMERA", while a name with a dot, such as
            // "com.example.PERM", is kept as it is.
            val permission = step.removePrefix("grant:").let { if ('.' in it) it else "android.permission.$it" }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
        }
        step == "biometric:enroll" -> true.also { BiometricSteps.enroll() }
        else -> false
    }

    private fun printScreen(title: String) {
        println("=== screen after: $title (${current().javaClass.simpleName})")
        (current() as? FragmentActivity)?.supportFragmentManager?.fragments?.flatMap { shown(it) }?.takeIf { it.isNotEmpty() }
            ?.let { println("  fragments: ${it.joinToString(", ")}") }
        // The activity's own views come first, then each overlay window, lowest first.
        printViews(current().window.decorView)
        for (window in windowsOver()) {
            // A window is matched to a shown dialog by the dialog's decor view. No match prints
            // the window as a popup.
            val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.window?.decorView === window }
            // The dialog != null check keeps a popup from matching a DialogFragment whose dialog
            // is also null.
            val fragment = dialogFragments().firstOrNull { it.dialog === dialog && dialog != null }
            println("  --- ${if (dialog == null) "popup" else "dialog"}: ${(fragment ?: dialog ?: window).javaClass.simpleName}")
            printViews(window)
        }
    }

    /** "Name" of each resumed, visible fragment, with its shown children as "Parent(Child, ...)". */
    private fun shown(fragment: Fragment): List<String> = if (!fragment.isResumed || !fragment.isVisible) emptyList()
    else listOf(fragment.javaClass.simpleName + fragment.childFragmentManager.fragments.flatMap { shown(it) }
        .let { if (it.isEmpty()) "" else it.joinToString(", ", "(", ")") })

    /**
     * This searches the activity's fragments and, recursively, all their child fragments for
     * DialogFragments.
     */
    private fun dialogFragments(): List<DialogFragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return (current() as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().flatMap { all(it) }.filterIsInstance<DialogFragment>()
    }

    private fun printViews(root: View) {
        for (view in Controls.views(root)) {
            // a resource id has its package in the top byte; View.generateViewId() ids have none and no name
            val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
            // EditText and Button come before TextView because both are TextView subclasses.
            when (view) {
                is EditText -> println("  [field$id] '${view.text}' hint='${view.hint ?: ""}'")
                is Button -> println("  [button$id] ${view.text}")
                is TextView -> if (view.text.isNotBlank()) println("  ${if (view.isClickable || Controls.taps(view)) "[button$id] " else ""}${view.text}")
                is WebView -> { println("  [web$id] ${view.url ?: ""}"); WebSteps.print(view) }
                // a clickable that shows no text of its own (an icon); one with texts is printed by its texts
                else -> if (view.isClickable && id.isNotEmpty() && Controls.views(view).none { it is TextView && it.text.isNotBlank() })
                    println("  [clickable$id]${view.contentDescription?.let { " $it" } ?: ""}")
            }
            (view as? androidx.appcompat.widget.Toolbar)?.menu?.let { menu ->
                (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.forEach { println("  [menu] ${it.title}") }
            }
        }
    }

    /** The top activity with the windows over it, each where its gravity puts it, as the last screen's PNG. */
    private fun writePng(shot: File) {
        val decor = current().window.decorView
        // When the decor has not been laid out, the image falls back to 1080 by 1920.
        val width = decor.width.takeIf { it > 0 } ?: 1080
        val height = decor.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        // The decor is drawn first. The overlays then follow lowest first, so later windows cover
        // earlier ones.
        decor.draw(canvas)
        for (window in windowsOver()) {
            val params = window.layoutParams as? WindowManager.LayoutParams ?: WindowManager.LayoutParams()
            // The dim covers all drawn so far, under the window itself: a dimAmount of 0.6 gives
            // alpha 153 black.
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            val at = Rect()
            // Gravity 0 is taken as top-start. For example, a 1080×600 bottom sheet with BOTTOM
            // gravity on a 1920-high screen lands at top = 1320.
            Gravity.apply(params.gravity.takeIf { it != 0 } ?: (Gravity.TOP or Gravity.START), window.width, window.height, Rect(0, 0, width, height), params.x, params.y, at)
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); window.draw(canvas); canvas.restore()
        }
        // The parent folders are created, so a shot: path into a new folder works.
        shot.absoluteFile.parentFile?.mkdirs()
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("launcher: screen written to ${shot.absolutePath}")
    }

    /** Robolectric's data dir of the app, the one the app's Context gives. */
    private fun dataDir(): File =
        RuntimeEnvironment.getTempDirectory().createIfNotExists(ru.ixberix.migrant.BuildConfig.APPLICATION_ID + "-dataDir").toFile()

    /** The device's storage kept in [dir] goes in before the app starts: the app's data dir and the key store's keys. */
    private fun loadData(dir: File) {
        val app = File(dir, "app")
        // Stored files overwrite the fresh data dir only when an "app" folder was kept before.
        if (app.isDirectory) app.copyRecursively(dataDir(), overwrite = true)
        // The key store is loaded from the "keystore" path in any case.
        AndroidKeyStoreProvider.load(File(dir, "keystore"))
        println(if (app.isDirectory) "launcher: stored data from $dir" else "launcher: no stored data in $dir yet (a new device)")
    }

    /** The app's data dir and keys go back to [dir] once the steps are done, as a device keeps them. */
    private fun saveData(dir: File) {
        android.app.QueuedWork.waitToFinish() // the app's preference writes still pending
        // The old copy is deleted first, because copyRecursively with overwrite would leave files
        // the app has since removed.
        File(dir, "app").deleteRecursively()
        dataDir().copyRecursively(File(dir, "app"), overwrite = true)
        AndroidKeyStoreProvider.save(File(dir, "keystore"))
        println("launcher: stored data kept in $dir")
    }

    companion object {
        /**
         * The system property through which Launcher hands over the steps, separated by newlines.
         */
        const val STEPS = "launcher.steps"
        /**
         * The system property naming the folder where data and keys are kept between starts.
         */
        const val DATA = "launcher.data"
    }
}
