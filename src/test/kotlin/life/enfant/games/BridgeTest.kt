package life.enfant.games

import android.content.Intent
import android.view.HapticFeedbackConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    private fun connect(url: String) =
        """{"component":"share","event":"connect","data":{"title":"Atelier","url":"$url"}}"""

    @Test
    fun shareShowsItsItemAndSharesThePage() {
        val controller = launch()
        val activity = controller.get()
        val page = activity.page
        val item = page.toolbarForNavigation()!!.menu.findItem(R.id.menu_share)
        page.post(connect(" "))
        assertFalse(item.isVisible)
        page.post(connect("https://app.example/ateliers/1"))
        assertTrue(item.isVisible)

        page.toolbarForNavigation()!!.menu.performIdentifierAction(R.id.menu_share, 0)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        assertEquals("Atelier\nhttps://app.example/ateliers/1", send.getStringExtra(Intent.EXTRA_TEXT))

        controller.pause().stop()
        assertFalse(item.isVisible)
    }

    @Test
    fun hapticTapPlaysAndUnknownComponentsChangeNothing() {
        val activity = launch().get()
        val page = activity.page
        page.post("""{"component":"camera","event":"connect","data":{"url":"https://app.example/"}}""")
        assertFalse(page.toolbarForNavigation()!!.menu.findItem(R.id.menu_share).isVisible)
        assertNull(shadowOf(activity).nextStartedActivity)

        page.post("""{"component":"haptic","event":"tap"}""")
        assertEquals(HapticFeedbackConstants.CONFIRM, shadowOf(page.requireView()).lastHapticFeedbackPerformed())
    }
}
