/*
 * Dispatches LiveData updates to one of several screens. The kind code picks both the type the
 * target is cast to and the type each emitted value is cast to. Kinds 3, 5 and 8, and any code
 * outside 0 to 8, feed PagingData into a fragment's paging adapter. Kinds 1 and 4 turn a loaded
 * resource into a paging request on a view model and observe its result with another observer. The
 * rest show a toast, record a purchase or update search results and empty states. A kind paired
 * with the wrong target or value type fails with a ClassCastException on the first update.
 */
package app.photopicker;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ResultObserver;

import com.google.android.material.textview.MaterialTextView;
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;
import com.evlenor.postermaker.R;

import app.background.BackgroundPickerFragment;
import app.background.EmptyStateHost;
import app.background.EndlessScrollListener;
import app.background.ImagePickerFragment;
import app.background.PremiumFragment;
import app.background.SearchResultsFragment;
import app.background.SearchResultsFragment2;
import app.background.SearchResultsFragment3;
import app.background.StickerFragment;
import app.background.StickerGridFragment;
import app.background.StickerListFragment;

import app.binding.BackgroundFragmentBinding;
import app.binding.EmptyStateBinding2;
import app.binding.SearchResultBinding;

import app.callbacks.SwitchObserver;

import app.listener.ScreenDialogListener;

import app.font.Triple;
import app.font.ItemsResponse;
import app.font.Resource;
import app.font.StickerListA;
import app.font.StickerListB;
import app.font.ThumbBgCategory;

import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;

import app.viewmodel.StickerViewModel;

import app.background.EmptyStateHelper;

import app.viewmodel.BackgroundViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PickerFragmentObserver implements Observer {
    /**
     * Selects the branch in onChanged; it must match the runtime types of the target and of every
     * emitted value.
     */
    public final int kind;
    public final Object target;

    public PickerFragmentObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                // Kind 0 expects an UnsplashPickerActivity target and String values, each shown as
                // a short toast.
                UnsplashPickerActivity activity = (UnsplashPickerActivity) this.target;
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, message, 0).show();
                return;
            }
            case 1: {
                ImagePickerFragment fragment = (ImagePickerFragment) this.target;
                Resource resource = (Resource) obj;
                int noAction = ImagePickerFragment.NO_ACTION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Ordinal 0 hides the spinner and loads data, 1 hides the spinner, and 2 shows the
                // spinner. Any other ordinal is ignored and leaves the spinner as it was.
                int ordinal = resource.getStatus().ordinal();
                if (ordinal != 0) {
                    if (ordinal == 2) {
                        BackgroundFragmentBinding binding = fragment.getMBinding();
                        Intrinsics.checkNotNull(binding);
                        binding.newestClassesProgressBar.setVisibility(0);
                        return;
                    }
                    if (ordinal == 1) {
                        BackgroundFragmentBinding binding = fragment.getMBinding();
                        Intrinsics.checkNotNull(binding);
                        binding.newestClassesProgressBar.setVisibility(8);
                        return;
                    }
                    return;
                }
                // For ordinal 0 the spinner is hidden before the payload is checked, so a null
                // payload still ends with the spinner gone and nothing loaded.
                BackgroundFragmentBinding binding = fragment.getMBinding();
                Intrinsics.checkNotNull(binding);
                binding.newestClassesProgressBar.setVisibility(8);
                // A non-null payload leads to a paging request whose LiveData is observed with
                // SwitchObserver kind 1 under the view's lifecycle owner, so delivery stops once
                // the fragment's view is destroyed; each such update registers another observer.
                ItemsResponse itemsResponse = (ItemsResponse) resource.getData();
                if (itemsResponse != null) {
                    // The categories are copied one by one and then copied again by toList, so the
                    // view model receives a list separate from the response's own.
                    ArrayList categories = new ArrayList();
                    ArrayList<ThumbBgCategory> data = itemsResponse.getData();
                    // Throws if the response carries a null category list, even though the
                    // response itself was present.
                    Intrinsics.checkNotNull(data);
                    for (ThumbBgCategory currentThumb : data) {
                        categories.add(currentThumb);
                    }
                    ((BackgroundViewModel) fragment.getBackgroundViewModel().getValue()).getPagingData(CollectionsKt.toList(categories)).observe(fragment.getViewLifecycleOwner(), new SwitchObserver(fragment, 1));
                    return;
                }
                return;
            }
            case 2: {
                // Kind 2 expects a PremiumFragment target and Boolean values; a false value
                // changes nothing.
                PremiumFragment fragment = (PremiumFragment) this.target;
                Boolean isAcknowledge = (Boolean) obj;
                int defaultPlan = PremiumFragment.DEFAULT_PLAN;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null value throws here rather than being treated as false.
                Intrinsics.checkNotNullExpressionValue(isAcknowledge, "isAcknowledge");
                if (isAcknowledge.booleanValue()) {
                    // Each first-time flag is written only while it is still false. Once both are
                    // true, a repeated true update changes neither of them but still sets
                    // isPurchase and notifies the listener again.
                    if (!fragment.getPreferenceClass().getBoolean("isUpdatedFirstTime")) {
                        fragment.getPreferenceClass().putBoolean("isUpdatedFirstTime", true);
                    }
                    if (!fragment.getPreferenceClass().getBoolean("isUpdatedSecondTime")) {
                        fragment.getPreferenceClass().putBoolean("isUpdatedSecondTime", true);
                    }
                    fragment.getPreferenceClass().putBoolean("isPurchase", true);
                    // With no dialog listener the purchase flags stay stored but no one is
                    // notified.
                    ScreenDialogListener screenDialogListener = fragment.getDialogListener();
                    if (screenDialogListener != null) {
                        screenDialogListener.onPurchased();
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                // Kinds 3, 5 and 8 and the default branch share one pattern: the emitted
                // PagingData goes to the fragment's PagingDataAdapter, tied to the view's
                // lifecycle so collection of that data ends when the view lifecycle is destroyed.
                BackgroundPickerFragment fragment = (BackgroundPickerFragment) this.target;
                PagingData pagingData = (PagingData) obj;
                int initialIndex = BackgroundPickerFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PagingDataAdapter adapter = fragment.getAdapter();
                // The adapter must already exist when the first page arrives; otherwise this
                // throws.
                Intrinsics.checkNotNull(adapter);
                Lifecycle lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
                Intrinsics.checkNotNullExpressionValue(pagingData, "it");
                adapter.submitData(lifecycle, pagingData);
                return;
            }
            case 4: {
                // Kind 4 follows the kind 1 flow for stickers, using the loading view and adding
                // an error state.
                StickerListFragment fragment = (StickerListFragment) this.target;
                Resource response = (Resource) obj;
                int defaultValue = StickerListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Ordinal 2 shows the loading view; ordinal 1 hides it and shows the error state;
                // ordinal 0 hides it and requests stickers; any other ordinal changes nothing.
                int ordinal = response.getStatus().ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            return;
                        }
                        EmptyStateBinding2 binding = fragment.getBinding();
                        Intrinsics.checkNotNull(binding);
                        binding.loadingView.setVisibility(0);
                        return;
                    }
                    EmptyStateBinding2 binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    binding.loadingView.setVisibility(8);
                    EmptyStateHelper.showErrorState(fragment);
                    return;
                }
                EmptyStateBinding2 binding = fragment.getBinding();
                Intrinsics.checkNotNull(binding);
                binding.loadingView.setVisibility(8);
                StickerListA stickerListA = (StickerListA) response.getData();
                // Only the sticker list of the first entry is paged, so an empty entry list throws
                // IndexOutOfBoundsException; the paged result is observed through ResultObserver
                // kind 6 under the view's lifecycle owner.
                if (stickerListA != null) {
                    ArrayList<StickerListB> data = stickerListA.getData();
                    ((StickerViewModel) fragment.getViewModel().getValue()).getPagingData(CollectionsKt.toList(data.get(0).getStickerList())).observe(fragment.getViewLifecycleOwner(), new ResultObserver(fragment, 6));
                    return;
                }
                return;
            }
            case 5: {
                StickerGridFragment fragment = (StickerGridFragment) this.target;
                PagingData pagingData = (PagingData) obj;
                int defaultState = StickerGridFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PagingDataAdapter adapter = fragment.getAdapter();
                Intrinsics.checkNotNull(adapter);
                Lifecycle lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
                Intrinsics.checkNotNullExpressionValue(pagingData, "it");
                adapter.submitData(lifecycle, pagingData);
                return;
            }
            case 6: {
                // Kind 6 expects a SearchResultsFragment3 target and an ArrayList of photos. An
                // empty list shows the empty state; any other list is displayed.
                SearchResultsFragment3 fragment = (SearchResultsFragment3) this.target;
                ArrayList photos = (ArrayList) obj;
                int defaultValue = SearchResultsFragment3.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (photos.isEmpty()) {
                    DialogFragment dialog = fragment.getLoadingDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The empty state takes its three arguments from the fragment's stored triple.
                    // If none was stored this throws, and by then the loading dialog has already
                    // been dismissed.
                    Triple emptyStateData = fragment.getEmptyStateData();
                    if (emptyStateData != null) {
                        EmptyStateHelper.showEmptyState(fragment, emptyStateData.getFirst(), emptyStateData.getSecond(), emptyStateData.getThird());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyStateData");
                        throw null;
                    }
                }
                // The full list becomes the adapter's new contents, and the scroll listener's
                // loadTriggered flag is cleared after every non-empty batch.
                fragment.getAdapter().submitList(photos);
                EndlessScrollListener endlessScrollListener = fragment.getScrollListener();
                if (endlessScrollListener != null) {
                    endlessScrollListener.loadTriggered = false;
                }
                SearchResultBinding binding = fragment.getBinding();
                Intrinsics.checkNotNull(binding);
                MaterialTextView materialTextView = (MaterialTextView) binding.searchResultText;
                // The header is the string resource, a space, then the query in double quotes; for
                // the query cats it ends with "cats" in quotes.
                String resultsLabel = fragment.getString(R.string.results_found_for);
                String searchQuery = fragment.getMSearchQuery();
                // A null query throws after the list was already submitted and before the loading
                // dialog is dismissed, so the dialog stays open.
                if (searchQuery != null) {
                    materialTextView.setText(resultsLabel + " \"" + searchQuery + "\"");
                    DialogFragment dialog = fragment.getLoadingDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mSearchQuery");
                throw null;
            }
            case 7: {
                // Kind 7 does not read the emitted string. Any update dismisses the loading dialog
                // if one is present and shows the stored empty state, throwing if no triple was
                // stored.
                SearchResultsFragment fragment = (SearchResultsFragment) this.target;
                String message = (String) obj;
                int defaultValue = SearchResultsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (fragment.getLoadingDialog() != null) fragment.getLoadingDialog().dismiss();
                Triple emptyStateData = fragment.getEmptyStateData();
                if (emptyStateData != null) {
                    EmptyStateHelper.showEmptyState(fragment, emptyStateData.getFirst(), emptyStateData.getSecond(), emptyStateData.getThird());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("emptyStateData");
                    throw null;
                }
            }
            case 8: {
                // Same paging hand-off as kind 3, with a SearchResultsFragment2 target.
                SearchResultsFragment2 fragment = (SearchResultsFragment2) this.target;
                PagingData pagingData = (PagingData) obj;
                int defaultState = SearchResultsFragment2.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PagingDataAdapter adapter = fragment.getAdapter();
                Intrinsics.checkNotNull(adapter);
                Lifecycle lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
                Intrinsics.checkNotNullExpressionValue(pagingData, "it");
                adapter.submitData(lifecycle, pagingData);
                return;
            }
            default: {
                // Every kind outside 0 to 8, negative codes included, lands here and casts its
                // target to StickerFragment, which receives the data through its sticker adapter.
                StickerFragment fragment = (StickerFragment) this.target;
                PagingData pagingData = (PagingData) obj;
                int defaultCode = StickerFragment.defaultCode;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PagingDataAdapter stickerAdapter = fragment.getStickerAdapter();
                Intrinsics.checkNotNull(stickerAdapter);
                Lifecycle lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
                Intrinsics.checkNotNullExpressionValue(pagingData, "it");
                stickerAdapter.submitData(lifecycle, pagingData);
                return;
            }
        }
    }
}
