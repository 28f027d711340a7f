/*
 * Applies a color picked from the ColorPickerAdapter to the text sticker being edited. When
 * AddTextFragment.selectedTextIndex is 0 it only logs the value. Otherwise it stores the color in
 * the fragment's selectedFontIndex, sets it on the current sticker's text paint and passes that
 * sticker to stickerView.updateSticker.
 */
package app.editor.fragments;

import android.util.Log;

import app.color.ColorPickerAdapter;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

public class ColorChangeListener implements ColorPickerAdapter.OnColorSelectedListener
{
    public final AddTextFragment editor;

    public ColorChangeListener(AddTextFragment fragment)
    {
        this.editor = fragment;
    }

    @Override
    public void onColorSelected(int colorValue)
    {
        String colorCode = "";

        if (AddTextFragment.selectedTextIndex == 0) {
            colorCode = "colorcode";
            Log.d(colorCode, "colorcode--- " + colorValue);
        } else {
            // selectedFontIndex receives the color value itself. The color is set through
            // currentTextSticker.textPaint before stickerView.updateSticker receives the sticker.
            this.editor.selectedFontIndex = colorValue;
            jpMagicPhotoEditorActivity.currentTextSticker.textPaint.setColor(colorValue);
            jpMagicPhotoEditorActivity.stickerView.updateSticker(jpMagicPhotoEditorActivity.currentTextSticker);
        }
    }
}
