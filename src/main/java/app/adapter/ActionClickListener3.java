/*
 * Dispatches a view click to one of four actions chosen by actionType, and reads the three
 * constructor arguments as different types in each case. Type 0 toggles a layer sticker's lock.
 * Type 1 closes a dialog, shows a loading dialog and, for a user who has not purchased and is
 * online, may load an AdMob rewarded ad using ad settings parsed from stored JSON. Type 2 saves a
 * rated flag and can launch a store intent. Any other type closes a bottom sheet and starts a
 * coroutine in a fragment's lifecycle scope.
 */
package app.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.lifecycle.LifecycleOwnerKt;

import app.background.BottomMenuCoroutineKt;
import app.background.MyDesignsFragment;
import app.binding.ItemHolder;
import app.callbacks.AppResponseType;
import app.callbacks.RewardedAdCallback;
import app.font.AdmobAdsId;
import app.font.AppInfo;
import app.font.AppResponse;
import app.font.NetworkUtils;
import app.font.TemplateInfo;
import app.poster.PreferenceStore;
import app.util2.AppUtils;
import app.util2.UiUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evlenor.postermaker.R;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;
import com.evlenor.postermaker.activity.ui.ShareImageActivity;
import com.xiaopo.flying.sticker.Sticker;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Each instance serves one action, and the fields are plain Object, so passing arguments that
 * don't match actionType only fails as a ClassCastException when the view is clicked.
 */
public final class ActionClickListener3 implements View.OnClickListener {
	public final Object firstArg;
	public final Object secondArg;
	public final Object thirdArg;
	/**
	 * Picks the switch branch: 0, 1 and 2 have their own cases, and every other value runs the
	 * default branch.
	 */
	public final int actionType;

	@Override
	public final void onClick(View view) {
		switch (this.actionType) {
			case 0: {
				// Case 0 toggles locked on the sticker and shows the lock icon that matches the new
				// value.
				Sticker sticker = (Sticker) firstArg;
				// For this case the arguments must be the sticker, its row holder and the owning
				// adapter, in that order.
				LayerListAdapter.LayerViewHolder holder = (LayerListAdapter.LayerViewHolder) secondArg;
				LayerListAdapter adapter = (LayerListAdapter) thirdArg;
				if (sticker.locked) {
					sticker.locked = false;
					holder.lockView.setImageResource(R.drawable.ic_baseline_lock_open_24);
				} else {
					sticker.locked = true;
					holder.lockView.setImageResource(R.drawable.ic_baseline_lock_24);
					Context context = holder.itemView.getContext();
					// Only switching locked on while the stored "isIntro" flag is false moves
					// introShown from 0 to 1; any other value of introShown is kept.
					if (!UiUtils.createStore(context).getBoolean("isIntro")) {
						if (adapter.introShown == 0) {
							adapter.introShown = 1;
						}
					}
				}
			}
			break;
			case 1: {
				ItemHolder itemHolder = (ItemHolder) this.firstArg;
				AppCompatDialog appDialog = (AlertDialog) this.secondArg;
				CreateLogoActivity createLogoActivity = (CreateLogoActivity) this.thirdArg;
				CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
				// The tapped item's overlay is disabled before the calling dialog is dismissed,
				// and this listener never enables it again.
				itemHolder.overlay.setEnabled(false);
				appDialog.dismiss();
				// The loading dialog is built in code: a wait label stacked above a row that holds
				// an indeterminate spinner and a loading label, both labels using the same asset
				// typeface.
				final Typeface typeface = Typeface.createFromAsset(createLogoActivity.getAssets(), "font/VisbyRoundCF-Medium.otf");
				final LinearLayout linearLayout = new LinearLayout(createLogoActivity);
				linearLayout.setOrientation(1);
				linearLayout.setPadding(20, 20, 20, 20);
				linearLayout.setGravity(17);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
				layoutParams.setMargins(5, 5, 5, 5);
				layoutParams.gravity = 17;
				linearLayout.setLayoutParams(layoutParams);
				final LinearLayout progressRow = new LinearLayout(createLogoActivity);
				LinearLayout.LayoutParams progressRowParams = new LinearLayout.LayoutParams(-2, -2);
				progressRowParams.setMargins(0, 5, 0, 0);
				progressRowParams.gravity = 16;
				progressRow.setLayoutParams(progressRowParams);
				progressRow.setGravity(17);
				final ProgressBar progressBar = new ProgressBar(createLogoActivity);
				progressBar.setIndeterminate(true);
				progressBar.setPadding(0, 0, 20, 0);
				progressBar.setLayoutParams(progressRowParams);
				LinearLayout.LayoutParams loadingTextParams = new LinearLayout.LayoutParams(-2, -2);
				loadingTextParams.gravity = 19;
				loadingTextParams.setMargins(5, 0, 0, 0);
				final TextView loadingText = new TextView(createLogoActivity);
				loadingText.setText("Loading Rewarded Ad...!");
				loadingText.setTextColor(Color.parseColor("#000000"));
				loadingText.setTypeface(typeface);
				loadingText.setTextSize(0, createLogoActivity.getResources().getDimension(R.dimen._12ssp));
				loadingText.setLayoutParams(loadingTextParams);
				LinearLayout.LayoutParams waitTextParams = new LinearLayout.LayoutParams(-2, -2);
				waitTextParams.gravity = 3;
				final TextView waitText = new TextView(createLogoActivity);
				waitText.setText("Please Wait");
				waitText.setTextColor(Color.parseColor("#000000"));
				waitText.setTypeface(typeface);
				waitText.setTextSize(0, createLogoActivity.getResources().getDimension(R.dimen._15ssp));
				waitText.setLayoutParams(waitTextParams);
				progressRow.addView(progressBar);
				progressRow.addView(loadingText);
				linearLayout.addView(waitText);
				linearLayout.addView(progressRow);
				AlertDialog.Builder builder = new AlertDialog.Builder(createLogoActivity);
				builder.setCancelable(false);
				builder.setView(linearLayout);
				AlertDialog dialog = builder.create();
				// The window's current attributes are copied and only width and height are
				// replaced, so its other settings stay as they were.
				if (dialog.getWindow() != null) {
					WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
					Window window = dialog.getWindow();
					windowParams.copyFrom(window == null ? null : window.getAttributes());
					windowParams.width = -2;
					windowParams.height = -2;
					Window window2 = dialog.getWindow();
					if (window2 != null) {
						window2.setAttributes(windowParams);
					}
				}
				// The dialog is stored on the activity before it is shown, so later code can reach
				// it through getLoadingDialog, as the no-ads branch below does.
				createLogoActivity.setLoadingDialog(dialog);
				dialog.show();
				// Falls back to the default ad settings when the stored ones are missing or invalid.
				AppInfo appInfo;
				try {
					Gson jsonConverter = new Gson();
					Type type = new AppResponseType().getType();
					AppResponse appResponse = (AppResponse) jsonConverter.fromJson(createLogoActivity.getPrefs().preferences.getString("ads_data", ""), type);
					if (appResponse != null) {
						ArrayList<AppInfo> data = appResponse.getData();
						if (data != null && !data.isEmpty()) {
							// Only the first entry of the data list is used, and a null first
							// entry also falls back to the defaults.
							appInfo = data.get(0);
							if (appInfo == null) {
								appInfo = createLogoActivity.getDefaultAppInfo();
							}
						} else {
							appInfo = createLogoActivity.getDefaultAppInfo();
						}
					} else {
						appInfo = createLogoActivity.getDefaultAppInfo();
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					appInfo = createLogoActivity.getDefaultAppInfo();
				}
				// Purchased users and users without a network connection skip the ad: the stored
				// loading dialog is dismissed and an alert is shown instead.
				if (!createLogoActivity.getPrefs().getBoolean("isPurchase") && NetworkUtils.isNetworkAvailable(createLogoActivity)) {
					// Only ads type "1" with a non-null AdMob id list starts a load; any other
					// setup just closes the loading dialog, with no alert.
					if (TextUtils.equals(appInfo.getAdsType(), "1") && appInfo.getAdmobAdsId() != null) {
						AdRequest adRequest = new AdRequest.Builder().build();
						ArrayList<AdmobAdsId> admobAdsIds = appInfo.getAdmobAdsId();
						AdmobAdsId admobAdsId;
						Object adUnitId;
						// The unit id is the first AdmobAdsId's video value. An empty list, a null
						// first entry or a null video value each fall back to the reward unit id
						// resource.
						if (admobAdsIds == null || admobAdsIds.isEmpty() || (admobAdsId = admobAdsIds.get(0)) == null || (adUnitId = admobAdsId.getVideo()) == null) {
							adUnitId = createLogoActivity.getString(R.string.reward_ad_unit_id);
						}
						// Concatenating with "" turns the Object id into the String the load call
						// takes. The load result goes to a RewardedAdCallback built with the
						// activity.
						RewardedAd.load(createLogoActivity, "" + adUnitId, adRequest, new RewardedAdCallback(createLogoActivity));
					} else {
						dialog.dismiss();
					}
				} else {
					Dialog loadingDialog = createLogoActivity.getLoadingDialog();
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					createLogoActivity.showAlert("No Ads", "No Video Ads for you. Please buy pro version");
				}
			}
			break;
			case 2: {
				// Here the arguments must be the activity, the rating bar and the rating dialog,
				// in that order.
				ShareImageActivity shareImageActivity = (ShareImageActivity) this.firstArg;
				RatingBar ratingBar = (AppCompatRatingBar) this.secondArg;
				AppCompatDialog appDialog = (AlertDialog) this.thirdArg;
				PreferenceStore settings = shareImageActivity.getSettings();
				AppUtils appUtils = AppUtils.INSTANCE;
				String ratedKey = AppUtils.ratedKey;
				// The rated flag is saved as 1 before the rating is checked, so it is set for
				// every score, low or high.
				settings.preferences.edit().putInt(ratedKey, 1).apply();
				// Only ratings strictly above 3 start a store intent: a rating of 3.0 just closes
				// the dialog, while 3.5 or 4.0 launches one.
				if (ratingBar.getRating() > 3.0f) {
					try {
						// The "market" scheme intent is tried first. If no activity can handle it,
						// ActivityNotFoundException sends control to the https intent.
						Intent storeIntent = shareImageActivity.buildStoreIntent("market://details");
						shareImageActivity.startActivity(storeIntent);
					} catch (ActivityNotFoundException unused) {
						Intent webStoreIntent = shareImageActivity.buildStoreIntent("https://play.google.com/store/apps/details");
						shareImageActivity.startActivity(webStoreIntent);
					}
				}
				appDialog.dismiss();
			}
			break;
			// Any actionType other than 0, 1 or 2 expects a bottom sheet, the designs fragment and
			// a template as its arguments.
			default:
				AppCompatDialog bottomSheetDialog = (BottomSheetDialog) this.firstArg;
				MyDesignsFragment myDesignsFragment = (MyDesignsFragment) this.secondArg;
				TemplateInfo templateInfo = (TemplateInfo) this.thirdArg;
				// The sheet is dismissed before myDesignsFragment's lifecycle scope is given a new BottomMenuCoroutine for
				// templateInfo.
				bottomSheetDialog.dismiss();
				// Because it runs in the fragment's lifecycle scope, the coroutine is cancelled
				// when that lifecycle is destroyed.
				BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(myDesignsFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> BottomMenuCoroutineKt.bottomMenuCoroutine(myDesignsFragment, templateInfo, continuation));
				break;
		}
	}

	/**
	 * The arguments follow the field order, with actionType last. None is checked here; onClick
	 * casts them later.
	 */
	public ActionClickListener3(Object firstArg, Object secondArg, Object thirdArg, int actionType) {
		this.actionType = actionType;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}
}
