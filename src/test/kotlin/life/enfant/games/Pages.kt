package life.enfant.games

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.isVisible
import com.google.android.material.bottomnavigation.BottomNavigationView
import dev.fenlario.core.bridge.BridgeDelegate
import dev.fenlario.navigation.fragments.FenlarioWebFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// The app as its launcher starts it, and what a page's WebView would do.
fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()

val MainActivity.page get() = delegate.currentNavigator!!.currentDestination as WebFragment
val MainActivity.tabs get() = findViewById<BottomNavigationView>(R.id.bottom_nav)
val FenlarioWebFragment.webView
    get() = requireView().findViewById<ViewGroup>(dev.fenlario.navigation.R.id.fenlario_webView_container)
        .getChildAt(0) as WebView
val FenlarioWebFragment.appBarShown get() = requireView().findViewById<View>(dev.fenlario.navigation.R.id.app_bar).isVisible

fun FenlarioWebFragment.tap(url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)

fun FenlarioWebFragment.post(json: String) {
    (shadowOf(webView).getJavascriptInterface("FenlarioNative") as BridgeDelegate<*>).postMessage(json)
    shadowOf(Looper.getMainLooper()).idle()
}
