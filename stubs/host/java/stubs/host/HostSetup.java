// The host's set-up before Robolectric creates the manifest's application (tests and the launcher alike): a
// Robolectric plugin, found through META-INF/services. It installs the device parts Robolectric lacks (the
// "AndroidKeyStore" provider, a device's ANDROID_ID, which a device always has) and loads KmLogging's JVM build (the one served) in the order that build needs:
// its PlatformLogger reaches KmLogging while KmLogging.kt's loggers are still being made, so a first
// logging() call would fail unless KmLogging is loaded first.
package stubs.host;

import android.provider.Settings;
import java.security.Security;
import org.lighthousegames.logging.KmLogging;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public final class HostSetup implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Each sandbox (class loader) puts in its own, so the KeyGenParameterSpec it reads is the app's.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5d2f8a1c9e3b7046");
        KmLogging.INSTANCE.isLoggingError();
    }
}
