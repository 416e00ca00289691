/*
 * Last step of the layer-list intro chain, set on the intro opened by IntroDismissListener.
 * Cancelling only stores "isIntro" as true. Dismissing runs the lock listener again, then points a
 * final intro at the row's move handle; that intro has no dismiss listener, so the chain stops
 * there.
 */
package app.adapter

import app.intro.IntroPresenter
import app.listeners.DismissCallback
import app.prefs.IntroConfig
import app.prefs.IntroStyle
import app.prefs.ViewTarget
import app.util2.UiUtils

class LayoutIntroListener(
    private val holder: LayerListAdapter.LayerViewHolder,
    private val owner: LayerListAdapter
) : DismissCallback {

    override fun onCancel() {
        UiUtils.createStore(holder.itemView.context).getBoolean("isIntro")
        UiUtils.createStore(holder.itemView.context).putBoolean("isIntro", true)
    }

    override fun onDismiss() {
        holder.lockView.performClick();
        val activity = this.owner.activity
        val config = IntroConfig()
        val style = IntroStyle()
        config.target = ViewTarget(holder.moveView)
        config.text = "Tap and hold to move layer up and down"
        style.bg = null

        val intro = IntroPresenter(activity, config, style)
        intro.show()
    }

}
