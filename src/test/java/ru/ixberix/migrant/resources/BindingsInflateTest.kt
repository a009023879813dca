/*
 * Finds the generated view binding classes by scanning classpath directories and calls each one's
 * static inflate reflectively, with the app theme and a FragmentActivity as host. Every failure is
 * collected, so one run reports all broken layouts at once. The second test builds a
 * NavigatorProvider by hand, inflates the two navigation graphs, walks them recursively and tries
 * to load each destination's class.
 */
package ru.ixberix.migrant.resources

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.ixberix.migrant.R

/**
 * Every view binding in the build inflates its layout through its own inflate(): a layout that lacks a view the
 * binding looks up, or has one of another type, fails here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingsInflateTest {

    /**
     * Only directory entries are scanned; jars and test output are skipped. A file counts when it
     * ends in Binding.class inside a databinding directory, and its path relative to the root
     * becomes a class name: root/a/b/databinding/XBinding.class gives a.b.databinding.XBinding.
     */
    private fun bindingClasses(): List<String> =
        System.getProperty("java.class.path").split(File.pathSeparator).map(::File)
            .filter { it.isDirectory && !it.path.contains("test-classes") }
            .flatMap { root ->
                root.walk().filter { it.name.endsWith("Binding.class") && it.parentFile.name == "databinding" }
                    .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            }
            .filter { !it.startsWith("androidx.") }

    @Test
    fun everyBindingInflatesItsLayout() {
        // A fragment host, as in the app: a FragmentContainerView with android:name inflates only within one.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        // The graphs' screens need the app's DI; they stand here as plain fragments (this test is about layouts).
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // androidx fragments, such as a nav host named in a layout, are made normally. Any
            // other name becomes a bare Fragment, so app fragment constructors and injection never
            // run.
            override fun instantiate(loader: ClassLoader, name: String): Fragment =
                if (name.startsWith("androidx.")) super.instantiate(loader, name) else Fragment()
        }
        // Layouts are inflated under the app theme, so the theme attributes they reference resolve
        // as they do in the app.
        val context = ContextThemeWrapper(activity, R.style.Theme_AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        val names = bindingClasses()
        for (name in names) {
            val binding = Class.forName(name)
            // A failure records only the innermost cause. generateSequence follows cause links to
            // the end, so the reflective InvocationTargetException wrapper is dropped.
            runCatching {
                // Bindings whose layout has a single root get inflate(LayoutInflater, ViewGroup,
                // boolean); it is called with no parent. Otherwise, as view binding generates for
                // merge layouts, only inflate(LayoutInflater, ViewGroup) exists, and it needs a
                // real parent, so a fresh FrameLayout is passed.
                val simple = binding.methods.firstOrNull {
                    it.name == "inflate" && it.parameterTypes.contentEquals(
                        arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    )
                }
                if (simple != null) {
                    simple.invoke(null, inflater, null, false)
                } else {
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                }
            }.onFailure { failures += "$name: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // Without this check, a scan that found nothing would leave failures empty and the test
        // would pass.
        assertTrue("no bindings found", names.isNotEmpty())
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    /** The two navigation roots (activity and root page) inflate, and every screen they lead to is a class of the build. */
    @Test
    fun everyNavigationDestinationIsAClassOfTheBuild() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppTheme)
        // The activity is only built, never created. Its fragment manager serves just to construct
        // the fragment navigators.
        val fragments = Robolectric.buildActivity(FragmentActivity::class.java).get().supportFragmentManager
        // NavInflater looks up a navigator by each destination's element name, so every kind used
        // in the graphs must be registered here, or inflation throws.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(ActivityNavigator(context))
            addNavigator(FragmentNavigator(context, fragments, android.R.id.content))
            addNavigator(DialogFragmentNavigator(context, fragments))
        }
        val missing = mutableListOf<String>()
        // Nested graphs are walked child by child. A destination of another navigator type, or an
        // activity without a component, has no name and is listed as missing.
        fun walk(node: NavDestination) {
            val name = when (node) {
                is NavGraph -> return node.forEach(::walk)
                is FragmentNavigator.Destination -> node.className
                is DialogFragmentNavigator.Destination -> node.className
                is ActivityNavigator.Destination -> node.component?.className
                else -> null
            }
            // With initialize set to false the class is only loaded, so its static initializers
            // don't run.
            if (name == null || runCatching { Class.forName(name, false, javaClass.classLoader) }.isFailure) {
                missing += "${node.displayName}: $name"
            }
        }
        for (graph in listOf(R.navigation.nav_main_activity, R.navigation.nav_root_page)) {
            walk(NavInflater(context, provider).inflate(graph))
        }
        assertTrue(missing.joinToString("\n"), missing.isEmpty())
    }
}
