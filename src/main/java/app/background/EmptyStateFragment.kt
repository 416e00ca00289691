/*
 * Full-page "no network" screen with a retry button, backed by a static queue of pending actions.
 * isShowing is true from onStart until onDestroyView, letting other code know the screen is up.
 * When the button whose id matches emptyStateLoginBtn is clicked, the screen pops the back stack
 * and drains the shared queue. Because the queue and flag live in the companion, they outlive any
 * one instance.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.EmptyStateBinding
import app.listener.PendingAction
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.evlenor.postermaker.R
import java.util.ArrayDeque

class EmptyStateFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Shared FIFO across all instances; entries stay queued until a matching click drains
         * them.
         */
        val pendingActions = ArrayDeque<PendingAction>()

        @JvmField
        var isShowing : Boolean = false
    }

    private lateinit var mBinding: EmptyStateBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        mBinding = EmptyStateBinding.bind(inflater.inflate(R.layout.empty_state,
            container,false))
        return mBinding.containerView as FrameLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared on view teardown rather than in onStop, so the flag stays true while the view
        // exists even if the fragment is stopped.
        EmptyStateFragment.isShowing = false
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.emptyStateLoginBtn -> {
                // Close this screen, then run every queued action
                activity?.supportFragmentManager?.popBackStack()
                // poll takes from the head, so actions run in the order they were queued; any
                // action queued during perform is also run before the loop ends.
                while (pendingActions.size > 0) {
                    pendingActions.poll()?.perform()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EmptyStateFragment.isShowing = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pageBg))

        (mBinding.titleView as MaterialTextView).text = getString(R.string._no_network)

        (mBinding.textView as MaterialTextView).text = getString(R.string.no_network_desc)

        (mBinding.imageView as AppCompatImageView).setImageResource(R.drawable.no_result)

        (mBinding.primaryButton as MaterialButton).visibility = View.VISIBLE

        (mBinding.primaryButton as MaterialButton).text = getString(R.string.retry)

        (mBinding.primaryButton as MaterialButton).setOnClickListener(this)

    }

}
