/*
 * Shows a fixed three-column grid of canvas sizes. Each CoverModel pairs a label, a thumbnail
 * drawable name, a width and a height; the list is built in code on every onViewCreated, so
 * nothing loads asynchronously and the progress bar is hidden at once. Like MyDesignsFragment, it
 * loads a banner ad unless "isPurchase" is set and shows a toolbar with a back item. The binding
 * is only valid between onCreateView and onDestroyView.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.RatioAdapter
import app.binding.EmptyStateBinding2
import app.font.CoverModel
import app.font.NavItemHolder
import app.poster.ListSpacingDecoration
import app.poster.PreferenceStore
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.admanage.AdsBanner
import org.koin.android.ext.android.inject

class SizePickerFragment : Fragment() {

    /**
     * Null outside the view lifetime; the binding!! reads below rely on onViewCreated running
     * after onCreateView.
     */
    private var binding: EmptyStateBinding2? = null

    private val adsBanner: AdsBanner by inject()
    private val preferences: PreferenceStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmptyStateBinding2.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views and the banner together with the view.
        binding = null
        adsBanner.destroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Users with the "isPurchase" flag set get no banner.
        if (!preferences.getBoolean("isPurchase")) {
            adsBanner.mLoadBannerAds(
                binding!!.rlAd,
                context as NewHomeActivity,
                true,
                AdsBanner.Direction.TOP,
                EmptyAdListener()
            )
        }

        val navItemHolder = NavItemHolder()
        navItemHolder.primaryItem = NavItemHolder.NavItem.BACK

        (activity as NewHomeActivity).setToolbar(
            navItemHolder,
            (R.string.my_edit)
        )
        (activity as NewHomeActivity).setToolbarVisible(true)


        // Sixteen entries in display order. Some entries of equal size share a thumbnail name,
        // e.g. youtube and cover_photos are both 1280 by 720 with ic_custom_thumb_169. The last
        // four use literal ratio labels instead of string resources; "3:4" at 1080 by 1440 gives
        // 1080 / 1440 = 0.75.
        val ratioArray: Array<CoverModel> =
            arrayOf(
                CoverModel(resources.getString(R.string.youtube), "ic_custom_thumb_169", 1280, 720),
                CoverModel(
                    resources.getString(R.string.standard_pin),
                    "ic_custom_thumb_23",
                    1080,
                    1620
                ),
                CoverModel(resources.getString(R.string.google_post), "ic_custom_thumb_43", 1080, 810),
                CoverModel(
                    resources.getString(R.string.cover_photos),
                    "ic_custom_thumb_169",
                    1280,
                    720
                ),
                CoverModel(
                    resources.getString(R.string.twitter_post),
                    "ic_custom_thumb_23",
                    1080,
                    1620
                ),
                CoverModel(
                    resources.getString(R.string.shared_img),
                    "ic_custom_thumb_4021",
                    1080,
                    567
                ),
                CoverModel(
                    resources.getString(R.string.timeline_photo),
                    "ic_custom_thumb_21",
                    1080,
                    540
                ),
                CoverModel(
                    resources.getString(R.string.instagram_photo),
                    "ic_custom_thumb_11",
                    1080,
                    1080
                ),
                CoverModel(
                    resources.getString(R.string.header_photo),
                    "ic_custom_thumb_31",
                    1080,
                    360
                ),
                CoverModel(
                    resources.getString(R.string.cover_photo),
                    "ic_custom_thumb_20578",
                    1025,
                    390
                ),
                CoverModel(
                    resources.getString(R.string.background_photo),
                    "ic_custom_thumb_41",
                    1080,
                    270
                ),
                CoverModel(
                    resources.getString(R.string.cover_img),
                    "ic_custom_thumb_21a",
                    1080,
                    540
                ),
                CoverModel("3:4", "ic_custom_thumb_34", 1080, 1440),
                CoverModel("16:9", "ic_custom_thumb_169a", 1280, 720),
                CoverModel("3:2", "ic_custom_thumb_32", 1080, 720),
                CoverModel("5:4", "ic_custom_thumb_54", 1080, 864),
            )
        val list = ratioArray.asList()
        // The data is already in memory, so the spinner is hidden before the adapter is even set.
        binding!!.progressBar.visibility = View.GONE
        binding!!.rv.run {
            // No span lookup is set, so every size takes exactly one of the three columns.
            layoutManager = GridLayoutManager(context, 3)
            // Taps on a size are handed to OpenImageActivityLambda bound to this fragment.
            adapter =
                RatioAdapter(
                    list,
                    OpenImageActivityLambda(this@SizePickerFragment)
                )
            // Each new view brings a fresh RecyclerView, so this decoration is added once per list
            // and spacing does not stack.
            addItemDecoration(ListSpacingDecoration())
        }
    }

}
