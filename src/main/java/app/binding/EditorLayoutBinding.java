/*
 * Binds the poster editor's layout by looking views up by id, with no generated binding. inflate
 * builds editor_layout with no parent and passes its LinearLayout root to the private constructor.
 * The constructor finds each view once, binds the canvas views through CanvasBinding and the two
 * switch rows through IconPairBinding. It then assigns several second names that point at views it
 * has already found. Fields without @NonNull hold whatever findViewById returned, which is null
 * for an id the layout lacks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.postermaker.R;
import com.suke.widget.SwitchButton;
import com.xiaopo.flying.sticker.StickerView;

/** The poster editor's views (editor_layout). */
public final class EditorLayoutBinding {

    /** The canvas: background, overlay and the sticker view, kept at the poster's ratio. */
    public static final class CanvasBinding {
        /**
         * All canvas fields are found from the editor root, not from canvasRoot. Each lookup
         * therefore returns the first view with that id anywhere in the editor tree.
         */
        @NonNull
        public final ConstraintLayout rootView;
        @NonNull
        public final RelativeLayout mainRels;
        @NonNull
        public final ImageView backgroundImg;
        @NonNull
        public final ImageView transImg;
        @NonNull
        public final StickerView mainRel;

        CanvasBinding(@NonNull View root) {
            rootView = root.findViewById(R.id.canvasRoot);
            mainRels = root.findViewById(R.id.mainRels);
            backgroundImg = root.findViewById(R.id.backgroundImg);
            transImg = root.findViewById(R.id.transImg);
            mainRel = root.findViewById(R.id.mainRel);
        }
    }

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final CanvasBinding includelayRemove;
    public final View headerLayout;
    public final View editorLayout;
    public final View optionsLayout;
    public final View menuLayout;
    public final View containerLayout;
    public final ImageView layControlsButton;
    public final ImageView btnBack;
    public final TextView btnSave;
    public final ImageView undoButton;
    public final ImageView redoButton;
    public final ProgressBar undoProgress;
    public final SeekBar seekBar;
    public final View stickerTabLayout;
    public final View stickerListLayout;
    public final View textMainLayout;
    public final View textEditLayout;
    public final RecyclerView fontGridView;
    public final ImageView leftImageButton;
    public final View shadowOnLayout;
    public final HorizontalScrollView shadowAlignScroll;
    public final SeekBar shadowSeekBar;
    public final View stickerShadowOnLayout;
    /** The emboss switch row: the icons show while emboss is on. */
    public final IconPairBinding textEmbossPanel;
    public final SwitchButton embossSwitch;
    /** The image-sticker shadow switch row: the divider shows while the shadow is on. */
    public final IconPairBinding stickerTabPanel;
    public final SwitchButton stickerShadowSwitch;
    public final TextView btnAddText;
    public final TextView btnAddSticker;
    public final TextView btnAddImage;
    public final TextView btnBackground;
    public final TextView btnExport;
    public final View laySubPanel;
    /** The other names callers use for the layers panel and the option panels above. */
    public final View layLayers;
    public final View sidePanel;
    public final View layStickerOptions;
    public final View layMainMenu;
    public final View layImageOptions;
    public final View layImageTools;
    public final View layTextOptions;
    public final View layTextTools;

    /**
     * Private, so instances come only from inflate.
     */
    private EditorLayoutBinding(@NonNull LinearLayout root) {
        this.root = root;
        // Takes the whole editor root, and its lookups search the entire tree.
        includelayRemove = new CanvasBinding(root);
        headerLayout = root.findViewById(R.id.headerLayout);
        editorLayout = root.findViewById(R.id.editorLayout);
        optionsLayout = root.findViewById(R.id.optionsLayout);
        menuLayout = root.findViewById(R.id.menuLayout);
        containerLayout = root.findViewById(R.id.containerLayout);
        layControlsButton = root.findViewById(R.id.layControlsButton);
        btnBack = root.findViewById(R.id.btnBack);
        btnSave = root.findViewById(R.id.btnSave);
        undoButton = root.findViewById(R.id.undoButton);
        redoButton = root.findViewById(R.id.redoButton);
        undoProgress = root.findViewById(R.id.undoProgress);
        seekBar = root.findViewById(R.id.seekBar);
        stickerTabLayout = root.findViewById(R.id.stickerTabLayout);
        stickerListLayout = root.findViewById(R.id.stickerListLayout);
        textMainLayout = root.findViewById(R.id.textMainLayout);
        textEditLayout = root.findViewById(R.id.textEditLayout);
        fontGridView = root.findViewById(R.id.fontGridView);
        leftImageButton = root.findViewById(R.id.leftImageButton);
        shadowOnLayout = root.findViewById(R.id.shadowOnLayout);
        shadowAlignScroll = root.findViewById(R.id.shadowAlignScroll);
        shadowSeekBar = root.findViewById(R.id.shadowSeekBar);
        stickerShadowOnLayout = root.findViewById(R.id.stickerShadowOnLayout);
        textEmbossPanel = IconPairBinding.bind(root.findViewById(R.id.textEmbossPanel));
        embossSwitch = root.findViewById(R.id.embossSwitch);
        stickerTabPanel = IconPairBinding.bind(root.findViewById(R.id.stickerTabPanel));
        stickerShadowSwitch = root.findViewById(R.id.stickerShadowSwitch);
        btnAddText = root.findViewById(R.id.btnAddText);
        btnAddSticker = root.findViewById(R.id.btnAddSticker);
        btnAddImage = root.findViewById(R.id.btnAddImage);
        btnBackground = root.findViewById(R.id.btnBackground);
        btnExport = root.findViewById(R.id.btnExport);
        laySubPanel = root.findViewById(R.id.laySubPanel);
        // These second names copy references found above, so each one and its source are the same
        // view object. For example, layLayers and sidePanel both point at containerLayout. Java
        // only lets a final field be read after it is assigned, which is why they come last.
        layLayers = containerLayout;
        sidePanel = containerLayout;
        layStickerOptions = optionsLayout;
        layMainMenu = menuLayout;
        // Showing or hiding layImageOptions or layImageTools changes stickerTabLayout or
        // stickerListLayout, because each pair is one view.
        layImageOptions = stickerTabLayout;
        layImageTools = stickerListLayout;
        layTextOptions = textMainLayout;
        layTextTools = textEditLayout;
    }

    /**
     * The same LinearLayout that inflate created.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EditorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes in the XML are not turned into layout
        // params. The cast throws if editor_layout's root is not a LinearLayout.
        return new EditorLayoutBinding((LinearLayout) inflater.inflate(R.layout.editor_layout, null, false));
    }
}
