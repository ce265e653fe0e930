// Stand-in for the web-shell library: bottom tabs, each showing its navigator.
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

    fun load(tabs: List<FenlarioBottomTab>, initialTabIndex: Int) {
        this.tabs = tabs
        tabs.forEachIndexed { i, tab -> navigationBar.menu.add(0, i, i, tab.title).setIcon(tab.iconResId) }
        navigationBar.selectedItemId = initialTabIndex
        select(initialTabIndex)
        navigationBar.setOnItemSelectedListener { select(it.itemId) }
        navigationBar.setOnItemReselectedListener {
            if (clearNavigationOnTabReselection) activity.delegate.currentNavigator?.clearAll()
        }
    }

    fun setOnTabSelectedListener(listener: (Int, FenlarioBottomTab) -> Unit) {
        this.listener = listener
    }

    private fun select(index: Int): Boolean {
        tabs.forEachIndexed { i, tab -> activity.findViewById<View>(tab.configuration.navigatorHostId).isVisible = i == index }
        activity.delegate.currentNavigator = activity.delegate.navigator(tabs[index].configuration.name).apply { start() }
        listener(index, tabs[index])
        return true
    }
}
