/*
 * Click handler shared by two unrelated screens, with four untyped fields whose types depend on
 * mode. In mode 0 it applies the 1440 save option in the logo editor's save dialog: it records the
 * resolution, restyles three panels, refills the width and height inputs from the stored size list
 * and clears the shared pro flag. In any other mode it closes a bottom sheet and opens the logo
 * editor on a local template. The null checks run before any change, so a missing argument throws
 * without side effects.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evlenor.postermaker.R;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

import java.util.List;

import app.background.MyDesignsFragment;
import app.binding.TextOptionsBinding;
import app.font.TemplateInfo;

/**
 * The Object fields are cast by mode. Mode 0 expects (CreateLogoActivity, TextOptionsBinding, List
 * of size strings, Ref.BooleanRef); any other mode expects (bottom sheet, MyDesignsFragment, TemplateInfo,
 * Context).
 */
public final class TemplateOrSaveClickListener  implements  View.OnClickListener {

    /**
     * 0 selects the save-dialog branch; every other value selects the template-opening branch.
     */
    public final int mode;

    public final Object first;
    public final Object second;
    public final Object third;

    public final Object fourth;

    public TemplateOrSaveClickListener(Object first, Object second, Object third, Object fourth,int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CreateLogoActivity logoActivity = (CreateLogoActivity) first;
                TextOptionsBinding saveDialogBinding = (TextOptionsBinding) second;
                final List saveSizeAspect = (List) third;
                final kotlin.jvm.internal.Ref.BooleanRef isPro = (kotlin.jvm.internal.Ref.BooleanRef) fourth;
                CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(saveDialogBinding, "$saveDialogBinding");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(saveSizeAspect, "$saveSizeAspect");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(isPro, "$isPro");

                logoActivity.saveResolution = "1440";

                View shadowFrame = saveDialogBinding.shadowFrame;

                // The shadow frame gets the blue border while the stroke and colour panels get the
                // premium background, so this click restyles all three panels each time.
                shadowFrame.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(logoActivity.getResources(), R.drawable.border_rect_blue, null));

                saveDialogBinding.strokePanel.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(logoActivity.getResources(), R.drawable.bg_premium_subscription, null));

                saveDialogBinding.colorPanel.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(logoActivity.getResources(), R.drawable.bg_premium_subscription, null));


                // The watchers are detached before the fields are rewritten, so setText does not
                // fire them, and are re-attached afterwards. Removal only works if getWidthTextWatcher()
                // and getHeightTextWatcher() return the same instances that were added.
                saveDialogBinding.widthInput.removeTextChangedListener(logoActivity.getWidthTextWatcher());
                saveDialogBinding.heightInput.removeTextChangedListener(logoActivity.getHeightTextWatcher());

                // Both values are 80% of the stored size, truncated: "1000" gives 800 and "1441"
                // gives 1152. The list needs two numeric entries or parsing throws. heightInput
                // reads index 1 and widthInput reads index 0.
                saveDialogBinding.heightInput.setText(String.valueOf((int) (Integer.parseInt((String) saveSizeAspect.get(1)) * 0.8)));
                saveDialogBinding.widthInput.setText(String.valueOf((int) (Integer.parseInt((String) saveSizeAspect.get(0)) * 0.8)));
                // Width is re-attached before height, after both setText calls, so neither watcher
                // sees either programmatic value.
                saveDialogBinding.widthInput.addTextChangedListener(logoActivity.getWidthTextWatcher());
                saveDialogBinding.heightInput.addTextChangedListener(logoActivity.getHeightTextWatcher());
                // The BooleanRef is shared with the code that created it, so the write to element
                // is seen there too; this branch always sets it to false.
                isPro.element = false;
                return;
            }

            default: {

                final android.app.Dialog bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog)first;
                Fragment designsFragment = (MyDesignsFragment) second;
                final TemplateInfo mTemplate = (TemplateInfo) third;
                Context context = (Context) fourth;

                int DEFAULT_SCOPE_ID = MyDesignsFragment.DEFAULT_SCOPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(designsFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mTemplate, "$mTemplate");

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$this_with");


                // The sheet is dismissed before the editor starts, so it is not left open behind
                // the new activity.
                bottomSheetDialog.dismiss();

                // The fragment's activity supplies the package for the explicit component, so the
                // fragment must still be attached; the intent itself is started from the captured
                // context.
                Intent intent = new Intent(designsFragment.getActivity(), CreateLogoActivity.class);

                // The extras carry the template and three flags: no user frame, local source, and
                // the type string "MY_TEMP"; the receiving activity must read them under these
                // exact keys.
                intent.putExtra("template", mTemplate);
                intent.putExtra("loadUserFrame", false);
                intent.putExtra("isLocal", true);
                intent.putExtra("Temp_Type", "MY_TEMP");

                context.startActivity(intent);

                return;
            }

            }

    }


}
