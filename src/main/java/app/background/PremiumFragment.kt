/*
 * Runs the premium subscription screen: three plan cards, a feature carousel that scrolls by
 * itself, and buttons to buy, restore or manage a subscription. A new InAppBilling is built in
 * onViewCreated with this fragment as its purchase listener, and the fragment lifecycle observes
 * it. Completed billing flows come back through onPurchasesUpdated, which hands the purchases to
 * InAppBilling and then acknowledges them. The selectedPlan field picks the card drawn as
 * selected, and the purchases list picks the cards drawn green as owned. binding exists only
 * between onCreateView and onDestroyView, and the host activity must implement
 * ScreenDialogListener.
 */
package app.background

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FeaturesAdapter
import app.binding.PremiumFragmentBinding
import app.callbacks.SwitchObserver
import app.decoration.MarginItemDecoration
import app.font.Feature
import app.listener.ScreenDialogListener
import app.poster.PreferenceStore
import app.util2.UiUtils
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.billing.InAppBilling
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Acts as the click handler for every control on the screen and as the purchase-result listener
 * passed to InAppBilling.
 */
class PremiumFragment : Fragment(), View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Assigned only in onViewCreated, so a click or billing callback before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: InAppBilling
    /**
     * Non-null only from onCreateView until onDestroyView; every use below dereferences it with
     * !!.
     */
    var binding: PremiumFragmentBinding? = null
    var dialogListener: ScreenDialogListener? = null
    /**
     * When true, onClick ignores plan taps and the purchase button opens the store's subscription
     * management page instead of a billing flow.
     */
    var isSubscribed = false
    var isRestoring = false
    var selectedProduct: ProductDetails? = null
    /**
     * onClick reads this list by position, with index plan - 1, so its entries must be ordered
     * one-month, six-month, twelve-month.
     */
    val productDetailsList = ArrayList<ProductDetails>()
    /**
     * Holds only PURCHASED entries once restorePurchases has run; updatePlanUi marks each listed
     * product's card green.
     */
    val purchases = ArrayList<Purchase>()
    /**
     * 0 means no card chosen; 1, 2 and 3 are the one-, six- and twelve-month cards.
     */
    var selectedPlan = DEFAULT_PLAN
    val preferenceClass: PreferenceStore by inject()

    val featuresAdapter = FeaturesAdapter()

    /**
     * Submitted once to the adapter; the carousel rotation submits new lists and leaves this field
     * unchanged.
     */
    var features = arrayListOf(
        Feature(R.drawable.ic_pro_inapp),
        Feature(R.drawable.ic_creative_inapp),
        Feature(R.drawable.ic_remove_ads_inapp),
        Feature(R.drawable.ic_curve_inapp),
        Feature(R.drawable.ic_custom_inapp),
        Feature(R.drawable.ic_remove_water_inapp),
        Feature(R.drawable.ic_shape_inapp)
    )

    /**
     * Fails at attach time with a ClassCastException if the host activity does not implement
     * ScreenDialogListener, rather than later on the first close tap.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            dialogListener = activity as ScreenDialogListener
        } catch (ignored: ClassCastException) {
            val className =
                ((javaClass.genericSuperclass as ParameterizedType?)!!.actualTypeArguments[0] as Class<*>).simpleName
            throw ClassCastException("$activity must implement '$className'")
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The policy links navigate differently depending on the host activity type; in any
            // other host these taps do nothing.
            R.id.txtViewTermsOfUseLink ->
                if (context is NewHomeActivity)
                    (context as NewHomeActivity).showFragment(TermsOfUseFragment(), true, true)
                else if (context is CreateLogoActivity)
                    (context as CreateLogoActivity).openFragment(TermsOfUseFragment())

            R.id.txtViewPrivacyPolicyLink ->
                if (context is NewHomeActivity)
                    (context as NewHomeActivity).showFragment(PrivacyPolicyFragment(), true, true)
                else if (context is CreateLogoActivity)
                    (context as CreateLogoActivity).openFragment(PrivacyPolicyFragment())

            // Plan taps only move the selection and repaint; nothing is bought until the purchase
            // button is pressed.
            R.id.layParentOneMonth -> {
                if (isSubscribed) return
                selectedPlan = 1
                updatePlanUi()
            }

            R.id.layParentSixMonths -> {
                if (isSubscribed) return
                selectedPlan = 2
                updatePlanUi()
            }

            R.id.layParentTwelveMonths -> {
                if (isSubscribed) return
                selectedPlan = 3
                updatePlanUi()
            }

            R.id.btnClose -> dialogListener?.onClose()
            // Asks InAppBilling to query purchases, then restores from whatever this.purchases
            // holds at that moment. restorePurchases moves its view work to Main itself, so
            // launching it on IO is allowed.
            R.id.txtViewRestorePurchase -> {
                isRestoring = true
                billingClient.queryPurchases()
                lifecycleScope.launch(Dispatchers.IO) {
                    restorePurchases(purchases)
                }
            }

            // Maps the plan to a productDetailsList position and gives null if the list is too
            // short. For example, selectedPlan 2 with two loaded products picks
            // productDetailsList[1]. Plan 0 keeps the previous selectedProduct.
            R.id.btnSubsPurchase -> {
                selectedProduct = when (selectedPlan) {
                    1 -> if (productDetailsList.size > 0) productDetailsList[0] else null
                    2 -> if (productDetailsList.size > 1) productDetailsList[1] else null
                    3 -> if (productDetailsList.size > 2) productDetailsList[2] else null
                    else -> selectedProduct
                }
                // A subscriber is sent to the store's subscription page for this plan's product id
                // and this app's package, instead of buying again.
                if (isSubscribed) {
                    val deeplink =
                        "https://play.google.com/store/account/subscriptions?sku=${getSkuForPlan(selectedPlan)}&package=${context?.packageName}"
                    val uri = Uri.parse(deeplink)
                    val context = context
                    if (context != null) {
                        val packageManager = context.packageManager
                        val intent = Intent(Intent.ACTION_VIEW, uri)

                        // Resolve the intent to check if there's an app available to handle it
                        val resolveInfo = intent.resolveActivityInfo(
                            packageManager,
                            PackageManager.GET_META_DATA
                        )
                        // The intent is started only if some activity resolves it and that
                        // activity is exported; otherwise the user gets a toast.
                        if (resolveInfo == null || !resolveInfo.exported) {
                            // No app available to handle the intent, display an error message or toast
                            UiUtils.showToast(
                                context,
                                getString(R.string.err_no_app_found),
                                Toast.LENGTH_SHORT
                            )
                        } else {
                            startActivity(intent)
                        }
                    }
                } else {
                    // Not subscribed: starts a billing flow for the chosen product using its first
                    // subscription offer token. The result arrives later in onPurchasesUpdated.
                    val product = selectedProduct
                    if (product != null) {
                        val productDetailsParams = product.subscriptionOfferDetails?.get(0)?.let {
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(product)
                                .setOfferToken(it.offerToken)
                                .build()
                        }
                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(listOf(productDetailsParams))
                            .build()
                        billingClient.getBillingClient().launchBillingFlow(requireActivity(), billingFlowParams)
                    }
                }
            }
        }

    }


    /**
     * The billing client is created and observed before the observer at the end of this method
     * subscribes to its billingLiveData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh InAppBilling per view, with a SupervisorJob on Default. It observes the
        // fragment's lifecycle, not the view's, so onDestroyView removes it explicitly.
        billingClient = InAppBilling(CoroutineScope(SupervisorJob() + Dispatchers.Default), this)
        lifecycle.addObserver(billingClient)

        binding!!.btnClose.setOnClickListener(this)
        binding!!.btnSubsPurchase.setOnClickListener(this)
        binding!!.txtViewRestorePurchase.setOnClickListener(this)
        binding!!.layParentOneMonth.setOnClickListener(this)
        binding!!.layParentSixMonths.setOnClickListener(this)
        binding!!.layParentTwelveMonths.setOnClickListener(this)
        binding!!.txtViewTermsOfUseLink.setOnClickListener(this)
        binding!!.txtViewPrivacyPolicyLink.setOnClickListener(this)


        binding!!.listAllPremium.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding!!.listAllPremium.adapter = featuresAdapter
        // Adds a 12-unit margin on all four sides of each feature item, and only when a context is
        // available.
        context?.run {
            binding!!.listAllPremium.addItemDecoration(
                MarginItemDecoration.create(this, 12, 12, 12, 12)
            )
        }
        // Add default features
        featuresAdapter.submitList(features)
        // Runs in lifecycleScope on the main thread. Its endless loop ends only when the scope is
        // cancelled, because delay then throws CancellationException.
        lifecycleScope.launch {
            autoScrollFeatures()
        }
        // Tied to viewLifecycleOwner, so billing updates stop reaching the fragment once its view
        // is destroyed.
        billingClient.billingLiveData.observe(viewLifecycleOwner, SwitchObserver(this, 2))
    }

    override fun onDetach() {
        super.onDetach()
        dialogListener = null
    }

    /**
     * Billing teardown runs before binding is cleared, and clearing binding makes any later
     * binding!! access throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialogListener = null
        billingClient.onDestroy(this)
        lifecycle.removeObserver(billingClient)
        binding = null
    }


    /**
     * Stores the inflated binding in the field so that onViewCreated and the UI helpers can reach
     * the views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding_ = PremiumFragmentBinding.inflate(inflater, container, false)
        binding = binding_
        return binding_.root
    }

    /**
     * Suspends while an InAppUiUpdateCoroutine built with this fragment runs.
     */
    suspend fun updateInAppUi() = InAppUiUpdateCoroutine(this).run()

    /**
     * Response code 0 is the billing library's OK; for any other code, including a user cancel,
     * this method does nothing. Purchases go to InAppBilling's handlePurchases and updatePurchases
     * first, then are acknowledged on Default.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == 0) {
            if (purchases != null) {
                billingClient.handlePurchases(purchases)
                billingClient.updatePurchases(purchases)
                lifecycleScope.launch(Dispatchers.Default) {
                    purchases?.let {
                        acknowledgePurchases(it)
                    }
                }
            }
        }
    }

    /**
     * Only purchases that are both unacknowledged and PURCHASED are acknowledged; pending ones are
     * skipped until a later update reports them as purchased.
     */
    private suspend fun acknowledgePurchases(purchases: MutableList<Purchase>) {
        for (purchase in purchases) {
            // If the purchase is not acknowledged
            if (!purchase.isAcknowledged) {
                // Check if the purchase state is PURCHASED
                if (purchase.purchaseState == PurchaseState.PURCHASED) {
                    billingClient.acknowledgePurchase(purchase)
                }
            }

        }
    }

    /**
     * Rebuilds this.purchases from the given list and paints each owned plan green. It only adds
     * green marks; returning other cards to blue is left to updatePlanUi.
     */
    suspend fun restorePurchases(purchases: List<Purchase>) {
        // A copy: the restore button passes this.purchases itself, which the next line clears.
        val purchases = ArrayList(purchases)
        this.purchases.clear()
        for (purchase in purchases) {
            // Pending and unspecified purchases are neither kept nor shown.
            if (purchase.purchaseState != PurchaseState.PURCHASED) continue
            // Kept so that updatePlanUi still marks the owned plan when another one is selected.
            this.purchases.add(purchase)
            // View changes must run on Main because the restore button calls this from an IO
            // coroutine.
            withContext(Dispatchers.Main) {
                // A purchase may list several product ids; each is matched against the three plan
                // ids, and ids that match none change nothing.
                for (sku in purchase.products) {
                    if (sku == getSkuForPlan(1)) {
                        binding!!.rdOneMonth.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources, R.drawable.ic_premium_tick_green, null
                            )
                        )
                        binding!!.selectLayOneMonths.background = ResourcesCompat.getDrawable(
                            resources, R.drawable.border_selected_green, null
                        )
                        binding!!.txtOneMonthActivePlan.visibility = View.VISIBLE
                        binding!!.imgOneMonthBgLabel.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.premium_offer_lable_green,
                                null
                            )
                        )

                    } else if (sku == getSkuForPlan(2)) {
                        binding!!.rdSixMonth.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources, R.drawable.ic_premium_tick_green, null
                            )
                        )
                        binding!!.selectLaySixMonths.background = ResourcesCompat.getDrawable(
                            resources, R.drawable.border_selected_green, null
                        )

                        // The offer text is hidden because the card now shows the active-plan
                        // label in its place.
                        binding!!.txtSixMonthOffer.visibility = View.GONE
                        binding!!.txtSixMonthActivePlan.visibility = View.VISIBLE
                        binding!!.imgSixMonthBgLabel.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.premium_offer_lable_green,
                                null
                            )
                        )

                    } else if (sku == getSkuForPlan(3)) {
                        binding!!.rdTwaleMonth.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources, R.drawable.ic_premium_tick_green, null
                            )
                        )
                        binding!!.selectLayTwelveMonths.background = ResourcesCompat.getDrawable(
                            resources, R.drawable.border_selected_green, null
                        )
                        binding!!.txtTwelveMonthOffer.visibility = View.GONE
                        binding!!.txtTwaleMonthActivePlan.visibility = View.VISIBLE
                        binding!!.imgTwelveBgLabel.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.premium_offer_lable_green,
                                null
                            )
                        )

                    }
                }
            }
        }
    }

    /**
     * Scrolls the carousel 5 px every 25 ms, about 200 px per second. At the right end it rotates
     * the list so that the first visible item becomes item 0. For example, with 7 features and
     * first visible position 3, the new order is items 3 to 6 followed by items 0 to 2, which
     * leaves room to scroll again.
     */
    private suspend fun autoScrollFeatures() {
        while (true) {
            if (binding!!.listAllPremium.canScrollHorizontally(1)) {
                binding!!.listAllPremium.smoothScrollBy(5, 0)
            } else {
                val firstItemPosition =
                    (binding!!.listAllPremium.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // NO_POSITION is returned when no item is laid out, for example with an empty
                // list, and then the list is left as it is.
                if (firstItemPosition != RecyclerView.NO_POSITION) {
                    val list = featuresAdapter.currentList
                    val firstItems = list.subList(0, firstItemPosition)
                    val lastItems = list.subList(firstItemPosition, list.size)
                    val rotatedItems = lastItems + firstItems
                    featuresAdapter.submitList(rotatedItems)
                }
            }
            delay(25) // Adjust the scrolling speed as needed
        }
    }

    /**
     * Paints in three passes: first it resets all three cards to unselected blue, then it
     * highlights selectedPlan in blue, then it paints every owned product green. Because of that
     * order, an owned plan stays green even while another card is selected. With plan 0 no card is
     * highlighted.
     */
    fun updatePlanUi() {
        binding!!.rdOneMonth.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_round_unselected,
                null
            )
        )
        binding!!.selectLayOneMonths.background =
            ResourcesCompat.getDrawable(resources, R.drawable.bg_premium_subscription, null)
        binding!!.txtOneMonthActivePlan.visibility = View.GONE
        binding!!.imgOneMonthBgLabel.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, R.drawable.premium_offer_lable_blue, null
            )
        )
        // six month
        binding!!.rdSixMonth.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_round_unselected,
                null
            )
        )
        binding!!.selectLaySixMonths.background =
            ResourcesCompat.getDrawable(resources, R.drawable.bg_premium_subscription, null)
        binding!!.txtSixMonthOffer.visibility = View.VISIBLE
        binding!!.txtSixMonthActivePlan.visibility = View.GONE
        binding!!.imgSixMonthBgLabel.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, R.drawable.premium_offer_lable_blue, null
            )
        )
        // twel month
        binding!!.rdTwaleMonth.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_round_unselected,
                null
            )
        )
        binding!!.selectLayTwelveMonths.background =
            ResourcesCompat.getDrawable(resources, R.drawable.bg_premium_subscription, null)
        binding!!.txtTwelveMonthOffer.visibility = View.VISIBLE
        binding!!.txtTwaleMonthActivePlan.visibility = View.GONE
        binding!!.imgTwelveBgLabel.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, R.drawable.premium_offer_lable_blue, null
            )
        )
        // select and unselected layout background
        when (selectedPlan) {
            1 -> {
                binding!!.selectLayOneMonths.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.border_rect_blue, null)
                binding!!.rdOneMonth.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_premium_round_select,
                        null
                    )
                )
            }

            2 -> {
                binding!!.selectLaySixMonths.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.border_rect_blue, null)
                binding!!.rdSixMonth.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_premium_round_select,
                        null
                    )
                )
            }

            3 -> {
                binding!!.selectLayTwelveMonths.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.border_rect_blue, null)
                binding!!.rdTwaleMonth.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_premium_round_select,
                        null
                    )
                )
            }
        }

        // This pass runs last so that owned-plan green overrides the selection highlight set
        // above.
        for (purchase in purchases) {
            for (sku in purchase.products) {
                when (sku) {
                    getSkuForPlan(1) -> {
                        binding!!.rdOneMonth.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_premium_tick_green,
                                null
                            )
                        )
                        binding!!.selectLayOneMonths.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.border_selected_green,
                            null
                        )

                        binding!!.txtOneMonthActivePlan.visibility = View.VISIBLE
                        binding!!.imgOneMonthBgLabel.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.premium_offer_lable_green,
                                null
                            )
                        )
                    }

                    getSkuForPlan(2) -> {
                        binding!!.rdSixMonth.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_premium_tick_green,
                                null
                            )
                        )
                        binding!!.selectLaySixMonths.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.border_selected_green,
                            null
                        )
                        binding!!.txtSixMonthOffer.visibility = View.GONE
                        binding!!.txtSixMonthActivePlan.visibility = View.VISIBLE
                        binding!!.imgSixMonthBgLabel.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.premium_offer_lable_green,
                                null
                            )
                        )
                    }

                    getSkuForPlan(3) -> {
                        binding!!.rdTwaleMonth.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_premium_tick_green,
                                null
                            )
                        )
                        binding!!.selectLayTwelveMonths.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.border_selected_green,
                            null
                        )
                        binding!!.txtTwelveMonthOffer.visibility = View.GONE
                        binding!!.txtTwaleMonthActivePlan.visibility = View.VISIBLE
                        binding!!.imgTwelveBgLabel.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.premium_offer_lable_green,
                                null
                            )
                        )
                    }
                }
            }
        }

    }

    /**
     * Any plan other than 1 or 2, including DEFAULT_PLAN 0, maps to the third product id.
     */
    fun getSkuForPlan(plan: Int): String {
        return when (plan) {
            1 -> "one_month_poster"
            2 -> "six_month_poster"
            else -> "eleven_month_poster"
        }
    }

    /**
     * total only decides the branch and is never printed. When it is whole, every ".00" is removed
     * from the already formatted string, so 5.0 with "$5.00" gives "$5"; otherwise the string is
     * returned unchanged.
     */
    fun formatPrice(total: Float, currencySymbol: String): String {
        return if (total % 1 == 0f) {
            val priceWithSymbol = currencySymbol.replace(".00", "")
            priceWithSymbol
        } else {
            currencySymbol
        }
    }

    /**
     * Takes prices in micros and returns how much cheaper the plan is than paying the monthly
     * listed price for the same number of months, rounded up. For example, plan 2 with listed
     * 2_990_000 and discounted 11_990_000 compares 11.99 with 17.94: 66.83 percent, which gives
     * 33.17 and then 34.
     */
    fun calculateDiscountPercent(
        listedOriginalPrice: Long, plan: Int, discountedPrice: Long,
    ): Int {
        // The number of months that each plan covers.
        val month = when (plan) {
            1 -> 1
            2 -> 6
            3 -> 12
            else -> 0
        }
        // Integer division by 1_000_000 converts micros to whole units before the float
        // conversion would drop the fraction (2_990_000 would become 2), so these divide as Float.
        val originalPrice =
            listedOriginalPrice / 1000000f
        val discountedPrice =
            discountedPrice / 1000000f
        val pricePerMonthAfterDis = (discountedPrice / (originalPrice * (month / 1))) * 100
        val discountPercent = 100f - pricePerMonthAfterDis

        // Rounds up, so any fractional discount such as 33.17 is shown as 34.
        return Math.ceil(discountPercent.toDouble()).toInt()
    }

    companion object {
        /**
         * Means no card has been chosen; onClick then keeps the previous selectedProduct.
         */
        const val DEFAULT_PLAN = 0
    }
}
