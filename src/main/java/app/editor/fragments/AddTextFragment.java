/*
 * Runs the text-sticker editor screen. It inflates a panel with a text input, a preview, two color
 * rows, a font list, an alpha seek bar and four tabs. Several views and editMode are static so
 * that EditTextClickListener can reach them without a fragment reference. Each onCreateView
 * overwrites them. onCreate must run before onCreateView, because listing fonts uses context. Done
 * either adds a new sticker through the host activity or rewrites the activity's
 * currentTextSticker. The seek bar and the tabs work on that same sticker and on the labels.
 */
package app.editor.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.color.ColorPickerAdapter;
import app.font.FontAdapter;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

import java.io.IOException;

import brarimex.lipsync.wombo.R;

public class AddTextFragment extends Fragment implements View.OnClickListener, FontAdapter.FontSelectListener {

    /**
     * These static view fields are reassigned on each onCreateView, so they point at the most
     * recently created view of any instance.
     */
    public static EditText textInput;
    public static TextView textPreview;
    /**
     * At 0, Done adds a new sticker. EditTextClickListener increments it, and any nonzero value
     * makes Done edit currentTextSticker instead.
     */
    public static int editMode;
    public Typeface typeface;
    public jpMagicPhotoEditorActivity activity;
    public Context context;
    public ImageView cancelButton, doneButton;
    public String[] fontNames;
    public RecyclerView fontList;
    public boolean isEditing;
    public static RelativeLayout adapterContainer;
    public static LinearLayout dialogLayout;
    public static ImageView addImage;
    public static int selectedTextIndex;
    /**
     * fontPosition and selectedFontIndex are only handed to FontAdapter as its starting values.
     */
    public int fontPosition = 0;
    public int selectedFontIndex = -1;

    public LinearLayout bgColorTab, alphaTab, textColorTab, textColorPanel, bgColorPanel, styleTab;
    public SeekBar alphaSeekBar;
    public TextView bgColorLabel, alphaLabel, textColorLabel, styleLabel;
    public RelativeLayout alphaPanel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.hpmagic_fragment_add_text, container, false);
        if (v == null)
            return null;

        cancelButton = v.findViewById(R.id.iv_cancel_text);
        doneButton = v.findViewById(R.id.iv_done_text);
        textInput = v.findViewById(R.id.ed_add_text);
        bgColorTab = v.findViewById(R.id.rl_bg_color);
        alphaTab = v.findViewById(R.id.rl_alpha);
        styleTab = v.findViewById(R.id.rl_style);
        textColorTab = v.findViewById(R.id.rl_textcolor);
        textColorPanel = v.findViewById(R.id.colorpicktextcolor);
        bgColorPanel = v.findViewById(R.id.backroundcolor);
        fontList = v.findViewById(R.id.recyclerView_font);
        adapterContainer = v.findViewById(R.id.rl_adepter);
        textPreview = v.findViewById(R.id.text_edit);
        alphaSeekBar = v.findViewById(R.id.seekBar);
        addImage = v.findViewById(R.id.img_add);
        dialogLayout = v.findViewById(R.id.dialog);
        textColorLabel = v.findViewById(R.id.txt_textcolor);
        styleLabel = v.findViewById(R.id.txt_style);
        bgColorLabel = v.findViewById(R.id.txt_bgcolor);
        alphaLabel = v.findViewById(R.id.txt_alpha);
        alphaPanel = v.findViewById(R.id.seekbarrel);

        // The first color row reports to ColorChangeListener and the second to TintColorListener.
        // Both listeners are given this fragment.
        RecyclerView recyclerViewHorizontalList = v.findViewById(R.id.recycler_view_color_picker);
        final ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getContext());
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewHorizontalList.setLayoutManager(horizontalLayoutManagaer);
        recyclerViewHorizontalList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewHorizontalList.setAdapter(colorPickerAdapter);


        RecyclerView recyclerViewHorizontalList1 = v.findViewById(R.id.recycler_view_color_picker1);
        final ColorPickerAdapter colorPickerAdapter1 = new ColorPickerAdapter(getContext());
        LinearLayoutManager horizontalLayoutManagaer1
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewHorizontalList1.setLayoutManager(horizontalLayoutManagaer1);
        recyclerViewHorizontalList1.setItemAnimator(new DefaultItemAnimator());
        recyclerViewHorizontalList1.setAdapter(colorPickerAdapter1);


        // Tapping the preview reopens the input with the preview's text and bumps editMode, so the
        // next Done edits rather than adds.
        textPreview.setOnClickListener(new EditTextClickListener(this));
        addImage.setOnClickListener(new ShowDialogClickListener(AddTextFragment.this));


        colorPickerAdapter1.colorListener = new TintColorListener(AddTextFragment.this);
        colorPickerAdapter.colorListener = new ColorChangeListener(AddTextFragment.this);


        // A range of 0–255 lets progress be used directly as a Paint alpha. Progress is set before
        // the listener is attached at 142, so the initial 230 writes nothing to any sticker.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(230);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        fontList.setVisibility(View.VISIBLE);
        textInput.setBackgroundColor(Color.TRANSPARENT);
        bgColorTab.setOnClickListener(this);
        textColorTab.setOnClickListener(this);
        styleTab.setOnClickListener(this);
        alphaTab.setOnClickListener(this);


        String[] names = null;
        try {
            // Relies on context having been set in onCreate. If listing fails, fontNames stays null and
            // FontAdapter receives null.
            names = context.getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        fontNames = names;
        // Span count 1 with horizontal orientation gives a single scrolling row of fonts.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        FontAdapter fontAdapter = new FontAdapter(this, fontNames, selectedFontIndex, fontPosition);
        fontList.setLayoutManager(layoutManager);
        fontList.setAdapter(fontAdapter);
        fontList.setItemAnimator(new DefaultItemAnimator());
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int percent = progress * 100 / 255 / 100;
                // Reading currentTextSticker needs the activity to have a current text sticker; if
                // it is null this throws inside the listener. For example, progress 128 sets alpha
                // 128, about half opaque.
                int alpha = alphaSeekBar.getProgress();
                jpMagicPhotoEditorActivity.currentTextSticker.textPaint.setAlpha(alpha);
                // Changing the paint alone does not redraw; updateSticker pushes the change to the
                // sticker view.
                jpMagicPhotoEditorActivity.stickerView.updateSticker(jpMagicPhotoEditorActivity.currentTextSticker);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is null when the fragment is detached; the catch absorbs that
        // NullPointerException. The immersive-sticky flags are reapplied on each resume.
        try {
            getActivity().getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        switch (i) {
            case R.id.iv_cancel_text:
                // The bottom bar background changes before the try, so it stays changed even if a
                // later step throws. Any remaining steps after the failing one are skipped.
                jpMagicPhotoEditorActivity.bottomBar.setBackgroundResource(R.drawable.bg_lyrical1);
                try {
                    // This dismisses the activity's textFragment instance, which is not
                    // necessarily this one.
                    activity.textFragment.dismissEditor();
                    activity.initTabViews();
                    jpMagicPhotoEditorActivity.editorFlipper.setDisplayedChild(5);
                    activity.highlightTab(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_done_text:

                String text = this.textInput.getText().toString();
                // The preview is updated before validation, so an empty entry still blanks the
                // preview before the error return.
                textPreview.setText(text);
                // For a new sticker, an empty entry sets the error and returns early, which leaves
                // the input dialog open.
                if (editMode == 0) {
                    jpMagicPhotoEditorActivity.bottomBar.setBackgroundResource(R.drawable.bg_lyrical1);
                    // Only zero-length text is rejected. Whitespace-only text such as "  " passes
                    // and becomes a sticker.
                    if (text == null || text.equalsIgnoreCase("") || text.isEmpty()) {
                        textInput.setError("Please enter text ");
                        return;
                    } else {
                        activity.addTextSticker(text);
                        textInput.setBackgroundColor(Color.TRANSPARENT);

                    }
                } else {
                    // The edit path does not check for empty text. It forces center alignment and
                    // calls resizeText before the redraw.
                    jpMagicPhotoEditorActivity.currentTextSticker.text = text;
                    jpMagicPhotoEditorActivity.currentTextSticker.textAlign = Layout.Alignment.ALIGN_CENTER;
                    jpMagicPhotoEditorActivity.currentTextSticker.resizeText();
                    jpMagicPhotoEditorActivity.stickerView.updateSticker(jpMagicPhotoEditorActivity.currentTextSticker);
                    Log.d("p0000000", "else-- " + text);

                }

                // This reverses what EditTextClickListener did: the input dialog closes and the
                // tab panel comes back.
                dialogLayout.setVisibility(View.GONE);

                adapterContainer.setVisibility(View.VISIBLE);

                break;
            // Text color comes from selectTab; the background highlight is set here on three
            // labels. The alpha label never gets a background highlight.
            case R.id.rl_textcolor:
                selectTab(0);
                textColorLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.select));
                styleLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.deselect));
                bgColorLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.deselect));
                adapterContainer.setVisibility(View.VISIBLE);
                alphaPanel.setVisibility(View.VISIBLE);
                textColorPanel.setVisibility(View.VISIBLE);
                textInput.setBackgroundColor(Color.TRANSPARENT);
                break;

            case R.id.rl_bg_color:

                selectTab(2);
                textColorLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.deselect));
                styleLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.deselect));
                bgColorLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.select));
                alphaPanel.setVisibility(View.VISIBLE);
                adapterContainer.setVisibility(View.VISIBLE);
                bgColorPanel.setVisibility(View.VISIBLE);
                break;

            // The style tab shows the font list and also highlights only its own label's
            // background.
            case R.id.rl_style:
                textColorLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.deselect));
                styleLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.select));
                bgColorLabel.setBackgroundColor(getActivity().getResources().getColor(R.color.deselect));
                selectTab(1);
                fontList.setVisibility(View.VISIBLE);
                adapterContainer.setVisibility(View.VISIBLE);
                break;

            // The alpha tab changes only label text colors through selectTab. The label
            // backgrounds keep whatever the last other tab set.
            case R.id.rl_alpha:
                selectTab(3);
                adapterContainer.setVisibility(View.VISIBLE);
                alphaSeekBar.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * hide keeps the fragment and its view alive for reuse. commitAllowingStateLoss avoids a throw
     * if the activity state was already saved. context must be a FragmentActivity, and it is null
     * before onCreate.
     */
    public void dismissEditor() {
        isEditing = false;
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // close transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.hide(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields come from getActivity(). The cast throws if the host is not a
        // jpMagicPhotoEditorActivity.
        context = getActivity();
        activity = (jpMagicPhotoEditorActivity) getActivity();

    }

    /**
     * Index 0 is text color, 1 is style, 2 is background color and 3 is alpha; the chosen label
     * turns white. Index 4 deselects all four, and any other value changes nothing.
     */
    public void selectTab(int tab) {
        switch (tab) {
            case 0:
                textColorLabel.setTextColor(getResources().getColor(R.color.white));
                styleLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                bgColorLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                alphaLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                break;
            case 1:
                textColorLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                styleLabel.setTextColor(getResources().getColor(R.color.white));
                bgColorLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                alphaLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                break;
            case 2:
                textColorLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                styleLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                bgColorLabel.setTextColor(getResources().getColor(R.color.white));
                alphaLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                break;
            case 3:
                textColorLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                styleLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                bgColorLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                alphaLabel.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                textColorLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                styleLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                bgColorLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                alphaLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                break;
        }

    }


}
