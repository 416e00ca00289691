package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evlenor.postermaker.R;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

import java.util.List;

import app.background.MyDesignsFragment;
import app.binding.TextOptionsBinding;
import dialogs.AppDialog;
import app.font.TemplateInfo;

/**
 * The Object fields are cast by mode. Mode 0 expects (CreateLogoActivity, TextOptionsBinding, List
 * of size strings, l9.n_2); any other mode expects (bottom sheet, MyDesignsFragment, TemplateInfo,
 * Context).
 */
public final class TemplateOrSaveClickListener  implements  View.OnClickListener {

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
                CreateLogoActivity this_ = (CreateLogoActivity) first;
                TextOptionsBinding saveDialogBinding = (TextOptionsBinding) second;
                final List saveSizeAspect = (List) third;
                final l9.n_2 isPro = (l9.n_2) fourth;
                CreateLogoActivity.Companion companion = CreateLogoActivity.companion;

                z.d_2.i(this_, "this$0");
                z.d_2.i(saveDialogBinding, "$saveDialogBinding");
                z.d_2.i(saveSizeAspect, "$saveSizeAspect");
                z.d_2.i(isPro, "$isPro");

                this_.saveResolution = "1440";

                View view2 = saveDialogBinding.shadowFrame;

                ThreadLocal<TypedValue> typedValue = f0.f.a;
                view2.setBackground(f0.f.a_2.a(this_.getResources(), R.drawable.border_rect_blue, null));

                saveDialogBinding.strokePanel.setBackground(f0.f.a_2.a(this_.getResources(), R.drawable.bg_premium_subscription, null));

                saveDialogBinding.colorPanel.setBackground(f0.f.a_2.a(this_.getResources(), R.drawable.bg_premium_subscription, null));


                // The watchers are detached before the fields are rewritten, so setText does not
                // fire them, and are re-attached afterwards. Removal only works if hintWatcher()
                // and textWatcher() return the same instances that were added.
                saveDialogBinding.hintInput.removeTextChangedListener(this_.hintWatcher());
                saveDialogBinding.textInput.removeTextChangedListener(this_.textWatcher());

                // Both values are 80% of the stored size, truncated: "1000" gives 800 and "1441"
                // gives 1152. The list needs two numeric entries or parsing throws. textInput
                // reads index 1 and hintInput reads index 0.
                saveDialogBinding.textInput.setText(String.valueOf((int) (Integer.parseInt((String) saveSizeAspect.get(1)) * 0.8)));
                saveDialogBinding.hintInput.setText(String.valueOf((int) (Integer.parseInt((String) saveSizeAspect.get(0)) * 0.8)));
                saveDialogBinding.hintInput.addTextChangedListener(this_.hintWatcher());
                saveDialogBinding.textInput.addTextChangedListener(this_.textWatcher());
                isPro.i = false;
                return;
            }

            default: {

                final AppDialog bottomSheetDialog = (com.google.android.material.bottomsheet.a_2)first;
                Fragment this_ = (MyDesignsFragment) second;
                final TemplateInfo mTemplate = (TemplateInfo) third;
                Context this_2 = (Context) fourth;

                int DEFAULT_SCOPE_ID = MyDesignsFragment.DEFAULT_SCOPE;
                z.d_2.i(bottomSheetDialog, "$bottomSheetDialog");
                z.d_2.i(this_, "this$0");
                z.d_2.i(mTemplate, "$mTemplate");

                z.d_2.i(this_2, "$this_with");


                bottomSheetDialog.dismiss();

                // The fragment must be attached when clicked, since getActivity() builds the
                // intent. The launch itself goes through the Context passed as fourth.
                Intent intent = new Intent(this_.getActivity(), CreateLogoActivity.class);

                intent.putExtra("template", mTemplate);
                intent.putExtra("loadUserFrame", false);
                intent.putExtra("isLocal", true);
                intent.putExtra("Temp_Type", "MY_TEMP");

                this_2.startActivity(intent);

                return;
            }

            }

    }


}
