package life.enfant.games

import androidx.core.view.children
import androidx.core.view.isVisible
import android.view.View
import dev.fenlario.core.config.Fenlario
import dev.fenlario.core.logging.FenlarioLogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsFiveTabsAndVisitsTheFirst() {
        val activity = launch().get()
        assertEquals(FenlarioLogLevel.NONE, Fenlario.config.logger.logLevel)
        assertEquals("modal", Fenlario.pathConfiguration.properties(Server.url("/activites/new"))["context"])
        val titles = activity.tabs.menu.children.map { it.title.toString() }.toList()
        assertEquals(listOf("Activités", "Carte", "Favoris", "Plannings", "Compte"), titles)
        val webView = activity.page.webView
        assertEquals("https://app.example/", webView.url)
        assertTrue(webView.settings.userAgentString.startsWith("KidGames Android/1.1; "))
        assertTrue(webView.settings.userAgentString.endsWith("bridge-components: [share haptic]"))
    }

    @Test
    fun tabsShowTheirNavigatorsAndKeepTheSelection() {
        val controller = launch()
        controller.get().tabs.selectedItemId = 1
        val activity = controller.get()
        assertEquals("https://app.example/activites?view=map", activity.page.webView.url)
        assertTrue(activity.findViewById<View>(R.id.map_navigator_host).isVisible)
        assertFalse(activity.findViewById<View>(R.id.activities_navigator_host).isVisible)

        activity.page.tap("https://app.example/activites/3")
        activity.tabs.selectedItemId = 1
        assertEquals("https://app.example/activites?view=map", activity.page.webView.url)

        controller.recreate()
        assertEquals(1, controller.get().tabs.selectedItemId)
        assertEquals("https://app.example/activites?view=map", controller.get().page.webView.url)
    }
}
