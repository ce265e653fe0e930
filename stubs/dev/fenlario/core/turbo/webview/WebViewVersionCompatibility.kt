// Stand-in for the web-shell library: asks for an update of a WebView too old for the app.
package dev.fenlario.core.turbo.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import dev.fenlario.core.R

object WebViewVersionCompatibility {
    fun displayUpdateDialogIfOutdated(activity: Activity, requiredVersion: Int) {
        val webView = WebView.getCurrentWebViewPackage() ?: return
        if ((webView.versionName?.substringBefore('.')?.toIntOrNull() ?: return) >= requiredVersion) return
        val chrome = webView.packageName == "com.android.chrome"
        AlertDialog.Builder(activity)
            .setTitle(R.string.webview_error_title)
            .setMessage(if (chrome) R.string.webview_error_chrome_description else R.string.webview_error_system_description)
            .setPositiveButton(R.string.webview_error_update) { _, _ ->
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${webView.packageName}")))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.webview_error_store_unavailable, Toast.LENGTH_LONG).show()
                }
            }
            .setNegativeButton(R.string.fenlario_dialog_cancel, null)
            .show()
    }
}
