/*
 * Shows the bundled privacy policy page in a WebView, with a title and a back button.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.PrivacyPolicyBinding
import app.photopicker.NavigationClickHandler
import com.evlenor.postermaker.R

class PrivacyPolicyFragment : Fragment() {
    /**
     * lateinit, so touching it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: PrivacyPolicyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = PrivacyPolicyBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.titleView.text = getString(R.string.privacy_policy)
        // The back handler gets this fragment and the selector value 4.
        mBinding.backButton.setOnClickListener(NavigationClickHandler(this, 4))
        // Loads the HTML file packaged in the app's assets folder, so no network is needed.
        mBinding.webView.loadUrl("file:///android_asset/privacy.html")
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
