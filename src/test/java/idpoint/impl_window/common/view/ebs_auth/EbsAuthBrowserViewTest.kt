/*
 * Checks that the sign-in web views grant the camera only to pages whose origin has the host of
 * the URL passed to authenticate. This is checked both in the standalone EBS view and in the one
 * held by the ESIA view. A context wrapper supplies the presentation and UI hosts that the views
 * look up, filled with interface stubs built by a recursive dynamic proxy. A fake permission
 * request records what the view's chrome client grants.
 */
package idpoint.impl_window.common.view.ebs_auth

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.ContextThemeWrapper
import android.webkit.PermissionRequest
import com.google.android.material.R
import idpoint.impl_window.common.common.Kit
import idpoint.impl_window.common.common.PresentationContext
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.common.UIContext
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.common.XContext
import idpoint.impl_window.common.helper.SceneContextImpl
import idpoint.impl_window.common.view.esia_auth.EsiaAuthBrowserBaseView
import java.lang.reflect.Proxy
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The EBS sign-in browsers' answer to a page asking for the camera. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EbsAuthBrowserViewTest {

    /** An application context carrying a kit whose instruments do nothing and plain colours. */
    private class Host(base: Context) : ContextWrapper(base), PresentationContextHost, UIContextHost {
        override val presentationContext = object : PresentationContext {
            override val kit = stub(Kit::class.java) as Kit
        }
        override val context = stub(UIContext::class.java) as UIContext
        /**
         * Returning itself lets code that reaches the application context from the view find these
         * two hosts.
         */
        override fun getApplicationContext() = this
    }

    private class CameraRequest(private val origin: String) : PermissionRequest() {
        /**
         * Stays null unless grant is called; deny leaves it null, which is what the null
         * assertions read.
         */
        var granted: Array<String>? = null
        override fun getOrigin(): Uri = Uri.parse(origin)
        override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
        override fun grant(resources: Array<String>) { granted = resources }
        override fun deny() {}
    }

    @Test
    fun cameraOnlyForTheAuthenticationHost() {
        val host = Host(RuntimeEnvironment.getApplication())
        val view = EbsAuthBrowserView(XContext(ContextThemeWrapper(host, R.style.Theme_MaterialComponents_Light), SceneContextImpl()))
        // The query names a second host as the redirect target; only the URL's own host is
        // expected to get the camera.
        view.ebsAuthView.authenticate("https://ebs.example.ru/auth?redirect_uri=https%3A%2F%2Fesia.example.ru%2Febs") {}
        val client = view.ebsAuthView.webChromeClient!!
        assertNotNull(CameraRequest("https://ebs.example.ru").also { client.onPermissionRequest(it) }.granted)
        // a page from another https host, as one framed by or linked from the service
        assertNull(CameraRequest("https://news.example.com").also { client.onPermissionRequest(it) }.granted)
    }

    @Test
    fun esiaWindowsEbsPageGetsTheCameraOnlyFromTheAuthenticationHost() {
        val host = Host(RuntimeEnvironment.getApplication())
        val view = EsiaAuthBrowserBaseView(XContext(ContextThemeWrapper(host, R.style.Theme_MaterialComponents_Light), SceneContextImpl()))
        // Same check through the view nested in the ESIA window, here with no redirect parameter.
        view.ebsAuthView.authenticate("https://ebs.example.ru/auth") {}
        val client = view.ebsAuthView.webChromeClient!!
        assertNotNull(CameraRequest("https://ebs.example.ru").also { client.onPermissionRequest(it) }.granted)
        assertNull(CameraRequest("https://news.example.com").also { client.onPermissionRequest(it) }.granted)
    }

    private companion object {
        /**
         * Builds an object of any interface whose methods return further stubs for interface
         * types, a colour resource id for Int, and null otherwise. This way chained lookups
         * through the kit end in a usable value instead of failing.
         */
        fun stub(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            when {
                method.returnType.isInterface -> stub(method.returnType)
                method.returnType == Int::class.javaPrimitiveType -> android.R.color.black // resource ids
                else -> null
            }
        }
    }
}
