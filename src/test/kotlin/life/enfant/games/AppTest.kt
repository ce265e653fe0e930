/*
 * Robolectric tests that launch MainActivity and check its behaviour through the page that the
 * current navigator shows. The private helpers reach that page's WebView and views. `tap` plays a
 * link tap by calling the WebView client directly. `post` sends a bridge message through the
 * "FenlarioNative" JavaScript interface. The tests cover tabs, link routing, back navigation, the
 * share and haptic messages, the error view, reloading after time away and the WebView update
 * dialog.
 */
package life.enfant.games

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import com.google.android.material.bottomnavigation.BottomNavigationView
import dev.fenlario.core.bridge.BridgeDelegate
import dev.fenlario.navigation.R as FenlarioR
import dev.fenlario.navigation.fragments.FenlarioWebBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/**
 * setup() takes the activity through create, start and resume and makes it visible, so every test
 * begins with a page already loaded.
 */
private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()

/**
 * Throws if no tab has chosen a navigator yet, or if the navigator's top page is not a
 * WebFragment.
 */
private val MainActivity.page get() = delegate.currentNavigator!!.currentDestination as WebFragment
private val MainActivity.tabs get() = findViewById<BottomNavigationView>(R.id.bottom_nav)
/**
 * The page's WebView is taken as the first child of the container.
 */
private val WebFragment.webView get() = find<ViewGroup>(FenlarioR.id.fenlario_webView_container).getChildAt(0) as WebView
private val WebFragment.url get() = webView.url
private val WebFragment.appBarShown get() = find<View>(FenlarioR.id.app_bar).isShown
private val WebFragment.shareShown get() = toolbarForNavigation()!!.menu.findItem(R.id.menu_share).isVisible

private fun <V : View> WebFragment.find(id: Int) = requireView().findViewById<V>(id)

/**
 * Plays a link tap on the page, so the page's routing decides where the URL goes instead of the
 * WebView loading it.
 */
private fun WebFragment.tap(url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)

private fun WebFragment.post(message: String) {
    (shadowOf(webView).getJavascriptInterface("FenlarioNative") as BridgeDelegate<*>).postMessage(message)
    // The bridge handles each message in a task posted to the main looper, so the looper is idled
    // to run it before the test asserts anything.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun startShowsFiveTabsAndVisitsTheFirst() {
        val activity = launch().get()
        // getItem throws if the bar holds fewer than five items.
        val titles = (0..4).map { activity.tabs.menu.getItem(it).title.toString() }
        assertEquals(listOf("Activités", "Carte", "Favoris", "Plannings", "Compte"), titles)
        assertEquals("https://app.example/", activity.page.url)
        assertTrue(activity.page.webView.settings.userAgentString.startsWith("KidGames Android/1.1; "))
    }

    @Test
    fun tabsShowTheirNavigatorsAndKeepTheSelection() {
        val controller = launch()
        val activity = controller.get()
        // Item ids equal tab indices, so id 1 is the second tab; its page must be shown and the
        // activities host hidden.
        activity.tabs.selectedItemId = 1
        assertTrue(activity.page.webView.isShown && !activity.findViewById<View>(R.id.activities_navigator_host).isShown)
        activity.page.tap("https://app.example/activites/3")
        // Selecting the same tab again must bring back that tab's first page in place of the
        // tapped one, and recreating the activity must keep both the tab and the page.
        activity.tabs.selectedItemId = 1
        assertEquals("https://app.example/activites?view=map", activity.page.url)
        assertEquals("https://app.example/activites?view=map", controller.recreate().get().page.url)
    }

    @Test
    fun linkTapsAreRoutedByTheFirstMatchingHandler() {
        val activity = launch().get()
        for (url in listOf("https://app.example/go/x", "https://ailleurs.example/", "mailto:parents@app.example")) {
            activity.page.tap(url)
            val intent = shadowOf(activity).nextStartedActivity
            // Each URL must leave as ACTION_VIEW with the URL as data. Only the two https URLs
            // carry the Custom Tabs session extra, so the mailto link goes out as a plain view
            // intent.
            assertEquals(listOf(Intent.ACTION_VIEW, url, url.startsWith("https")),
                listOf(intent.action, intent.dataString, intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)))
        }
        // None of the three taps pushed a page.
        assertTrue(activity.page.navigator.isAtStartDestination)
        // "/gox" differs from "/go/x" only by the slash and must stay in the app.
        activity.page.tap("https://app.example/gox")
        assertEquals("https://app.example/gox", activity.page.url)
        activity.page.tap("https://app.example/activites/new")
        // "/activites/new" must open exactly one bottom sheet holding one WebFragment, and that
        // page shows an app bar.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FenlarioWebBottomSheetFragment>().single()
        val modal = sheet.childFragmentManager.fragments.single() as WebFragment
        assertEquals("https://app.example/activites/new", modal.url)
        assertTrue(modal.appBarShown)
    }

    @Test
    fun appBarShowsOnPushedPagesAndBackPopsThem() {
        val activity = launch().get()
        val start = activity.page
        start.tap("https://app.example/activites/7")
        // A pushed page shows the app bar while the start page is hidden under it.
        assertTrue(activity.page.appBarShown && start.isHidden)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.page === start && start.isVisible && !start.appBarShown)
        // A second back on the start page has nothing to pop and must finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareShowsItsItemForAPageWithAUrl() {
        val controller = launch()
        val page = controller.get().page
        val connect = """{"component":"share","event":"connect","data":{"title":"Atelier","url":"%s"}}"""
        // A blank URL must not reveal the share item.
        page.post(connect.format(" "))
        assertTrue(!page.shareShown)
        page.post(connect.format("https://app.example/ateliers/1"))
        page.toolbarForNavigation()!!.menu.performIdentifierAction(R.id.menu_share, 0)
        val chooser = shadowOf(controller.get()).nextStartedActivity
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        // The chooser wraps a text intent whose text is the title, a newline and the URL.
        assertEquals(Intent.ACTION_CHOOSER to "Atelier\nhttps://app.example/ateliers/1", chooser.action to text)
        assertTrue(page.shareShown)
        // Stopping the activity must hide the share item again.
        controller.pause().stop()
        assertTrue(!page.shareShown)
    }

    @Test
    fun hapticTapPlaysAndUnknownComponentsAreIgnored() {
        val page = launch().get().page
        // The "camera" component is not one the page handles, so the message must change nothing.
        page.post("""{"component":"camera","event":"connect","data":{"url":"https://app.example/"}}""")
        assertTrue(!page.shareShown)
        page.post("""{"component":"haptic","event":"tap"}""")
        assertEquals(HapticFeedbackConstants.CONFIRM, shadowOf(page.view).lastHapticFeedbackPerformed())
    }

    @Test
    fun failedVisitShowsTheErrorViewAndRetryReloads() {
        val page = launch().get().page
        val client = shadowOf(page.webView).webViewClient
        client.onReceivedError(page.webView, -2, "net::ERR_NAME_NOT_RESOLVED", page.url)
        // A finished load after a failure must keep the error view and leave the WebView hidden.
        client.onPageFinished(page.webView, page.url)
        assertEquals("net::ERR_NAME_NOT_RESOLVED", page.find<TextView>(R.id.error_description).text)
        assertTrue(!page.webView.isShown)
        page.find<View>(R.id.error_retry).performClick()
        // Retry must remove the error description and reload the WebView exactly once.
        assertEquals(null to 1, page.find<View>(R.id.error_description) to shadowOf(page.webView).reloadInvocations)
        client.onPageFinished(page.webView, page.url)
        assertTrue(page.webView.isShown)
    }

    @Test
    fun onlyMoreThanThirtyMinutesAwayReloads() {
        val controller = launch()
        // The reload count adds up on the same WebView. Expecting 0 and then 1 means the 29-minute
        // pause reloaded nothing and the later 31-minute pause reloaded once.
        for ((minutes, reloads) in listOf(29L to 0, 31L to 1)) {
            controller.pause()
            ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes))
            controller.resume()
            assertEquals(reloads, shadowOf(controller.get().page.webView).reloadInvocations)
        }
    }

    @Test
    fun outdatedWebViewAsksForAnUpdate() {
        // The major versions are 130 and 100, and only 100 must bring up the dialog. The version
        // the app requires is therefore above 100 and at most 130.
        for ((version, shown) in listOf("130.0.6723.58" to false, "100.0.4896.127" to true)) {
            ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { versionName = version })
            launch()
            assertEquals(shown, ShadowDialog.getLatestDialog()?.isShowing == true)
        }
    }
}
