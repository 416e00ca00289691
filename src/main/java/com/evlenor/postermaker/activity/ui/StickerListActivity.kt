package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.background.StickerFragment
import app.binding.StickerListBinding
import app.font.NavItemHolder
import app.font.StickerListC
import com.evlenor.postermaker.R

/**
 * The sticker store the editor opens: StickerFragment (categories) first, StickerGridFragment
 * (one category) over it. A chosen sticker goes back to the editor as the "result" extra.
 */
class StickerListActivity : AppCompatActivity(), View.OnClickListener {

    /** Retry callback of a sticker screen, reached from its empty state's Retry button. */
    interface StickerCallbacks {
        fun onRetry() {}
    }

    var binding: StickerListBinding? = null
    var actionListener: StickerCallbacks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StickerListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.startImage.setOnClickListener(this)
        binding!!.endImage.setOnClickListener(this)
        if (savedInstanceState == null) openFragment(StickerFragment(), false)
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
