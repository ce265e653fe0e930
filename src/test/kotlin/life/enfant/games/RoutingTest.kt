package life.enfant.games

import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent
import dev.fenlario.navigation.fragments.FenlarioWebBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoutingTest {
    @Test
    fun sameHostLinkPushesAPageThatBackPops() {
        val activity = launch().get()
        val start = activity.page
        assertFalse(start.appBarShown)
        start.tap("https://app.example/activites/7")
        assertEquals("https://app.example/activites/7", activity.page.webView.url)
        assertTrue(activity.page.appBarShown)
        assertTrue(start.isHidden)

        activity.onBackPressedDispatcher.onBackPressed()
        assertSame(start, activity.page)
        assertFalse(start.isHidden)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linksOutOfTheAppGoToABrowserTabOrTheSystem() {
        val activity = launch().get()
        val start = activity.page
        for ((url, browserTab) in listOf(
            "https://app.example/go/x" to true,
            "https://elsewhere.example/jeux" to true,
            "mailto:parents@app.example" to false,
        )) {
            start.tap(url)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
            assertEquals(browserTab, intent.hasExtra(CustomTabsIntent.EXTRA_SESSION))
            assertSame(start, activity.page)
        }
        start.tap("https://app.example/gox")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("https://app.example/gox", activity.page.webView.url)
    }

    @Test
    fun modalPathOpensTheBottomSheet() {
        val activity = launch().get()
        activity.page.tap("https://app.example/activites/new")
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FenlarioWebBottomSheetFragment>().single()
        assertTrue(sheet.requireDialog().isShowing)
        val page = sheet.childFragmentManager.fragments.single() as WebFragment
        assertEquals("https://app.example/activites/new", page.webView.url)
        assertTrue(page.appBarShown)
    }
}
