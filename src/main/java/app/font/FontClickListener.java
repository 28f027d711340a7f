/*
 * Handles a tap on one font row. It marks that position as selected in the adapter and rebinds the
 * list. It then loads a typeface from the assets, using the font name appended to
 * StringHelper.r("fonts/") as the path. The typeface goes to the fragment's text input, the
 * fragment's typeface field and the current text sticker's paint, and stickerView.updateSticker
 * then receives that sticker.
 */
package app.font;

import android.graphics.Typeface;
import android.view.View;

import app.editor.fragments.AddTextFragment;

import common.text.StringHelper;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;

public class FontClickListener implements View.OnClickListener {

    public final FontAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
        FontAdapter.FontSelectListener listener = this.adapter.listener;
        Typeface typeface = Typeface.createFromAsset(
                jpMagicHomeFragment.mainActivity.getAssets(),
                StringHelper.r("fonts/").append(this.adapter.fonts[this.position]).toString());
        // The cast requires the adapter's listener to be an AddTextFragment; any other listener
        // throws ClassCastException.
        AddTextFragment fragment = (AddTextFragment) listener;

        AddTextFragment.textInput.setTypeface(typeface);
        fragment.typeface = typeface;
        jpMagicPhotoEditorActivity.currentTextSticker.textPaint.setTypeface(typeface);
        jpMagicPhotoEditorActivity.stickerView.updateSticker(jpMagicPhotoEditorActivity.currentTextSticker);
    }

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
