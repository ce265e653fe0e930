package life.enfant.games

import android.app.Application
import dev.fenlario.core.bridge.BridgeComponentFactory
import dev.fenlario.core.config.Fenlario
import dev.fenlario.core.logging.FenlarioLogLevel
import dev.fenlario.core.turbo.config.PathConfiguration
import dev.fenlario.navigation.config.registerBridgeComponents
import dev.fenlario.navigation.config.registerFragmentDestinations
import dev.fenlario.navigation.config.registerRouteDecisionHandlers
import dev.fenlario.navigation.config.setDefaultFragmentDestination
import dev.fenlario.navigation.fragments.FenlarioWebBottomSheetFragment
import dev.fenlario.navigation.routing.AppNavigationRouteDecisionHandler
import dev.fenlario.navigation.routing.BrowserTabRouteDecisionHandler
import dev.fenlario.navigation.routing.SystemNavigationRouteDecisionHandler
import life.enfant.games.bridge.HapticComponent
import life.enfant.games.bridge.ShareComponent
import life.enfant.games.routing.OutboundLinkRouteDecisionHandler

class KidGamesApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        // Runs once per process before any activity is created, so every Fenlario setting below is
        // in place before MainActivity builds its navigators.
        configureFenlario()
    }

    private fun configureFenlario() {
        // Identifies the Android app in the WebView user agent.
        Fenlario.config.applicationUserAgentPrefix = "KidGames Android/1.1;"
        // Remote WebView inspection and Fenlario logging are both off.
        Fenlario.config.webViewDebuggingEnabled = false
        Fenlario.config.logger.logLevel = FenlarioLogLevel.NONE

        // Any route whose path configuration names no registered destination opens in WebFragment.
        Fenlario.setDefaultFragmentDestination(WebFragment::class)

        Fenlario.registerFragmentDestinations(
            WebFragment::class,
            FenlarioWebBottomSheetFragment::class,
        )

        // These names must match the bridge component names the web pages register.
        Fenlario.registerBridgeComponents(
            BridgeComponentFactory("share", ::ShareComponent),
            BridgeComponentFactory("haptic", ::HapticComponent),
        )

        // Handlers are consulted in this order and the first match decides, so the outbound-link
        // handler gets first claim over the built-in ones.
        Fenlario.registerRouteDecisionHandlers(
            OutboundLinkRouteDecisionHandler(),
            AppNavigationRouteDecisionHandler(),
            BrowserTabRouteDecisionHandler(),
            SystemNavigationRouteDecisionHandler(),
        )

        // PathConfiguration loads from a bundled asset first, then refreshes
        // from the server.
        Fenlario.loadPathConfiguration(
            context = this,
            location = PathConfiguration.Location(
                assetFilePath = "json/path-configuration.json",
                remoteFileUrl = Server.url("/configurations/android_v1.json"),
            ),
        )
    }
}
