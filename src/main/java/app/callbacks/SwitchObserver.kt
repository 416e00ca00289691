/*
 * Turns LiveData emissions into UI updates for one of several screens, picking the screen by the
 * integer kind given at construction. onChanged casts both the target and the emitted value to the
 * types that kind expects. Font category resources fill tabs and a list, and paging data goes to a
 * paging adapter. Billing product details fill three subscription price cards, search term
 * resources fill a category list, and photo lists fill search results. A target or value of the
 * wrong type for the kind throws ClassCastException at the cast.
 */
package app.callbacks

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView

import app.adapter2.CategoryAdapter
import app.background.ImagePickerFragment
import app.background.PosterListFragment
import app.background.PremiumFragment
import app.background.SearchFragment2
import app.background.SearchResultsFragment
import app.font.FontResponse
import app.font.Poster
import app.font.Resource
import app.font.Status
import app.font.TermResponse
import app.font.ThumbBgCategory
import app.photopicker.PickerFragmentObserver

import com.android.billingclient.api.ProductDetails
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.FontActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Observer shared by several screens; [kind] selects the screen that [target] is. */
class SwitchObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {
    /**
     * The kind is fixed at construction, so every emission to one instance takes the same branch.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> { // FontActivity
                val activity = target as FontActivity
                @Suppress("UNCHECKED_CAST")
                val resource = value as Resource<FontResponse>

                // Loading shows the loader, while success and error both hide it. Only a success
                // whose body reports status 200 goes on to build the tabs.
                when (resource.status) {
                    Status.SUCCESS -> {
                        activity.binding.loader.visibility = View.GONE
                        if (resource.data?.status == 200) {


                            activity.binding.loader.visibility = View.GONE
                            // Adds one tab per font category in response order. The second
                            // argument selects a tab only while the layout is still empty, so the
                            // first category added becomes the selected one.
                            resource.data!!.data.forEach { fontCategory ->
                                activity.binding.tabLayout.apply {
                                    addTab(
                                        newTab().apply { text = fontCategory.catName },
                                        tabCount == 0,
                                    )
                                }
                            }
                            // The adapter gets the same categories in the same order as the tabs,
                            // so tab n and list item n refer to the same category.
                            activity.fontAdapter.categories.addAll(resource.data!!.data)
                            activity.binding.recyclerView.adapter = activity.fontAdapter
                            with(activity) {
                                // Passes the positions 0 to size-1 as a list, e.g. three
                                // categories give [0, 1, 2], and no categories give an empty list.
                                TabLayoutMediator(
                                    binding.recyclerView,
                                    binding.tabLayout,
                                    (0..resource.data!!.data.size - 1).toList(),
                                ).attach()
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.binding.loader.visibility = View.GONE
                    }
                    Status.LOADING -> {
                        activity.binding.loader.visibility = View.VISIBLE
                    }
                }
            }
            1 -> { // ImagePickerFragment
                val fragment = target as ImagePickerFragment
                @Suppress("UNCHECKED_CAST")
                val pagingData = value as PagingData<ThumbBgCategory>

                // Submitting with the view lifecycle ties the paging collection to the fragment's
                // view, so it stops when the view is destroyed.
                fragment.adapter!!.submitData(fragment.viewLifecycleOwner.lifecycle, pagingData)
            }
            2 -> { // PremiumFragment
                val fragment = target as PremiumFragment
                @Suppress("UNCHECKED_CAST")
                val productDetails = value as Map<String, ProductDetails?>

                // Clearing first keeps repeated emissions from stacking products. Insertion order
                // then fixes positions 0, 1 and 2 as the one-month, six-month and eleven-month
                // products, which the blocks below read by index. A product missing from the map
                // is skipped, and later ones shift down.
                fragment.productDetailsList.clear()
                productDetails["one_month_poster"]?.let { fragment.productDetailsList.add(it) }
                productDetails["six_month_poster"]?.let { fragment.productDetailsList.add(it) }
                productDetails["eleven_month_poster"]?.let { fragment.productDetailsList.add(it) }

                // Holds the monthly base price in micros for the discount calculations of the
                // longer plans. It stays 0 when the monthly product has no subscription offers.
                var monthlyMicros: Long = 0
                fragment.productDetailsList[0].subscriptionOfferDetails?.let {
                    monthlyMicros =
                        it[0].pricingPhases.pricingPhaseList[0].priceAmountMicros
                    // Only the first pricing phase of the first offer is read. Micros are
                    // millionths of the currency unit, e.g. 4990000 becomes 4.99.
                    val priceAmount =
                        it[0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1000000f
                    // The title view shows the currency code.
                    fragment.binding!!.monthlyTitle.text =
                        it[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                    fragment.binding!!.monthlyPrice.text = fragment.formatPrice(
                        priceAmount,
                        it[0].pricingPhases.pricingPhaseList[0].formattedPrice,
                    )


                    fragment.binding!!.monthlyDescription.text = String.format(
                        fragment.getString(R.string.app_subs_description_monthly_price),
                        "${it[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode} ${
                            fragment.formatPrice(
                                priceAmount,
                                it[0].pricingPhases.pricingPhaseList[0].formattedPrice,
                            )
                        }",
                    )
                }

                fragment.productDetailsList[1].subscriptionOfferDetails?.let {
                    val sixMonthMicros =
                        it[0].pricingPhases.pricingPhaseList[0].priceAmountMicros
                    val priceAmount =
                        it[0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1000000f

                    fragment.binding!!.sixMonthTitle.text =
                        it[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                    // The per-month figure is the six-month price divided by 6 and rounded up to a
                    // whole number, e.g. 29.99 / 6 = 4.998 gives 5.
                    fragment.binding!!.sixMonthPriceWithUnit.text = "${
                        it[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                    }  ${
                        Math.ceil((priceAmount / 6).toDouble()).toInt()
                    } ${
                        fragment.getString(R.string.price_tag_per_month)
                    }"

                    fragment.binding!!.sixMonthPrice.text = fragment.formatPrice(
                        priceAmount,
                        it[0].pricingPhases.pricingPhaseList[0].formattedPrice,
                    )

                    fragment.binding!!.sixMonthDescription.text = String.format(
                        fragment.getString(R.string.app_subs_description_six_monthly_price),
                        "${it[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode} ${
                            fragment.formatPrice(
                                priceAmount,
                                it[0].pricingPhases.pricingPhaseList[0].formattedPrice,
                            )
                        }",
                    )

                    // Compares the monthly and six-month prices in micros. The result is rounded
                    // up before display, e.g. 33.2 becomes "34%".
                    val discountPercent = fragment.calculateDiscountPercent(
                        monthlyMicros,
                        2,
                        sixMonthMicros,
                    )
                    // These visibility changes happen only when the six-month product has
                    // subscription offers.
                    fragment.binding!!.monthlyOffer.visibility = View.GONE
                    fragment.binding!!.sixMonthOfferLabel.visibility = View.VISIBLE
                    fragment.binding!!.sixMonthOfferLabel.text =
                        String.format(
                            fragment.getString(R.string.SIX_MONTH_OFFER_LABEL),
                            "${Math.ceil(discountPercent.toDouble()).toInt()}%",
                        )
                }

                // This block fills the year views from whatever product sits at index 2.
                fragment.productDetailsList[2].subscriptionOfferDetails?.let {
                    val priceAmount =
                        it[0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1000000f

                    fragment.binding!!.yearTitle.text = it[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                    // The per-month figure divides by 12 and rounds up, e.g. 59.99 / 12 = 4.999
                    // gives 5.
                    fragment.binding!!.yearPriceWithUnit.text = "${
                        it[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                    }  ${
                        Math.ceil((priceAmount / 12).toDouble()).toInt()
                    } ${
                        fragment.getString(R.string.price_tag_per_month)
                    }"

                    fragment.binding!!.yearPrice.text = fragment.formatPrice(
                        priceAmount,
                        it[0].pricingPhases.pricingPhaseList[0].formattedPrice,
                    )

                    fragment.binding!!.yearDescription.text = String.format(
                        fragment.getString(R.string.app_subs_description_yearly_price),
                        "${it[0].pricingPhases.pricingPhaseList[0].priceCurrencyCode} ${
                            fragment.formatPrice(
                                priceAmount,
                                it[0].pricingPhases.pricingPhaseList[0].formattedPrice,
                            )
                        }",
                    )

                    // Uses monthlyMicros from the first block, so that block must run before this
                    // one. Without monthly offers it receives 0.
                    val discountPercent = fragment.calculateDiscountPercent(
                        monthlyMicros,
                        3,
                        it[0].pricingPhases.pricingPhaseList[0].priceAmountMicros,
                    )
                    fragment.binding!!.yearOffer.visibility = View.GONE
                    fragment.binding!!.yearOfferLabel.visibility = View.VISIBLE
                    fragment.binding!!.yearOfferLabel.text =
                        String.format(
                            fragment.getString(R.string.TWELVE_MONTH_OFFER_LABEL),
                            "${Math.ceil(discountPercent.toDouble()).toInt()}%",
                        )
                }

                // The title and description are filled whether or not any product had offers.
                fragment.binding!!.appTitle.text = String.format(
                    fragment.getString(R.string.app_name_pro),
                    fragment.getString(R.string.app_name),
                )
                fragment.binding!!.appDescription.text = String.format(
                    fragment.getString(R.string.app_subs_description),
                    fragment.getString(R.string.app_name),
                )

                // updateInAppUi runs on the IO dispatcher inside the fragment's lifecycle scope,
                // so it is cancelled when the fragment is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.updateInAppUi()
                }

                // Registers an observer for acknowledgement updates, bound to the view lifecycle
                // so it is removed when the view is destroyed.
                fragment.billingClient.acknowledgedLiveData.observe(
                    fragment.viewLifecycleOwner,
                    PickerFragmentObserver(fragment, 2),
                )
            }
            3 -> { // PosterListFragment
                val fragment = target as PosterListFragment
                @Suppress("UNCHECKED_CAST")
                val pagingData = value as PagingData<Poster>

                // Posters are handed to the paging adapter the same way as image picker
                // categories.
                fragment.adapter!!.submitData(fragment.viewLifecycleOwner.lifecycle, pagingData)
            }
            4 -> { // SearchFragment2
                val fragment = target as SearchFragment2
                @Suppress("UNCHECKED_CAST")
                val resource = value as Resource<TermResponse>

                when (resource.status) {
                    Status.SUCCESS -> {

                        // Only a success with body status 200 replaces the list. Other body
                        // statuses, as well as loading and error states, leave the screen
                        // unchanged.
                        if (resource.data?.status == 200) {
                            val terms = resource.data?.termList
                            // Hides the secondary button and shows the terms through the view
                            // bound as imageView, cast to RecyclerView. The adapter also receives
                            // the hosting activity cast to NewHomeActivity.
                            fragment.binding!!.secondaryButton!!.visibility = View.GONE
                            (fragment.binding!!.imageView as RecyclerView).adapter = CategoryAdapter(
                                terms!!,
                                fragment.activity as NewHomeActivity,
                            )
                        }
                    }
                    Status.LOADING -> { /* no-op */ }
                    Status.ERROR -> { /* no-op */ }
                }
            }
            else -> { // SearchResultsFragment
                // Any kind other than 0 to 4 lands here.
                val fragment = target as SearchResultsFragment
                @Suppress("UNCHECKED_CAST")
                val list = value as java.util.ArrayList<com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto>
                // An empty list dismisses the loading dialog and shows the fragment's empty state,
                // passing its three values in order. The adapter keeps its previous list.
                if (list.isEmpty()) {
                    fragment.loadingDialog?.dismiss()
                    val emptyState = fragment.emptyStateData
                    app.background.EmptyStateHelper.showEmptyState(
                        fragment,
                        emptyState.first,
                        emptyState.second,
                        emptyState.third,
                    )
                } else {
                    fragment.adapter.submitList(list)
                    // Clears loadTriggered on the scroll listener, if one exists, once the new
                    // list has been submitted.
                    fragment.endlessScrollListener?.let { it.loadTriggered = false }
                    // Builds the header as the localized prefix followed by the quoted query, e.g.
                    // the query cats gives: prefix "cats".
                    fragment.binding.searchResultText.text =
                        fragment.getString(R.string.results_found_for) + " \"" +
                            fragment.mSearchQuery + "\""
                    fragment.loadingDialog?.dismiss()
                }
            }
        }
    }
}
