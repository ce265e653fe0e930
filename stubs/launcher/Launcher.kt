// Stand-in for Android's launcher, the device's part (not a test): starts the manifest's launcher
// activity under Robolectric as a tap on the app's icon would, and prints what the screen holds.
// The README's start command runs it.
package launcher

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        val views = activity.window.decorView.all()
        val tabs = views.filterIsInstance<BottomNavigationView>().first()
        val webView = views.filterIsInstance<WebView>().first { it.isShown }
        println("Application: ${context.javaClass.name}, activity: ${activity.javaClass.name}")
        println("Tabs: ${tabs.menu.children.joinToString { it.title!! }}")
        println("Selected tab: ${tabs.menu.findItem(tabs.selectedItemId).title}")
        println("Web view: ${webView.url}")
        println("User agent: ${webView.settings.userAgentString}")
    }

    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
}
