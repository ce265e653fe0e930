// Stand-in for the web-shell library: bottom navigation tabs, each showing its navigator.
package dev.fenlario.navigation.tabs

import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.bottomnavigation.BottomNavigationView
import dev.fenlario.navigation.activities.FenlarioActivity
import dev.fenlario.navigation.navigator.NavigatorConfiguration

class FenlarioBottomTab(val title: String, val iconResId: Int, val configuration: NavigatorConfiguration)

fun List<FenlarioBottomTab>.getNavigatorConfigurations() = map { it.configuration }

class FenlarioBottomNavigationController(
    private val activity: FenlarioActivity,
    private val navigationBar: BottomNavigationView,
    private val clearNavigationOnTabReselection: Boolean,
) {
    private var tabs = listOf<FenlarioBottomTab>()
    private var listener: (Int, FenlarioBottomTab) -> Unit = { _, _ -> }

    /** One menu item per tab, its id the tab's index. */
    fun load(tabs: List<FenlarioBottomTab>, initialTabIndex: Int) {
        this.tabs = tabs
        navigationBar.menu.clear()
        tabs.forEachIndexed { index, tab -> navigationBar.menu.add(0, index, index, tab.title).setIcon(tab.iconResId) }
        navigationBar.selectedItemId = initialTabIndex
        select(initialTabIndex)
        navigationBar.setOnItemSelectedListener {
            select(it.itemId)
            listener(it.itemId, tabs[it.itemId])
            true
        }
        navigationBar.setOnItemReselectedListener {
            if (clearNavigationOnTabReselection) navigator(it.itemId).clearAll()
        }
    }

    fun setOnTabSelectedListener(listener: (Int, FenlarioBottomTab) -> Unit) {
        this.listener = listener
    }

    private fun navigator(index: Int) = activity.delegate.navigator(tabs[index].configuration.name)

    /** Shows the tab's host and hides the others; its navigator visits its start page the first time. */
    private fun select(index: Int) {
        tabs.forEachIndexed { i, tab ->
            activity.findViewById<View>(tab.configuration.navigatorHostId).isVisible = i == index
        }
        activity.delegate.currentNavigator = navigator(index).apply { start() }
    }
}
