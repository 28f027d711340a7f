/*
 * Tints a drawable resource with the color picked from ColorPickerAdapter and gives it to the
 * current text sticker. With AddTextFragment.selectedTextIndex at 0 it logs and returns before
 * touching the sticker. Otherwise it logs, tints the drawable, updates the sticker view and
 * finally stores the color in the fragment's fontPosition.
 */
package app.editor.fragments;

import android.graphics.drawable.Drawable;
import android.util.Log;

import app.color.ColorPickerAdapter;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

import brarimex.lipsync.wombo.R;

public class TintColorListener implements ColorPickerAdapter.OnColorSelectedListener
{
    public final AddTextFragment editor;

    public TintColorListener(AddTextFragment fragment)
    {
        this.editor = fragment;
    }

    @Override
    public void onColorSelected(int colorValue) {
        String str;
        if (AddTextFragment.selectedTextIndex == 0) {
            str = "colorcode if";
            Log.d(str, "colorcode--- " + colorValue);
            // Returning here leaves both fontPosition and the sticker unchanged.
            return;
        }
        str = "colorcode";
        Log.d(str, "colorcode--- " + colorValue);
        // The tinted drawable goes to currentTextSticker.setDrawable, and stickerView.updateSticker
        // then receives the same sticker.
        Drawable drawable = this.editor.getActivity().getDrawable(R.drawable.tempdrawable);
        drawable.setTint(colorValue);
        jpMagicPhotoEditorActivity.currentTextSticker.setDrawable(drawable);
        jpMagicPhotoEditorActivity.stickerView.updateSticker(jpMagicPhotoEditorActivity.currentTextSticker);
        this.editor.fontPosition = colorValue;
    }
}
