/*
 * Survives recreation. Index 0, the first tab, is the default.
 */
package life.enfant.games

import androidx.lifecycle.ViewModel

class MainActivityViewModel : ViewModel() {
    var selectedTabIndex: Int = 0
}
