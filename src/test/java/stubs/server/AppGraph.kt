package stubs.server

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import java.io.Closeable
import java.lang.reflect.ParameterizedType
import javax.inject.Provider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import ru.ixberix.migrant.DaggerApp_HiltComponents_SingletonC

/**
 * Test side of the server stand-in: routes the app's hosts to it ([AppServer.routeAppHosts]) and takes the app's
 * objects from its own Dagger component (the application's, or one built on the test application), so they are
 * joined as the program joins them. [get] finds the binding of a type in the view-model component, then the
 * singleton one (Dagger keeps them as private providers and methods).
 */
class AppGraph : Closeable {
    val server: AppServer = AppServer.routeAppHosts()
    val app: Application = RuntimeEnvironment.getApplication()
    private val singleton: Any = (app as? GeneratedComponentManager<*>)?.generatedComponent()
        ?: DaggerApp_HiltComponents_SingletonC.builder().applicationContextModule(ApplicationContextModule(app)).build()
    private val viewModelC: Any by lazy {
        val holder = SavedStateHandleHolder::class.java.declaredConstructors.single().run { isAccessible = true; newInstance(*arrayOf<Any?>(null)) }
        val retained = singleton.call("retainedComponentBuilder").call("savedStateHandleHolder", holder).call("build")
        Class.forName(singleton.javaClass.name.replace("SingletonCImpl", "ViewModelCBuilder"))
            .declaredConstructors.single().run { isAccessible = true; newInstance(singleton, retained) }
            .call("savedStateHandle", SavedStateHandle()).call("viewModelLifecycle", RetainedLifecycleImpl()).call("build")
    }

    private fun Any.call(name: String, vararg args: Any): Any =
        javaClass.methods.first { it.name == name && it.parameterCount == args.size }.apply { isAccessible = true }.invoke(this, *args)

    inline fun <reified T> get(): T = find(T::class.java)

    fun <T> find(type: Class<T>): T {
        for (c in listOf(viewModelC, singleton)) {
            c.javaClass.declaredMethods.firstOrNull { it.parameterCount == 0 && it.returnType == type }?.let {
                it.isAccessible = true
                return type.cast(it.invoke(c))
            }
            c.javaClass.declaredFields.firstOrNull { f ->
                Provider::class.java.isAssignableFrom(f.type) &&
                    (f.genericType as? ParameterizedType)?.actualTypeArguments?.singleOrNull() == type
            }?.let {
                it.isAccessible = true
                return type.cast((it.get(c) as Provider<*>).get())
            }
        }
        error("the app's component has no binding of ${type.name}")
    }

    /** What the server stand-in answers on its test hook [path]. */
    fun hook(path: String) = java.net.URL("http://127.0.0.1:${server.port()}/__stub/$path").readText()

    /** What a person reads off the captcha picture of [session] (the stand-in's test hook). */
    fun captchaAnswer(session: String) = Regex("\"answer\"\\s*:\\s*\"(\\d+)\"").find(hook("captcha?session=$session"))!!.groupValues[1]

    /** The stand-in's today (it counts trip and check days in Moscow time). */
    fun today(): java.time.LocalDate = Store.today()

    override fun close() = server.stop()
}

/**
 * Base of test classes whose app must find its hosts routed from its first start (it makes its translations client
 * as it starts, before a test's own set-up runs): [server] routed before the class's first test, stopped after its last.
 */
abstract class AppHostsRouted {
    companion object {
        lateinit var server: AppServer

        @BeforeClass @JvmStatic fun routeHosts() { server = AppServer.routeAppHosts() }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
