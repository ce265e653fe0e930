// Stand-in for the web-shell library: what the app registers for its navigators.
package dev.fenlario.navigation.config

import androidx.fragment.app.Fragment
import dev.fenlario.core.bridge.BridgeComponentFactory
import dev.fenlario.core.config.Fenlario
import dev.fenlario.navigation.destinations.FenlarioDestination
import dev.fenlario.navigation.routing.Router
import kotlin.reflect.KClass

internal lateinit var defaultFragmentDestination: KClass<out Fragment>
internal var fragmentDestinations = listOf<KClass<out Fragment>>()
internal var bridgeComponentFactories = listOf<BridgeComponentFactory<FenlarioDestination>>()
internal var routeDecisionHandlers = listOf<Router.RouteDecisionHandler>()

fun Fenlario.setDefaultFragmentDestination(destination: KClass<out Fragment>) { defaultFragmentDestination = destination }

fun Fenlario.registerFragmentDestinations(vararg destinations: KClass<out Fragment>) {
    fragmentDestinations = destinations.toList()
}

fun Fenlario.registerBridgeComponents(vararg factories: BridgeComponentFactory<FenlarioDestination>) {
    bridgeComponentFactories = factories.toList()
}

fun Fenlario.registerRouteDecisionHandlers(vararg handlers: Router.RouteDecisionHandler) {
    routeDecisionHandlers = handlers.toList()
}
