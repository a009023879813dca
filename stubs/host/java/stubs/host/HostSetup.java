// The host's set-up before Robolectric creates the manifest's application (tests and the launcher alike): a
// Robolectric plugin, found through META-INF/services. It installs the device parts Robolectric lacks (the
// "AndroidKeyStore" provider, a device's ANDROID_ID, which a device always has) and loads KmLogging's JVM build (the one served) in the order that build needs:
// its PlatformLogger reaches KmLogging while KmLogging.kt's loggers are still being made, so a first
// logging() call would fail unless KmLogging is loaded first.
// A device installs the manifest's content providers (androidx.startup's InitializationProvider, which runs the
// manifest's initializers) after attaching the application and before its onCreate. Robolectric does that only when
// its test environment is told to (AndroidTestEnvironment.setInstallContentProviders, which no runner calls), so this
// tells the environments of the runner's sandboxes to, when the test runs the manifest's application (a test that
// gives another application class, a bare android.app.Application, runs no app of the manifest).
// A device's default network is up, validated and no VPN; Robolectric's default network has no capabilities, so the
// app's NetworkMonitor took the device as offline. This gives it what a device's has (a test may take them away).
package stubs.host;

import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Security;
import java.util.Map;
import org.lighthousegames.logging.KmLogging;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.inject.Injector;

public final class HostSetup implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Each sandbox (class loader) puts in its own, so the KeyGenParameterSpec it reads is the app's.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5d2f8a1c9e3b7046");
        KmLogging.INSTANCE.isLoggingError();
        installContentProviders();
        validatedNetwork();
    }

    /** ShadowConnectivityManager keeps its networks in static state, reset after each test. */
    private static void validatedNetwork() {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        ShadowNetworkCapabilities shadowCaps = Shadow.extract(caps);
        shadowCaps.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowCaps.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowCaps.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        try {
            ShadowConnectivityManager connectivity = new ShadowConnectivityManager();
            Method active = ShadowConnectivityManager.class.getDeclaredMethod("getActiveNetwork");
            active.setAccessible(true);
            connectivity.setNetworkCapabilities((Network) active.invoke(connectivity), caps);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot set the device's network capabilities", e);
        }
    }

    /** Robolectric's default runner keeps one SandboxManager in its injector; each sandbox has its environment. */
    private static void installContentProviders() {
        Config config = ConfigurationRegistry.get(Config.class);
        boolean manifestApp = config == null || config.application() == Config.DEFAULT_APPLICATION;
        try {
            Field injector = RobolectricTestRunner.class.getDeclaredField("DEFAULT_INJECTOR");
            injector.setAccessible(true);
            SandboxManager manager = ((Injector) injector.get(null)).getInstance(SandboxManager.class);
            Field sandboxes = SandboxManager.class.getDeclaredField("sandboxesByKey");
            sandboxes.setAccessible(true);
            synchronized (manager) {
                for (Object sandbox : ((Map<?, ?>) sandboxes.get(manager)).values()) {
                    Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
                    env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, manifestApp);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot tell Robolectric to install the manifest's content providers", e);
        }
    }
}
