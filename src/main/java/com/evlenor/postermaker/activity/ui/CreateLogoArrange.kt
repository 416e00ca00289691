/*
 * Wires the logo editor's arrange controls: the layers toggle, the arrange panel, the nudge and
 * move buttons, the background picker, a horizontal overlay list filled from the "overlay" asset
 * folder, and the overlay opacity bar. Each nudge or move button gets a listener built from the
 * activity and a kind number, and the listener class does the work. toggleLayers and layerList
 * share two things: the "layers" fragment tag and the visibility of containerLayout. layerList
 * hands back the fragment only while its view exists and the panel is shown. toggleLayers sets the
 * panel visible first, then reuses that fragment or commits a new one before reloading it.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.OverlayAdapter
import app.background.LayerListFragment
import app.callbacks.CreateLogoMoveListener
import app.callbacks.CreateLogoNudgeListener
import app.callbacks.CreateLogoRunnable
import app.callbacks.LogoUrlCallback
import com.evlenor.postermaker.R

/**
 * Tag that toggleLayers registers the fragment under and layerList looks it up by, so the two must
 * match.
 */
private const val LAYERS_TAG = "layers"

/** The layers button, the nudge buttons, the background button and the overlay row with its opacity. */
internal fun initArrangePanels(activity: CreateLogoActivity) = with(activity) {
    binding.layControlsButton.setOnClickListener { toggleLayers(this) }
    findViewById<View>(R.id.btnArrange).setOnClickListener { toggleView(findViewById(R.id.arrangePanel)) }
    // Buttons that share a listener class differ only in the kind number passed with the activity.
    findViewById<View>(R.id.btnMoveLeft).setOnClickListener(CreateLogoNudgeListener(this, 3))
    findViewById<View>(R.id.btnMoveRight).setOnClickListener(CreateLogoNudgeListener(this, 2))
    findViewById<View>(R.id.btnMoveUp).setOnClickListener(CreateLogoMoveListener(this, 4))
    findViewById<View>(R.id.btnMoveDown).setOnClickListener(CreateLogoMoveListener(this, 3))
    findViewById<View>(R.id.btnSkewLeft).setOnClickListener(CreateLogoMoveListener(this, 2))
    findViewById<View>(R.id.btnSkewRight).setOnClickListener(CreateLogoMoveListener(this, 1))
    findViewById<View>(R.id.btnScaleDown).setOnClickListener(CreateLogoNudgeListener(this, 0))
    findViewById<View>(R.id.btnScaleUp).setOnClickListener(CreateLogoMoveListener(this, 0))

    binding.btnBackground.setOnClickListener {
        // The canvas ratio travels as the "isRatio" extra, and the picked background comes back
        // through backgroundLauncher.
        backgroundLauncher.launch(Intent(this, BGImageActivity::class.java).putExtra("isRatio", ratio))
    }
    val overlays = findViewById<RecyclerView>(R.id.overlayList)
    overlays.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    // The adapter is cast from ObjectFactoryD's result, so any other type would throw
    // ClassCastException here.
    overlays.adapter = (ObjectFactoryD.invoke() as OverlayAdapter).also {
        it.listener = LogoUrlCallback(this)
        // File names in the overlay asset folder are sorted to give a stable order; if assets.list
        // returns null, null is submitted.
        it.submitList(assets.list("overlay")?.sorted())
    }
    findViewById<View>(R.id.btnOverlay).setOnClickListener { toggleView(overlays) }
    binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only drags by the user change overlayOpacity, so setting progress in code leaves the
            // stored value alone.
            if (!fromUser) return
            overlayOpacity = progress
            binding.includelayRemove.transImg.imageAlpha = progress
        }
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })
}

private fun toggleView(view: View) {
    // Anything not VISIBLE, including INVISIBLE, becomes VISIBLE.
    view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

/** Opens the layers panel (LayerListFragment, topmost sticker first) or closes it. */
internal fun toggleLayers(activity: CreateLogoActivity) = with(activity) {
    val panel = binding.containerLayout
    if (panel.visibility == View.VISIBLE) {
        // An open panel is closed by the runnable, and the fragment is left as it is.
        CreateLogoRunnable(this, 0).run()
        return@with
    }
    panel.translationX = 0f
    // The panel must be visible before layerList is called below, or layerList would return null
    // and a second fragment would be committed.
    panel.visibility = View.VISIBLE
    binding.layControlsButton.setImageResource(R.drawable.sticker_ic_close)
    // commitNow attaches the new fragment synchronously, so reloadLayers runs on a fragment that
    // is already in place.
    val fragment = layerList(this) ?: LayerListFragment().also {
        supportFragmentManager.beginTransaction().replace(R.id.containerLayout, it, LAYERS_TAG).commitNow()
    }
    fragment.reloadLayers()
}

/** The layers panel while it is shown. */
internal fun layerList(activity: CreateLogoActivity): LayerListFragment? =
    (activity.supportFragmentManager.findFragmentByTag(LAYERS_TAG) as? LayerListFragment)
        ?.takeIf { it.view != null && activity.binding.containerLayout.visibility == View.VISIBLE }
