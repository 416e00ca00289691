package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.background.StickerFragment
import app.background.StickerListFragment
import app.callbacks.ResultObserver
import app.font.Resource
import app.font.StickerListA
import app.font.Status
import app.util2.NetworkStateLiveData
import app.viewmodel.StickerViewModel
import com.evlenor.postermaker.AppMainApplication
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.binding.StickerListBinding
import app.font.NavItemHolder
import app.font.StickerListC
import com.evlenor.postermaker.R

/**
 * The sticker store the editor opens: StickerFragment (categories) first, StickerGridFragment
 * (one category) over it; a server with a single category shows it at once (StickerListFragment).
 * A chosen sticker goes back to the editor as the "result" extra.
 */
class StickerListActivity : AppCompatActivity(), View.OnClickListener {

    /** Retry callback of a sticker screen, reached from its empty state's Retry button. */
    interface StickerCallbacks {
        fun onRetry() {}
    }

    var binding: StickerListBinding? = null
    var actionListener: StickerCallbacks? = null
    private val viewModel: StickerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StickerListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.startImage.setOnClickListener(this)
        binding!!.endImage.setOnClickListener(this)
        NetworkStateLiveData(application).observe(this, ResultObserver(this, Ref.ObjectRef(), 2))
        if (supportFragmentManager.findFragmentById(R.id.mainContainer) == null) openFirstScreen()
    }

    /** Rows of categories, or the grid of the only one; a failed load leaves StickerFragment its retry. */
    private fun openFirstScreen() {
        val hash = AppMainApplication.getInstance().signatureHash?.trim().toString()
        val categories = viewModel.getStickerData(hash, packageName)
        categories.observe(this, object : Observer<Resource<StickerListA>> {
            override fun onChanged(value: Resource<StickerListA>) {
                if (value.status == Status.LOADING) return
                categories.removeObserver(this)
                openFragment(if (value.data?.data?.size == 1) StickerListFragment() else StickerFragment(), false)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        actionListener = null
        binding = null
    }

    override fun onClick(v: View?) {
        if ((v?.tag as NavItemHolder.NavItem?) == NavItemHolder.NavItem.BACK) onBackPressed()
    }

    fun setToolbar(items: NavItemHolder, title: String?) {
        val binding = binding!!
        binding.titleText.text = title
        for ((view, item) in listOf(binding.startImage to items.primaryItem, binding.endImage to items.secondaryItem)) {
            view.tag = item
            if (item != null) view.setImageResource(item.iconRes)
            view.visibility = if (item != null) View.VISIBLE else View.GONE
        }
    }

    /** The first fragment replaces the container; later ones are added on top and popped by Back. */
    fun openFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        if (addToBackStack) transaction.add(R.id.mainContainer, fragment).addToBackStack(null)
        else transaction.replace(R.id.mainContainer, fragment)
        transaction.commit()
    }

    fun onStickerSelected(item: StickerListC) {
        setResult(RESULT_OK, Intent().putExtra("result", item.stImage))
        finish()
    }
}
