/*
 * Builds the app's five bottom tabs. Each tab pairs a localized title and icon with a navigator
 * configuration. That configuration has its own name, a start page made by Server.url from a path,
 * and its own navigator host view id.
 */
package life.enfant.games

import android.content.Context
import dev.fenlario.navigation.navigator.NavigatorConfiguration
import dev.fenlario.navigation.tabs.FenlarioBottomTab

/**
 * A Context is needed only to resolve the tab titles from string resources, so they follow that
 * context's locale when called. The map tab reuses the activities path with a view=map query, so
 * its start location is the base URL followed by "/activites?view=map".
 */
fun mainTabs(context: Context) = listOf(
    FenlarioBottomTab(
        title = context.getString(R.string.tab_activities),
        iconResId = R.drawable.ic_tab_activities,
        configuration = NavigatorConfiguration(
            name = "activities",
            startLocation = Server.url("/"),
            navigatorHostId = R.id.activities_navigator_host,
        ),
    ),
    FenlarioBottomTab(
        title = context.getString(R.string.tab_map),
        iconResId = R.drawable.ic_tab_map,
        configuration = NavigatorConfiguration(
            name = "map",
            startLocation = Server.url("/activites?view=map"),
            navigatorHostId = R.id.map_navigator_host,
        ),
    ),
    FenlarioBottomTab(
        title = context.getString(R.string.tab_favorites),
        iconResId = R.drawable.ic_tab_favorites,
        configuration = NavigatorConfiguration(
            name = "favorites",
            startLocation = Server.url("/favoris"),
            navigatorHostId = R.id.favorites_navigator_host,
        ),
    ),
    FenlarioBottomTab(
        title = context.getString(R.string.tab_plans),
        iconResId = R.drawable.ic_tab_plans,
        configuration = NavigatorConfiguration(
            name = "plans",
            startLocation = Server.url("/plannings"),
            navigatorHostId = R.id.plans_navigator_host,
        ),
    ),
    FenlarioBottomTab(
        title = context.getString(R.string.tab_account),
        iconResId = R.drawable.ic_tab_account,
        configuration = NavigatorConfiguration(
            name = "account",
            startLocation = Server.url("/compte"),
            navigatorHostId = R.id.account_navigator_host,
        ),
    ),
)
