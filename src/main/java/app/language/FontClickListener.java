package app.language;

import android.view.View;
import android.widget.TextView;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicVideoEditActivity;

/**
 * A font row of the lyrical video editor: marks the row as selected and gives the lyric lines that
 * typeface (kept in regularFont, the lyric font).
 */
public class FontClickListener implements View.OnClickListener {
    public final jpMagicVideoEditActivity.FontAdapter adapter;
    public final int position;

    public FontClickListener(jpMagicVideoEditActivity.FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        jpMagicVideoEditActivity activity = (jpMagicVideoEditActivity) adapter.context;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        jpMagicVideoEditActivity.regularFont = activity.typefaces.get(position);
        for (TextView line : activity.lyricTextViews) {
            line.setTypeface(jpMagicVideoEditActivity.regularFont);
        }
    }
}
