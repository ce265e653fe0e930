/*
 * Hosts the app's bottom-tab navigation on top of the Fenlario activity. One tab list feeds both
 * the tab controller and the navigator configurations Fenlario asks for. The selected tab index is
 * kept in a view model, so it survives activity recreation. onPause and onResume work as a pair:
 * the pause time they share decides whether the visible page is refreshed when the app returns.
 */
package life.enfant.games

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import dev.fenlario.core.turbo.webview.WebViewVersionCompatibility
import dev.fenlario.navigation.activities.FenlarioActivity
import dev.fenlario.navigation.navigator.NavigatorConfiguration
import dev.fenlario.navigation.tabs.FenlarioBottomNavigationController
import dev.fenlario.navigation.tabs.FenlarioBottomTab
import dev.fenlario.navigation.tabs.getNavigatorConfigurations
import dev.fenlario.navigation.util.applyDefaultImeWindowInsets

class MainActivity : FenlarioActivity() {
    private lateinit var bottomNavigationController: FenlarioBottomNavigationController

    /**
     * Lazy, so navigatorConfigurations and initializeBottomTabs share one list, built on first
     * use.
     */
    private val tabs: List<FenlarioBottomTab> by lazy { mainTabs(this) }
    private val viewModel: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate.
        installSplashScreen()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<View>(R.id.root).applyDefaultImeWindowInsets()

        initializeBottomTabs()
        WebViewVersionCompatibility.displayUpdateDialogIfOutdated(this, 120)
    }

    override fun navigatorConfigurations(): List<NavigatorConfiguration> {
        return tabs.getNavigatorConfigurations()
    }

    /**
     * Zero means no pause has happened yet. elapsedRealtime keeps counting during deep sleep and
     * ignores wall-clock changes.
     */
    private var pausedAt: Long = 0L

    override fun onPause() {
        super.onPause()
        pausedAt = SystemClock.elapsedRealtime()
    }

    override fun onResume() {
        super.onResume()
        val away = SystemClock.elapsedRealtime() - pausedAt
        // For example, paused at 1,000,000 ms and resumed at 2,900,000 ms gives away = 1,900,000,
        // which exceeds 1,800,000, so the page refreshes. The very first resume is skipped.
        if (pausedAt > 0 && away > REFRESH_AFTER_BACKGROUND_MS) {
            // The safe calls make this a no-op when no navigator or destination exists yet.
            delegate.currentNavigator?.currentDestination?.refresh(false)
        }
    }

    private fun initializeBottomTabs() {
        bottomNavigationController = FenlarioBottomNavigationController(
            activity = this,
            navigationBar = findViewById(R.id.bottom_nav),
            clearNavigationOnTabReselection = true,
        )
        // Restores the tab that was last selected before recreation.
        bottomNavigationController.load(
            tabs = tabs,
            initialTabIndex = viewModel.selectedTabIndex,
        )
        // Keeps the view model in step, so the next load starts on this tab.
        bottomNavigationController.setOnTabSelectedListener { tabIndex, _ ->
            viewModel.selectedTabIndex = tabIndex
        }
    }

    private companion object {
        /** Tab foregrounds after > 30min trigger an active-tab refresh. */
        const val REFRESH_AFTER_BACKGROUND_MS: Long = 30 * 60 * 1000L
    }
}
