package life.enfant.games

import android.os.Bundle
import android.view.View
import android.widget.TextView
import dev.fenlario.core.turbo.errors.VisitError
import dev.fenlario.navigation.destinations.FenlarioDestinationDeepLink
import dev.fenlario.navigation.fragments.FenlarioWebFragment

@FenlarioDestinationDeepLink(uri = "fenlario://fragment/web")
class WebFragment : FenlarioWebFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The native app bar is hidden on a tab's non-modal start destination
        // and shown on pages pushed on top of it or presented as modals.
        val isStartPage = navigator.isAtStartDestination && !isModal
        // Looked up as nullable, so a layout without this app bar is left untouched.
        view.findViewById<View?>(dev.fenlario.navigation.R.id.app_bar)?.visibility =
            if (isStartPage) View.GONE else View.VISIBLE

        // The toolbar menu holds the share action, driven by the web page
        // through the share bridge component.
        toolbarForNavigation()?.inflateMenu(R.menu.web)
    }

    /**
     * The description comes from the failed visit, and the retry button refreshes the current
     * page.
     */
    override fun createErrorView(error: VisitError): View {
        // Inflated without a parent view, so no parent layout params are applied here.
        val errorView = layoutInflater.inflate(R.layout.error_view, null)
        errorView.findViewById<TextView>(R.id.error_description).text = error.description()
        errorView.findViewById<View>(R.id.error_retry).setOnClickListener { refresh(true) }
        return errorView
    }
}
