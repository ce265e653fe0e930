// Stand-in for the web-shell library: a navigator's page in a real WebView, pushed or in a bottom sheet.
package dev.fenlario.navigation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.fenlario.core.bridge.BridgeDelegate
import dev.fenlario.core.config.Fenlario
import dev.fenlario.core.turbo.errors.VisitError
import dev.fenlario.navigation.R
import dev.fenlario.navigation.activities.FenlarioActivity
import dev.fenlario.navigation.config.bridgeComponentFactories
import dev.fenlario.navigation.config.defaultFragmentDestination
import dev.fenlario.navigation.destinations.FenlarioDestination
import dev.fenlario.navigation.destinations.FenlarioDestinationDeepLink

open class FenlarioWebFragment : Fragment(R.layout.fenlario_fragment_web), FenlarioDestination {
    override val fragment get() = this
    val navigator get() = (requireActivity() as FenlarioActivity).delegate.navigator(requireArguments().getString("navigator")!!)
    val isModal get() = requireArguments().getBoolean("modal")
    private val bridge = BridgeDelegate<FenlarioDestination>(this, bridgeComponentFactories)
    private lateinit var webView: WebView
    private var failed = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        WebView.setWebContentsDebuggingEnabled(Fenlario.config.webViewDebuggingEnabled)
        webView = WebView(requireContext()).apply {
            settings.userAgentString = "${Fenlario.config.applicationUserAgentPrefix} ${settings.userAgentString} " +
                "bridge-components: [${bridgeComponentFactories.joinToString(" ") { it.name }}]"
            settings.javaScriptEnabled = true
            webViewClient = Client()
            addJavascriptInterface(bridge, "FenlarioNative")
            loadUrl(requireArguments().getString("location")!!)
        }
        view.findViewById<ViewGroup>(R.id.fenlario_webView_container).addView(webView, 0)
    }

    override fun onStop() {
        super.onStop()
        bridge.onStop()
    }

    open fun toolbarForNavigation(): Toolbar? = view?.findViewById(R.id.toolbar)

    open fun createErrorView(error: VisitError): View = TextView(context).apply { text = error.description() }

    override fun refresh(displayProgress: Boolean) {
        show(null, displayProgress)
        webView.reload()
    }

    private fun show(error: VisitError?, progress: Boolean) {
        val view = view ?: return // a page that loads on after its view is gone
        failed = error != null
        view.findViewById<View>(R.id.fenlario_progress_container).isVisible = progress
        val errorContainer = view.findViewById<ViewGroup>(R.id.fenlario_error_container)
        errorContainer.removeAllViews()
        error?.let { errorContainer.addView(createErrorView(it)) }
        webView.isVisible = !failed && !progress
    }

    private inner class Client : WebViewClient() {
        /** A tapped link; the WebResourceRequest form calls this one. */
        @Deprecated("Still called")
        override fun shouldOverrideUrlLoading(view: WebView, url: String) = true.also { navigator.route(url) }

        override fun onPageFinished(view: WebView, url: String?) {
            if (!failed) show(null, false)
        }

        @Deprecated("Still called")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String?) =
            show(VisitError(description), false)

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) {
            if (request.isForMainFrame) show(VisitError("HTTP ${response.statusCode} ${response.reasonPhrase}"), false)
        }
    }
}

@FenlarioDestinationDeepLink(uri = "fenlario://fragment/web/modal/sheet")
class FenlarioWebBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState == null) childFragmentManager.commit {
            add(R.id.fenlario_view, defaultFragmentDestination.java, arguments)
        }
        return FrameLayout(inflater.context).apply { id = R.id.fenlario_view }
    }
}
