package ru.ixberix.migrant.resources

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.ixberix.migrant.R

/**
 * Every view binding in the build inflates its layout through its own inflate(): a layout that lacks a view the
 * binding looks up, or has one of another type, fails here.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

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
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        val names = bindingClasses()
        for (name in names) {
            val binding = Class.forName(name)
            runCatching {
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
            }.onFailure { failures += "$name: ${(it.cause ?: it)}" }
        }
        assertTrue("no bindings found", names.isNotEmpty())
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
