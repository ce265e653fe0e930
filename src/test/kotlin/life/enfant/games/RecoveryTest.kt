package life.enfant.games

import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.isVisible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecoveryTest {
    @Test
    @Suppress("DEPRECATION")
    fun failedVisitShowsTheErrorViewAndRetryReloads() {
        val page = launch().get().page
        val webView = page.webView
        val client = shadowOf(webView).webViewClient
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", webView.url)
        client.onPageFinished(webView, webView.url)
        assertEquals("net::ERR_NAME_NOT_RESOLVED", page.requireView().findViewById<TextView>(R.id.error_description).text)
        assertFalse(webView.isVisible)

        page.requireView().findViewById<View>(R.id.error_retry).performClick()
        assertNull(page.requireView().findViewById(R.id.error_description))
        assertEquals(1, shadowOf(webView).reloadInvocations)
        client.onPageFinished(webView, webView.url)
        assertTrue(webView.isVisible)
    }

    @Test
    fun onlyMoreThanThirtyMinutesAwayReloads() {
        val controller = launch()
        val webView = controller.get().page.webView
        for ((minutes, reloads) in listOf(29L to 0, 31L to 1)) {
            controller.pause()
            ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes))
            controller.resume()
            assertEquals(reloads, shadowOf(webView).reloadInvocations)
        }
    }

    @Test
    fun outdatedWebViewAsksForAnUpdate() {
        for ((version, shown) in listOf("130.0.6723.58" to false, "100.0.4896.127" to true)) {
            ShadowWebView.setCurrentWebViewPackage(
                PackageInfo().apply { packageName = "com.google.android.webview"; versionName = version },
            )
            launch()
            assertEquals(shown, ShadowDialog.getLatestDialog()?.isShowing == true)
        }
    }
}
