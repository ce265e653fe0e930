// Stand-in for Android's launcher, the device's part (not a test): starts the manifest's launcher
// activity under Robolectric as a tap on the app's icon would, and prints what the screen holds.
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
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val views = Robolectric.buildActivity(activity, intent).setup().get().window.decorView.all()
        val tabs = views.filterIsInstance<BottomNavigationView>().first().menu.children
        val page = views.filterIsInstance<WebView>().first { it.isShown }
        println("Tabs: " +
            tabs.joinToString { if (it.isChecked) "[${it.title}]" else "${it.title}" } +
            "\nWeb view: ${page.url}\nUser agent: ${page.settings.userAgentString}")
    }

    private fun View.all(): Sequence<View> = sequenceOf(this) + (this as? ViewGroup)?.children?.flatMap { it.all() }.orEmpty()
}
