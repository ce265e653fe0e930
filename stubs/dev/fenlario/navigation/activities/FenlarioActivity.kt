// Stand-in for the web-shell library: an activity with a navigator per configuration.
package dev.fenlario.navigation.activities

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import dev.fenlario.navigation.navigator.Navigator
import dev.fenlario.navigation.navigator.NavigatorConfiguration

abstract class FenlarioActivity : AppCompatActivity() {
    @JvmField // a field, beside AppCompatActivity.getDelegate()
    val delegate = FenlarioActivityDelegate(this)

    abstract fun navigatorConfigurations(): List<NavigatorConfiguration>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back pops the current navigator, and leaves the app from its start page.
        onBackPressedDispatcher.addCallback(this) { if (delegate.currentNavigator?.pop() != true) finish() }
    }
}

class FenlarioActivityDelegate(activity: FenlarioActivity) {
    val navigators by lazy { activity.navigatorConfigurations().map { Navigator(activity, it) } }
    var currentNavigator: Navigator? = null

    fun navigator(name: String) = navigators.first { it.configuration.name == name }
}
