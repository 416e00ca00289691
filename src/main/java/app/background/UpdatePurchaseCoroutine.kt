/*
 * Applies a completed purchase to PremiumFragment's screen. run refreshes the plan UI, then takes
 * each non-empty product id in the purchase and matches it against the fragment's ids for plans 1
 * to 3. A match selects that plan and marks its card with the green tick, border and offer label.
 * A restore in progress gets a single snackbar, and the restoring flag is cleared. Afterwards the
 * placeholders are hidden, the manage text is set, the fragment is flagged as subscribed and the
 * shimmer stops. Every view access goes through binding!!, so run must be called while the
 * fragment's view exists.
 */
package app.background

import androidx.core.content.res.ResourcesCompat
import com.android.billingclient.api.Purchase
import com.google.android.material.snackbar.Snackbar
import com.evlenor.postermaker.R

class UpdatePurchaseCoroutine(private val context: PremiumFragment, private val purchase:Purchase) {
    fun run() {
        context.updatePlanUi()
        purchase.skus.forEach { sku ->
            context.purchases.add(purchase)
            if (!sku.isNullOrEmpty()) {
                // Compared with getSkuForPlan(1), (2) and (3) in that order; an id that matches
                // none of the three still reaches the restore snackbar below.
                when (sku) {
                    context.getSkuForPlan(1) -> {
                        context.selectedPlan = 1
                        context.binding!!.tick1Image.setImageDrawable(
                            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_premium_tick_green, null))
                        context.binding!!.plan1Border.background = ResourcesCompat.getDrawable(context.resources, R.drawable.border_selected_green,null)
                        context.binding!!.plan1Badge.show()
                        context.binding!!.offerLabel1.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.premium_offer_lable_green, null))
                        context.binding!!.offerLabel1.show()

                    }

                    context.getSkuForPlan(2) -> {
                        context.selectedPlan = 2
                        context.binding!!.tick2Image.setImageDrawable(
                            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_premium_tick_green, null))
                        context.binding!!.plan2Border.background = ResourcesCompat.getDrawable(context.resources, R.drawable.border_selected_green,null)
                        // Plan 2 hides its badge, shows its extra view and, like plan 3, hides the
                        // first plan's offer label.
                        context.binding!!.plan2Badge.gone()
                        context.binding!!.plan2Extra.show()
                        context.binding!!.offerLabel2.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.premium_offer_lable_green, null))
                        context.binding!!.offerLabel1.gone()

                    }

                    context.getSkuForPlan(3) -> {
                        context.selectedPlan = 3
                        context.binding!!.tick3Image.setImageDrawable(
                            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_premium_tick_green, null))
                        context.binding!!.plan3Border.background = ResourcesCompat.getDrawable(context.resources, R.drawable.border_selected_green,null)
                        context.binding!!.offerLabel3.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.premium_offer_lable_green, null))
                        context.binding!!.plan3Hidden.gone()
                        context.binding!!.plan3Shown.show()
                        context.binding!!.offerLabel1.gone()
                    }
                }
                // This check runs inside the loop, but resetting the flag limits it to one
                // snackbar per run.
                if (context.isRestoring) {
                    Snackbar.make(context.binding!!.rootView, context.getString(R.string.purchase_text_restored_successfully), Snackbar.LENGTH_SHORT).show()

                    context.isRestoring = false
                }
            }
        }
        context.binding!!.placeholderOne.gone()
        context.binding!!.placeholderTwo.gone()
        context.binding!!.manageText.setText(context.getString(R.string.manage_subscription_plan).toString())
        // Set after the loop, so a purchase whose ids match no plan, or that has no ids at all,
        // still marks the fragment as subscribed.
        context.isSubscribed = true
        context.binding!!.shimmerLayout.hideShimmer()
    }


}
