/*
 * Inflates or binds premium_fragment and exposes its RelativeLayout root and 42 child views as
 * final fields. These are the leading views from btnClose to appDescription, a shimmer block with
 * two placeholders, one view group each for one, six and twelve months, and five trailing
 * TextViews. inflate delegates to bind, which looks up each child in the constructor's parameter
 * order and either builds the binding or throws, naming the first id it could not find. The
 * getters at the end give the plan views a second set of names, and two of the offer texts are
 * returned by two getters each.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.evlenor.postermaker.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Holds the views of premium_fragment: the feature list and the three subscription plans.
 */
public final class PremiumFragmentBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final RecyclerView listAllPremium;

    @NonNull
    public final TextView appTitle;

    @NonNull
    public final TextView appDescription;

    /**
     * bind's generic lookup casts straight to ShimmerFrameLayout, so a view of another class under
     * this id throws ClassCastException rather than breaking out of missingId.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    /**
     * placeholderOne and placeholderTwo are typed as plain View, so any view class under their ids
     * binds.
     */
    @NonNull
    public final View placeholderOne;

    @NonNull
    public final View placeholderTwo;

    /**
     * First view of the one-month group. That group has eight views, while the six- and
     * twelve-month groups each add two offer texts and a price-with-unit text, for eleven views
     * each.
     */
    @NonNull
    public final LinearLayout layParentOneMonth;

    @NonNull
    public final LinearLayout selectLayOneMonths;

    /**
     * Returned by getTick1Image. The six- and twelve-month counterparts are rdSixMonth and
     * rdTwaleMonth, behind getTick2Image and getTick3Image.
     */
    @NonNull
    public final ImageView rdOneMonth;

    @NonNull
    public final ImageView imgOneMonthBgLabel;

    @NonNull
    public final TextView txtOneMonthActivePlan;

    @NonNull
    public final TextView monthlyTitle;

    @NonNull
    public final TextView monthlyPrice;

    @NonNull
    public final TextView monthlyDescription;

    @NonNull
    public final LinearLayout layParentSixMonths;

    @NonNull
    public final LinearLayout selectLaySixMonths;

    @NonNull
    public final ImageView rdSixMonth;

    @NonNull
    public final ImageView imgSixMonthBgLabel;

    /**
     * One view under two getter names, so text or visibility set through either name shows here.
     */
    @NonNull
    public final TextView txtSixMonthOffer;

    /**
     * Looked up in bind between txtSixMonthOffer and txtSixMonthActivePlan. No getter of this
     * class returns it.
     */
    @NonNull
    public final TextView monthlyOffer;

    @NonNull
    public final TextView txtSixMonthActivePlan;

    @NonNull
    public final TextView sixMonthTitle;

    @NonNull
    public final TextView sixMonthPriceWithUnit;

    @NonNull
    public final TextView sixMonthPrice;

    @NonNull
    public final TextView sixMonthDescription;

    @NonNull
    public final LinearLayout layParentTwelveMonths;

    @NonNull
    public final LinearLayout selectLayTwelveMonths;

    /**
     * Spelled rdTwaleMonth, matching its id R.id.rdTwaleMonth; returned by getTick3Image.
     */
    @NonNull
    public final ImageView rdTwaleMonth;

    @NonNull
    public final ImageView imgTwelveBgLabel;

    /**
     * Returned by both getPlan3Hidden and getYearOfferLabel, so it is one view under two names.
     */
    @NonNull
    public final TextView txtTwelveMonthOffer;

    /**
     * Like monthlyOffer, it is reached only through this field.
     */
    @NonNull
    public final TextView yearOffer;

    /**
     * Returned by getPlan3Shown, and spelled with Twale like its id.
     */
    @NonNull
    public final TextView txtTwaleMonthActivePlan;

    @NonNull
    public final TextView yearTitle;

    @NonNull
    public final TextView yearPriceWithUnit;

    @NonNull
    public final TextView yearPrice;

    @NonNull
    public final TextView yearDescription;

    @NonNull
    public final TextView btnSubsPurchase;

    @NonNull
    public final TextView manageText;

    @NonNull
    public final TextView txtViewRestorePurchase;

    @NonNull
    public final TextView txtViewPrivacyPolicyLink;

    @NonNull
    public final TextView txtViewTermsOfUseLink;

    /**
     * The constructor is public and performs no checks. It stores 43 references in parameter
     * order, and because NonNull is not enforced at runtime, a caller that bypasses bind can store
     * nulls. The parameter order must match the argument list at the end of bind, and since many
     * neighbouring parameters share a type, a swap still compiles.
     */
    public PremiumFragmentBinding(@NonNull RelativeLayout rootView,
                                  @NonNull ImageView btnClose,
                                  @NonNull RecyclerView listAllPremium,
                                  @NonNull TextView appTitle,
                                  @NonNull TextView appDescription,
                                  @NonNull ShimmerFrameLayout shimmerLayout,
                                  @NonNull View placeholderOne,
                                  @NonNull View placeholderTwo,
                                  @NonNull LinearLayout layParentOneMonth,
                                  @NonNull LinearLayout selectLayOneMonths,
                                  @NonNull ImageView rdOneMonth,
                                  @NonNull ImageView imgOneMonthBgLabel,
                                  @NonNull TextView txtOneMonthActivePlan,
                                  @NonNull TextView monthlyTitle,
                                  @NonNull TextView monthlyPrice,
                                  @NonNull TextView monthlyDescription,
                                  @NonNull LinearLayout layParentSixMonths,
                                  @NonNull LinearLayout selectLaySixMonths,
                                  @NonNull ImageView rdSixMonth,
                                  @NonNull ImageView imgSixMonthBgLabel,
                                  @NonNull TextView txtSixMonthOffer,
                                  @NonNull TextView monthlyOffer,
                                  @NonNull TextView txtSixMonthActivePlan,
                                  @NonNull TextView sixMonthTitle,
                                  @NonNull TextView sixMonthPriceWithUnit,
                                  @NonNull TextView sixMonthPrice,
                                  @NonNull TextView sixMonthDescription,
                                  @NonNull LinearLayout layParentTwelveMonths,
                                  @NonNull LinearLayout selectLayTwelveMonths,
                                  @NonNull ImageView rdTwaleMonth,
                                  @NonNull ImageView imgTwelveBgLabel,
                                  @NonNull TextView txtTwelveMonthOffer,
                                  @NonNull TextView yearOffer,
                                  @NonNull TextView txtTwaleMonthActivePlan,
                                  @NonNull TextView yearTitle,
                                  @NonNull TextView yearPriceWithUnit,
                                  @NonNull TextView yearPrice,
                                  @NonNull TextView yearDescription,
                                  @NonNull TextView btnSubsPurchase,
                                  @NonNull TextView manageText,
                                  @NonNull TextView txtViewRestorePurchase,
                                  @NonNull TextView txtViewPrivacyPolicyLink,
                                  @NonNull TextView txtViewTermsOfUseLink) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.listAllPremium = listAllPremium;
        this.appTitle = appTitle;
        this.appDescription = appDescription;
        this.shimmerLayout = shimmerLayout;
        this.placeholderOne = placeholderOne;
        this.placeholderTwo = placeholderTwo;
        this.layParentOneMonth = layParentOneMonth;
        this.selectLayOneMonths = selectLayOneMonths;
        this.rdOneMonth = rdOneMonth;
        this.imgOneMonthBgLabel = imgOneMonthBgLabel;
        this.txtOneMonthActivePlan = txtOneMonthActivePlan;
        this.monthlyTitle = monthlyTitle;
        this.monthlyPrice = monthlyPrice;
        this.monthlyDescription = monthlyDescription;
        this.layParentSixMonths = layParentSixMonths;
        this.selectLaySixMonths = selectLaySixMonths;
        this.rdSixMonth = rdSixMonth;
        this.imgSixMonthBgLabel = imgSixMonthBgLabel;
        this.txtSixMonthOffer = txtSixMonthOffer;
        this.monthlyOffer = monthlyOffer;
        this.txtSixMonthActivePlan = txtSixMonthActivePlan;
        this.sixMonthTitle = sixMonthTitle;
        this.sixMonthPriceWithUnit = sixMonthPriceWithUnit;
        this.sixMonthPrice = sixMonthPrice;
        this.sixMonthDescription = sixMonthDescription;
        this.layParentTwelveMonths = layParentTwelveMonths;
        this.selectLayTwelveMonths = selectLayTwelveMonths;
        this.rdTwaleMonth = rdTwaleMonth;
        this.imgTwelveBgLabel = imgTwelveBgLabel;
        this.txtTwelveMonthOffer = txtTwelveMonthOffer;
        this.yearOffer = yearOffer;
        this.txtTwaleMonthActivePlan = txtTwaleMonthActivePlan;
        this.yearTitle = yearTitle;
        this.yearPriceWithUnit = yearPriceWithUnit;
        this.yearPrice = yearPrice;
        this.yearDescription = yearDescription;
        this.btnSubsPurchase = btnSubsPurchase;
        this.manageText = manageText;
        this.txtViewRestorePurchase = txtViewRestorePurchase;
        this.txtViewPrivacyPolicyLink = txtViewPrivacyPolicyLink;
        this.txtViewTermsOfUseLink = txtViewTermsOfUseLink;
    }

    /**
     * Returns the RelativeLayout that bind cast from rootView.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated against parent but not attached, so it gets layout params for that
        // parent's type. It is added by hand only when attachToParent is true and parent is
        // non-null, and bind runs on it either way.
        View root = inflater.inflate(R.layout.premium_fragment, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremiumFragmentBinding bind(@NonNull View rootView) {
        // id is overwritten before every lookup, so when a check breaks out of missingId it holds
        // the failing id. For example, if listAllPremium is the first absent view, id is
        // R.id.listAllPremium and no later lookup runs.
        int id;
        missingId: {
            id = R.id.btnClose;
            // findChildViewById searches the children of rootView and their subtrees, not rootView
            // itself. Its generic result is cast to the local's type, so a view of another class
            // throws ClassCastException instead of breaking out.
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.listAllPremium;
            RecyclerView listAllPremium = ViewBindings.findChildViewById(rootView, id);
            if (listAllPremium == null) {
                break missingId;
            }
            id = R.id.appTitle;
            TextView appTitle = ViewBindings.findChildViewById(rootView, id);
            if (appTitle == null) {
                break missingId;
            }
            id = R.id.appDescription;
            TextView appDescription = ViewBindings.findChildViewById(rootView, id);
            if (appDescription == null) {
                break missingId;
            }
            id = R.id.shimmerLayout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }
            id = R.id.placeholderOne;
            View placeholderOne = ViewBindings.findChildViewById(rootView, id);
            if (placeholderOne == null) {
                break missingId;
            }
            id = R.id.placeholderTwo;
            View placeholderTwo = ViewBindings.findChildViewById(rootView, id);
            if (placeholderTwo == null) {
                break missingId;
            }
            // The one-month group starts here. Its eight lookups run in the same order as the
            // matching constructor parameters.
            id = R.id.layParentOneMonth;
            LinearLayout layParentOneMonth = ViewBindings.findChildViewById(rootView, id);
            if (layParentOneMonth == null) {
                break missingId;
            }
            id = R.id.selectLayOneMonths;
            LinearLayout selectLayOneMonths = ViewBindings.findChildViewById(rootView, id);
            if (selectLayOneMonths == null) {
                break missingId;
            }
            id = R.id.rdOneMonth;
            ImageView rdOneMonth = ViewBindings.findChildViewById(rootView, id);
            if (rdOneMonth == null) {
                break missingId;
            }
            id = R.id.imgOneMonthBgLabel;
            ImageView imgOneMonthBgLabel = ViewBindings.findChildViewById(rootView, id);
            if (imgOneMonthBgLabel == null) {
                break missingId;
            }
            id = R.id.txtOneMonthActivePlan;
            TextView txtOneMonthActivePlan = ViewBindings.findChildViewById(rootView, id);
            if (txtOneMonthActivePlan == null) {
                break missingId;
            }
            id = R.id.monthlyTitle;
            TextView monthlyTitle = ViewBindings.findChildViewById(rootView, id);
            if (monthlyTitle == null) {
                break missingId;
            }
            id = R.id.monthlyPrice;
            TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (monthlyPrice == null) {
                break missingId;
            }
            id = R.id.monthlyDescription;
            TextView monthlyDescription = ViewBindings.findChildViewById(rootView, id);
            if (monthlyDescription == null) {
                break missingId;
            }
            // The six-month group has eleven lookups, three more than the one-month group.
            id = R.id.layParentSixMonths;
            LinearLayout layParentSixMonths = ViewBindings.findChildViewById(rootView, id);
            if (layParentSixMonths == null) {
                break missingId;
            }
            id = R.id.selectLaySixMonths;
            LinearLayout selectLaySixMonths = ViewBindings.findChildViewById(rootView, id);
            if (selectLaySixMonths == null) {
                break missingId;
            }
            id = R.id.rdSixMonth;
            ImageView rdSixMonth = ViewBindings.findChildViewById(rootView, id);
            if (rdSixMonth == null) {
                break missingId;
            }
            id = R.id.imgSixMonthBgLabel;
            ImageView imgSixMonthBgLabel = ViewBindings.findChildViewById(rootView, id);
            if (imgSixMonthBgLabel == null) {
                break missingId;
            }
            id = R.id.txtSixMonthOffer;
            TextView txtSixMonthOffer = ViewBindings.findChildViewById(rootView, id);
            if (txtSixMonthOffer == null) {
                break missingId;
            }
            // Checked inside the six-month run, so a missing monthlyOffer is reported before any
            // six-month active-plan or price view is looked up.
            id = R.id.monthlyOffer;
            TextView monthlyOffer = ViewBindings.findChildViewById(rootView, id);
            if (monthlyOffer == null) {
                break missingId;
            }
            id = R.id.txtSixMonthActivePlan;
            TextView txtSixMonthActivePlan = ViewBindings.findChildViewById(rootView, id);
            if (txtSixMonthActivePlan == null) {
                break missingId;
            }
            id = R.id.sixMonthTitle;
            TextView sixMonthTitle = ViewBindings.findChildViewById(rootView, id);
            if (sixMonthTitle == null) {
                break missingId;
            }
            id = R.id.sixMonthPriceWithUnit;
            TextView sixMonthPriceWithUnit = ViewBindings.findChildViewById(rootView, id);
            if (sixMonthPriceWithUnit == null) {
                break missingId;
            }
            id = R.id.sixMonthPrice;
            TextView sixMonthPrice = ViewBindings.findChildViewById(rootView, id);
            if (sixMonthPrice == null) {
                break missingId;
            }
            id = R.id.sixMonthDescription;
            TextView sixMonthDescription = ViewBindings.findChildViewById(rootView, id);
            if (sixMonthDescription == null) {
                break missingId;
            }
            // The twelve-month group has the same shape as the six-month group, with
            // txtTwelveMonthOffer and yearOffer as its two offer texts.
            id = R.id.layParentTwelveMonths;
            LinearLayout layParentTwelveMonths = ViewBindings.findChildViewById(rootView, id);
            if (layParentTwelveMonths == null) {
                break missingId;
            }
            id = R.id.selectLayTwelveMonths;
            LinearLayout selectLayTwelveMonths = ViewBindings.findChildViewById(rootView, id);
            if (selectLayTwelveMonths == null) {
                break missingId;
            }
            id = R.id.rdTwaleMonth;
            ImageView rdTwaleMonth = ViewBindings.findChildViewById(rootView, id);
            if (rdTwaleMonth == null) {
                break missingId;
            }
            id = R.id.imgTwelveBgLabel;
            ImageView imgTwelveBgLabel = ViewBindings.findChildViewById(rootView, id);
            if (imgTwelveBgLabel == null) {
                break missingId;
            }
            id = R.id.txtTwelveMonthOffer;
            TextView txtTwelveMonthOffer = ViewBindings.findChildViewById(rootView, id);
            if (txtTwelveMonthOffer == null) {
                break missingId;
            }
            id = R.id.yearOffer;
            TextView yearOffer = ViewBindings.findChildViewById(rootView, id);
            if (yearOffer == null) {
                break missingId;
            }
            id = R.id.txtTwaleMonthActivePlan;
            TextView txtTwaleMonthActivePlan = ViewBindings.findChildViewById(rootView, id);
            if (txtTwaleMonthActivePlan == null) {
                break missingId;
            }
            id = R.id.yearTitle;
            TextView yearTitle = ViewBindings.findChildViewById(rootView, id);
            if (yearTitle == null) {
                break missingId;
            }
            id = R.id.yearPriceWithUnit;
            TextView yearPriceWithUnit = ViewBindings.findChildViewById(rootView, id);
            if (yearPriceWithUnit == null) {
                break missingId;
            }
            id = R.id.yearPrice;
            TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
            if (yearPrice == null) {
                break missingId;
            }
            id = R.id.yearDescription;
            TextView yearDescription = ViewBindings.findChildViewById(rootView, id);
            if (yearDescription == null) {
                break missingId;
            }
            // The five trailing TextViews come last, so a missing one is reported only when every
            // earlier view was found.
            id = R.id.btnSubsPurchase;
            TextView btnSubsPurchase = ViewBindings.findChildViewById(rootView, id);
            if (btnSubsPurchase == null) {
                break missingId;
            }
            id = R.id.manageText;
            TextView manageText = ViewBindings.findChildViewById(rootView, id);
            if (manageText == null) {
                break missingId;
            }
            id = R.id.txtViewRestorePurchase;
            TextView txtViewRestorePurchase = ViewBindings.findChildViewById(rootView, id);
            if (txtViewRestorePurchase == null) {
                break missingId;
            }
            id = R.id.txtViewPrivacyPolicyLink;
            TextView txtViewPrivacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
            if (txtViewPrivacyPolicyLink == null) {
                break missingId;
            }
            id = R.id.txtViewTermsOfUseLink;
            TextView txtViewTermsOfUseLink = ViewBindings.findChildViewById(rootView, id);
            if (txtViewTermsOfUseLink == null) {
                break missingId;
            }
            // Reached only when all 42 lookups succeeded. The RelativeLayout cast happens only
            // now, so a wrong root type surfaces as ClassCastException after the lookups, not as
            // the missing-view error.
            return new PremiumFragmentBinding((RelativeLayout) rootView, btnClose, listAllPremium,
                    appTitle, appDescription, shimmerLayout, placeholderOne, placeholderTwo,
                    layParentOneMonth, selectLayOneMonths, rdOneMonth, imgOneMonthBgLabel,
                    txtOneMonthActivePlan, monthlyTitle, monthlyPrice, monthlyDescription,
                    layParentSixMonths, selectLaySixMonths, rdSixMonth, imgSixMonthBgLabel,
                    txtSixMonthOffer, monthlyOffer, txtSixMonthActivePlan, sixMonthTitle,
                    sixMonthPriceWithUnit, sixMonthPrice, sixMonthDescription,
                    layParentTwelveMonths, selectLayTwelveMonths, rdTwaleMonth, imgTwelveBgLabel,
                    txtTwelveMonthOffer, yearOffer, txtTwaleMonthActivePlan, yearTitle,
                    yearPriceWithUnit, yearPrice, yearDescription, btnSubsPurchase, manageText,
                    txtViewRestorePurchase, txtViewPrivacyPolicyLink, txtViewTermsOfUseLink);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        // For example, when btnClose is absent, the name ends in id/btnClose.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException carries that name. Nothing catches it here, so it reaches
        // whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The names SwitchObserver and UpdatePurchaseCoroutine use for the plan views.

    @NonNull
    public ImageView getTick1Image() {
        // Returns the same object as the rdOneMonth field; no getter performs a lookup.
        return rdOneMonth;
    }

    /**
     * Returns selectLayOneMonths, not layParentOneMonth. Each planNBorder getter returns its
     * group's select layout.
     */
    @NonNull
    public LinearLayout getPlan1Border() {
        return selectLayOneMonths;
    }

    /**
     * Plan 1's badge is its active-plan text, while plan 2's badge getter returns that group's
     * offer text instead.
     */
    @NonNull
    public TextView getPlan1Badge() {
        return txtOneMonthActivePlan;
    }

    /**
     * Each offerLabelN getter returns its group's BgLabel image: imgOneMonthBgLabel,
     * imgSixMonthBgLabel and imgTwelveBgLabel.
     */
    @NonNull
    public ImageView getOfferLabel1() {
        return imgOneMonthBgLabel;
    }

    /**
     * Plays the same role as getTick1Image for the six-month group.
     */
    @NonNull
    public ImageView getTick2Image() {
        return rdSixMonth;
    }

    @NonNull
    public LinearLayout getPlan2Border() {
        return selectLaySixMonths;
    }

    /**
     * Returns txtSixMonthOffer, the same view as getSixMonthOfferLabel. The six-month active-plan
     * text is under getPlan2Extra instead.
     */
    @NonNull
    public TextView getPlan2Badge() {
        return txtSixMonthOffer;
    }

    /**
     * Returns txtSixMonthActivePlan, the six-month counterpart of what getPlan1Badge returns for
     * one month.
     */
    @NonNull
    public TextView getPlan2Extra() {
        return txtSixMonthActivePlan;
    }

    @NonNull
    public ImageView getOfferLabel2() {
        return imgSixMonthBgLabel;
    }

    /**
     * An alias of getPlan2Badge; both return txtSixMonthOffer.
     */
    @NonNull
    public TextView getSixMonthOfferLabel() {
        return txtSixMonthOffer;
    }

    /**
     * Returns rdTwaleMonth, the twelve-month counterpart of getTick1Image and getTick2Image.
     */
    @NonNull
    public ImageView getTick3Image() {
        return rdTwaleMonth;
    }

    @NonNull
    public LinearLayout getPlan3Border() {
        return selectLayTwelveMonths;
    }

    /**
     * Returns txtTwelveMonthOffer, the same view as getYearOfferLabel.
     */
    @NonNull
    public TextView getPlan3Hidden() {
        return txtTwelveMonthOffer;
    }

    /**
     * Returns txtTwaleMonthActivePlan, the twelve-month counterpart of getPlan2Extra.
     */
    @NonNull
    public TextView getPlan3Shown() {
        return txtTwaleMonthActivePlan;
    }

    @NonNull
    public ImageView getOfferLabel3() {
        return imgTwelveBgLabel;
    }

    /**
     * A second name for txtTwelveMonthOffer besides getPlan3Hidden, so changes made through either
     * one affect the same view.
     */
    @NonNull
    public TextView getYearOfferLabel() {
        return txtTwelveMonthOffer;
    }
}
