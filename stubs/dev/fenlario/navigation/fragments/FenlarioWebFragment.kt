// Stand-in for the web-shell library: a navigator's page in a real WebView.
package dev.fenlario.navigation.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import dev.fenlario.core.bridge.BridgeDelegate
import dev.fenlario.core.config.Fenlario
import dev.fenlario.core.turbo.errors.VisitError
import dev.fenlario.navigation.R
import dev.fenlario.navigation.activities.FenlarioActivity
import dev.fenlario.navigation.config.bridgeComponentFactories
import dev.fenlario.navigation.destinations.FenlarioDestination
import dev.fenlario.navigation.navigator.Navigator

open class FenlarioWebFragment : Fragment(R.layout.fenlario_fragment_web), FenlarioDestination {
    override val fragment get() = this
    val navigator get() = (requireActivity() as FenlarioActivity).delegate.navigator(argument(Navigator.NAVIGATOR))
    val isModal get() = requireArguments().getBoolean(Navigator.MODAL)
    private val bridge = BridgeDelegate<FenlarioDestination>(this, bridgeComponentFactories)
    private lateinit var webView: WebView
    private var failed = false

    private fun argument(key: String) = requireArguments().getString(key)!!

    private fun <V : View> find(id: Int) = requireView().findViewById<V>(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        WebView.setWebContentsDebuggingEnabled(Fenlario.config.webViewDebuggingEnabled)
        webView = WebView(requireContext())
        // Tells the pages the app and the bridge components they may use.
        webView.settings.userAgentString = "${Fenlario.config.applicationUserAgentPrefix} " +
            "${webView.settings.userAgentString} bridge-components: [${bridgeComponentFactories.joinToString(" ") { it.name }}]"
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = Client()
        webView.addJavascriptInterface(bridge, "FenlarioNative")
        webView.loadUrl(argument(Navigator.LOCATION))
        find<ViewGroup>(R.id.fenlario_webView_container).addView(webView)
    }

    override fun onStop() {
        super.onStop()
        bridge.onStop()
    }

    open fun toolbarForNavigation(): Toolbar? = view?.findViewById(R.id.toolbar)

    /** Shown in place of a page that failed to load. */
    open fun createErrorView(error: VisitError): View = TextView(context).apply { text = error.description() }

    override fun refresh(displayProgress: Boolean) = show(null, displayProgress).also { webView.reload() }

    /** The error's view, or the page once it loads; the progress while it loads. */
    private fun show(error: VisitError?, progress: Boolean) {
        failed = error != null
        find<View>(R.id.fenlario_progress_container).isVisible = progress
        find<ViewGroup>(R.id.fenlario_error_container).removeAllViews()
        error?.let { find<ViewGroup>(R.id.fenlario_error_container).addView(createErrorView(it)) }
        webView.isVisible = !failed && !progress
    }

    private inner class Client : WebViewClient() {
        /** A tapped link; a WebView calls this through the WebResourceRequest form. */
        @Deprecated("Still called")
        override fun shouldOverrideUrlLoading(view: WebView, url: String) = true.also { navigator.route(url) }

        override fun onPageFinished(view: WebView, url: String?) {
            if (!failed) show(null, false)
        }

        /** A WebView calls this through the WebResourceRequest form for the main frame only. */
        @Deprecated("Still called")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String?) =
            show(VisitError(description), false)

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) {
            if (request.isForMainFrame) show(VisitError("HTTP ${response.statusCode} ${response.reasonPhrase}"), false)
        }
    }
}
