// Stand-in for the web-shell library: a page presented as a modal bottom sheet.
package dev.fenlario.navigation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.commitNow
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.fenlario.navigation.R
import dev.fenlario.navigation.config.defaultFragmentDestination
import dev.fenlario.navigation.destinations.FenlarioDestinationDeepLink

/** Shows the page in the default destination, its arguments (modal included) passed on. */
@FenlarioDestinationDeepLink(uri = "fenlario://fragment/web/modal/sheet")
class FenlarioWebBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fenlario_view }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val page = defaultFragmentDestination!!.java.getDeclaredConstructor().newInstance()
        page.arguments = requireArguments()
        childFragmentManager.commitNow { add(R.id.fenlario_view, page) }
    }
}
