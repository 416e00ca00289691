package app.callbacks;

import android.text.Layout;
import android.view.View;

import com.evlenor.postermaker.R;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

import app.background.MyDesignsFragment;
import app.background.PageReassignJob;
import app.binding.EditorLayoutBinding;
import app.binding.FitEditTextBinding;
import dialogs.AppDialog;
import app.drawable.TextInfo;
import app.drawable.TextSticker;
import app.font.TemplateInfo;
import app.util2.UiUtils;
import app.util2.ViewIds;

/**
 * Two unrelated handlers share this class, and the Object fields are cast by mode. Mode 0 expects
 * (FitEditTextBinding, CreateLogoActivity, dialog); any other mode expects (bottom sheet,
 * MyDesignsFragment, TemplateInfo). Passing them in the wrong order throws ClassCastException on
 * click.
 */
public final class TextDialogListener implements  View.OnClickListener {


    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;


    public TextDialogListener(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                    FitEditTextBinding addTextPopupBinding = (FitEditTextBinding) first;
                    CreateLogoActivity this_ = (CreateLogoActivity) second;
                    final AppDialog dialog = (androidx.appcompat.app.b_2) third;
                    CreateLogoActivity.Companion companion = CreateLogoActivity.companion;
                    z.d_2.i(addTextPopupBinding, "$addTextPopupBinding");
                    z.d_2.i(this_, "this$0");
                    z.d_2.i(dialog, "$dialog");

                    // Only a non-empty result adds a sticker. Otherwise a toast shows
                    // R.string.textMsg and the dialog stays open so the user can type again.
                    if (s9.n_2.x0(String.valueOf(addTextPopupBinding.editText.getText())).toString().length() > 0) {
                        // styleData keeps this derived text while the sticker displays the raw
                        // input, so the two need not match.
                        String text2 = s9.j_2.a0(String.valueOf(addTextPopupBinding.editText.getText()), "\n", " ");
                        TextInfo info = new TextInfo();
                        ViewIds viewIds = ViewIds.INSTANCE;
                        info.id = View.generateViewId() - 1;
                        info.text = text2;
                        // New text starts with fixed defaults: Montserrat-Medium at size 80,
                        // opaque black (-16777216 is 0xFF000000), centred, with no shadow and no
                        // curve.
                        info.fontName = "Montserrat-Medium.ttf";
                        info.fontSize = 80.0f;
                        TextSticker addText = new TextSticker(this_);
                        addText.styleData = info;
                        addText.setText(String.valueOf(addTextPopupBinding.editText.getText()));
                        // fontPath and the typeface both come from info.fontName, which keeps the
                        // stored style and the drawn font in agreement.
                        addText.fontPath = info.fontName;
                        z.d_2.g(info.fontName, "textInfo.fontName");
                        addText.setTypeface(this_.loadTypeface(info.fontName));
                        addText.setTextColor(-16777216);
                        addText.setTextSizeScaled(info.fontSize);
                        addText.setLetterSpacing(0.0f);
                        addText.setLetterSpacing(1.0f);
                        addText.shadowColor = 0;
                        addText.shadowRadius = 0;
                        addText.alignment = Layout.Alignment.ALIGN_CENTER;
                        addText.setCurve((float) 0);
                        // The layout is built only after every style property is set, so it
                        // reflects the final values.
                        addText.buildLayout();
                        EditorLayoutBinding binding = this_.binding;
                        if (binding == null) {
                            z.d_2.z("binding");
                            throw null;
                        }
                        binding.includelayRemove.mainRel.addSticker(addText);
                        EditorLayoutBinding binding2 = this_.binding;
                        if (binding2 == null) {
                            z.d_2.z("binding");
                            throw null;
                        }
                        binding2.layRemovePanel.stickerView.setHandlingEnabled(true);
                        EditorLayoutBinding binding3 = this_.binding;
                        if (binding3 == null) {
                            z.d_2.z("binding");
                            throw null;
                        }
                        // 4 is View.INVISIBLE. The text panels are switched in only from that
                        // state, so a textEditLayout that is GONE or already visible is left as it
                        // is.
                        if (binding3.textEditLayout.getVisibility() == 4) {
                            EditorLayoutBinding binding4 = this_.binding;
                            if (binding4 == null) {
                                z.d_2.z("binding");
                                throw null;
                            }
                            binding4.stickerTabLayout.setVisibility(View.GONE);
                            EditorLayoutBinding binding5 = this_.binding;
                            if (binding5 == null) {
                                z.d_2.z("binding");
                                throw null;
                            }
                            binding5.stickerListLayout.setVisibility(View.INVISIBLE);
                            EditorLayoutBinding binding6 = this_.binding;
                            if (binding6 == null) {
                                z.d_2.z("binding");
                                throw null;
                            }

                            binding6.textMainLayout.setVisibility(View.VISIBLE);
                            EditorLayoutBinding binding1 = this_.binding;
                            if (binding1 == null) {
                                z.d_2.z("binding");
                                throw null;
                            }

                            binding1.textEditLayout.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                        return;
                    }
                    String string = this_.getResources().getString(R.string.textMsg);
                    z.d_2.g(string, "resources.getString(R.string.textMsg)");
                    UiUtils.showToast(this_, string, 0);
                    break;
            }
            default: {


                final AppDialog bottomSheetDialog = (com.google.android.material.bottomsheet.a_2) first;
                MyDesignsFragment this_ = (MyDesignsFragment) second;
                final TemplateInfo mTemplate = (TemplateInfo) third;
                int defaultState = MyDesignsFragment.DEFAULT_SCOPE;


                z.d_2.i(bottomSheetDialog, "$bottomSheetDialog");
                z.d_2.i(this_, "this$0");
                z.d_2.i(mTemplate, "$mTemplate");
                bottomSheetDialog.dismiss();

                com.bumptech.glide.g_2.u(androidx.activity.j_2.z(this_), null, 0, new PageReassignJob(this_, mTemplate, null), 3);
            }

        }

    }

}
