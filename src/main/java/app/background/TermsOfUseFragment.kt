/*
 * Shows the terms of use: the title comes from a string resource, the back button gets a
 * NavigationClickHandler for this fragment, and the WebView loads the bundled term.html asset.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.photopicker.NavigationClickHandler
import app.binding.PrivacyPolicyBinding
import com.evlenor.postermaker.R

class TermsOfUseFragment : Fragment() {

    companion object {
        private const val ZERO_INDEX = 0
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PrivacyPolicyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrivacyPolicyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.text = getString(R.string.terms_of_use)

        binding.backButton.setOnClickListener(
            NavigationClickHandler(
                this,
                6
            )
        )
        binding.webView.loadUrl("file:///android_asset/term.html")
    }

}
