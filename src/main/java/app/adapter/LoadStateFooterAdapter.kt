/*
 * Draws the footer row of a paged list from the Paging LoadState. A progress bar shows while
 * loading; in any other state, the retry button and error text show instead. A retry tap reaches
 * onRetry through ActionClickListener type 0.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.views.LoadStateFooterBinding
import com.evlenor.postermaker.R

class LoadStateFooterAdapter(
    val onRetry: () -> Unit
) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        with(holder as FooterViewHolder) {
            // Exactly one side is visible at a time: the progress bar, or the retry button and
            // error text together.
            binding.progressBar.isVisible = loadState is LoadState.Loading
            binding.buttonRetry.isVisible = loadState !is LoadState.Loading
            binding.textViewError.isVisible =
                loadState !is LoadState.Loading
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): RecyclerView.ViewHolder {

       return FooterViewHolder(
            LoadStateFooterBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.load_state_footer, parent, false)))
    }

    inner class FooterViewHolder(val binding :LoadStateFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Type 0 makes ActionClickListener cast this adapter back and call its onRetry lambda.
            binding.buttonRetry.setOnClickListener(ActionClickListener(this@LoadStateFooterAdapter, 0))
        }
    }
}
