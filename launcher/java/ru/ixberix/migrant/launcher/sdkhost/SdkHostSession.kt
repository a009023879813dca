package ru.ixberix.migrant.launcher.sdkhost

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import ru.ixberix.migrant.launcher.LauncherSession
import ru.welsatec.container.utils.extractTcbConfigFromJson

/**
 * The launcher's session with the example host (-Dlauncher.host=sdk): the same steps, print and PNG as the app's
 * start, with [SdkHostApp] as the application and [SdkHostActivity] as the launcher activity. A device would read
 * the activity and its deeplink filter (the config's deeplinkScheme) from the example's manifest; here they are
 * given to the package manager.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = SdkHostApp::class)
class SdkHostSession : LauncherSession() {

    override fun declareHost(app: Application): Intent {
        val component = ComponentName(app, SdkHostActivity::class.java)
        val pm = shadowOf(app.packageManager)
        pm.addOrUpdateActivity(ActivityInfo().apply {
            name = component.className; packageName = app.packageName; applicationInfo = app.applicationInfo
            launchMode = ActivityInfo.LAUNCH_SINGLE_TASK; exported = true
        })
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme(extractTcbConfigFromJson(app).application.deeplinkScheme)
        })
        return Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
    }
}
