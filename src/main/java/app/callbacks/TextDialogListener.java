/*
 * Click handler with two unrelated branches picked by mode, using three untyped fields cast per
 * branch. Mode 0 reads the add-text dialog's input and, if it holds any non-blank text, builds a
 * centred black text sticker in a fixed font and size. It adds the sticker to the editor canvas,
 * switches the editor to its text panels if they are hidden, and closes the dialog; blank input
 * only shows a toast. Any other mode closes a bottom sheet and launches a coroutine in the
 * fragment's lifecycle scope that runs a PageReassignJob for the chosen template.
 */
package app.callbacks;

import android.text.Layout;
import android.view.View;

import com.evlenor.postermaker.R;
import com.evlenor.postermaker.activity.ui.CreateLogoActivity;

import app.background.MyDesignsFragment;
import app.background.PageReassignJob;
import app.binding.EditorLayoutBinding;
import app.binding.FitEditTextBinding;
import app.drawable.TextInfo;
import app.drawable.TextSticker;
import app.font.TemplateInfo;
import app.util2.UiUtils;
import app.util2.ViewIds;

public final class TextDialogListener implements  View.OnClickListener {


    /**
     * 0 expects (add-text binding, CreateLogoActivity, AlertDialog); any other value expects
     * (BottomSheetDialog, MyDesignsFragment, TemplateInfo), and a mismatch throws
     * ClassCastException.
     */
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
                    CreateLogoActivity logoActivity = (CreateLogoActivity) second;
                    final android.app.Dialog dialog = (androidx.appcompat.app.AlertDialog) third;
                    CreateLogoActivity.Companion companion = CreateLogoActivity.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addTextPopupBinding, "$addTextPopupBinding");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logoActivity, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");

                    // Only non-whitespace content counts: "  \n " trims to length 0 and falls
                    // through to the toast, leaving the dialog open.
                    if (kotlin.text.StringsKt.trim((CharSequence) String.valueOf(addTextPopupBinding.editText.getText())).toString().length() > 0) {
                        // Newlines become spaces only in the stored text info; the sticker itself
                        // is given the raw text, so "A\nB" is stored as "A B" but displayed from
                        // "A\nB".
                        String singleLineText = String.valueOf(addTextPopupBinding.editText.getText()).replace("\n", " ");
                        TextInfo info = new TextInfo();
                        ViewIds viewIds = ViewIds.INSTANCE;
                        info.textId = View.generateViewId() - 1;
                        info.text = singleLineText;
                        // The font name is saved in the text info and on the sticker as fontPath,
                        // and the activity loads the typeface from that same name.
                        info.fontName = "Montserrat-Medium.ttf";
                        info.textSize = 80.0f;
                        TextSticker textSticker = new TextSticker(logoActivity);
                        textSticker.styleData = info;
                        textSticker.setText(String.valueOf(addTextPopupBinding.editText.getText()));
                        textSticker.fontPath = info.fontName;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(info.fontName, "textInfo.fontName");
                        textSticker.setTypeface(logoActivity.loadTypeface(info.fontName));
                        // -16777216 is 0xFF000000, opaque black.
                        textSticker.setTextColor(-16777216);
                        textSticker.setTextSizeScaled(info.textSize);
                        textSticker.setLetterSpacing(0.0f);
                        textSticker.setLetterSpacing(1.0f);
                        textSticker.shadowColor = 0;
                        textSticker.shadowRadius = 0;
                        textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                        textSticker.setCurve((float) 0);
                        // buildLayout is called after the text, font, size, spacing, shadow,
                        // alignment and curve have all been set, so it runs with their final
                        // values.
                        textSticker.buildLayout();
                        EditorLayoutBinding binding = logoActivity.binding;
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Adding the sticker and enabling handling both go through the canvas view
                        // inside includelayRemove.
                        binding.includelayRemove.mainRel.addSticker(textSticker);
                        EditorLayoutBinding binding2 = logoActivity.binding;
                        if (binding2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding2.includelayRemove.mainRel.setHandlingEnabled(true);
                        EditorLayoutBinding binding3 = logoActivity.binding;
                        if (binding3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // 4 is View.INVISIBLE: the panels switch only when the text editor is
                        // hidden, so adding text while it is already visible leaves them as they
                        // are, and a GONE text editor (8) also skips the switch.
                        if (binding3.textEditLayout.getVisibility() == 4) {
                            EditorLayoutBinding binding4 = logoActivity.binding;
                            if (binding4 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Tabs are removed from the layout while the sticker list is only
                            // hidden; then both text panels are shown.
                            binding4.stickerTabLayout.setVisibility(View.GONE);
                            EditorLayoutBinding binding5 = logoActivity.binding;
                            if (binding5 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding5.stickerListLayout.setVisibility(View.INVISIBLE);
                            EditorLayoutBinding binding6 = logoActivity.binding;
                            if (binding6 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            binding6.textMainLayout.setVisibility(View.VISIBLE);
                            EditorLayoutBinding binding1 = logoActivity.binding;
                            if (binding1 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            binding1.textEditLayout.setVisibility(View.VISIBLE);
                        }
                        // The dialog closes only on success; the blank-input path ends without
                        // dismissing it.
                        dialog.dismiss();
                        return;
                    }
                    String message = logoActivity.getResources().getString(R.string.textMsg);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.textMsg)");
                    UiUtils.showToast(logoActivity, message, 0);
                    break;
            }
            default: {


                final android.app.Dialog bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) first;
                MyDesignsFragment designsFragment = (MyDesignsFragment) second;
                final TemplateInfo mTemplate = (TemplateInfo) third;
                int defaultState = MyDesignsFragment.DEFAULT_SCOPE;


                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(designsFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mTemplate, "$mTemplate");
                // The sheet closes before the coroutine is launched, so the job runs with no sheet
                // on screen.
                bottomSheetDialog.dismiss();

                // EmptyCoroutineContext adds nothing to the scope's context, and
                // CoroutineStart.DEFAULT schedules the job at once; because the scope belongs to
                // the fragment's lifecycle, the job is cancelled when the fragment is destroyed.
                // The lambda builds a new PageReassignJob on each click and hands it the
                // coroutine's continuation.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(designsFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new PageReassignJob(designsFragment, mTemplate).run(continuation));
            }

        }

    }

}
