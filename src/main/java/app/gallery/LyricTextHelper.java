package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicVideoEditActivity;

import brarimex.lipsync.wombo.jpMagicMyApplication;

/**
 * Builds the lyric rows of one slide. The lyrics are jpMagicMyApplication.lyricsText, one line per
 * slide; a line is shown in one to three rows, styled with the editor's colours, font and case.
 */
public class LyricTextHelper {
    /** Rows are broken between words once they pass this many letters. */
    public static final int ROW_LETTERS = 22;

    /** All letters in capitals; the editor stores it in prefs "CapAll_SettingL" under "CapAll_". */
    public static boolean capitalizeAll;
    /** Flips on every opening of the editor; themes 7 and 8 pick their variant by it. */
    public static boolean flipped;
    /** The lyric lines, read from jpMagicMyApplication.lyricsText when empty. */
    public static ArrayList<String> textLines = new ArrayList<>();

    /**
     * Adds the rows of slide `page` to container and returns them, or null when that slide has no
     * lyric line.
     */
    public static TextView[] createLyricViews(Activity activity, LinearLayout container, int page, float textSize) {
        capitalizeAll = activity.getSharedPreferences("CapAll_SettingL", Context.MODE_PRIVATE).getBoolean("CapAll_", capitalizeAll);
        if (textLines.isEmpty() && jpMagicMyApplication.lyricsText != null) {
            for (String line : jpMagicMyApplication.lyricsText.split("\n")) {
                if (!line.trim().isEmpty()) {
                    textLines.add(line.trim());
                }
            }
        }
        if (page < 0 || page >= textLines.size()) {
            return null;
        }
        String line = capitalizeAll ? textLines.get(page).toUpperCase(Locale.getDefault()) : textLines.get(page);
        ArrayList<String> rows = new ArrayList<>();
        StringBuilder row = new StringBuilder();
        for (String word : line.split(" +")) {
            if (row.length() > 0 && row.length() + 1 + word.length() > ROW_LETTERS && rows.size() < 2) {
                rows.add(row.toString());
                row.setLength(0);
            }
            row.append(row.length() > 0 ? " " : "").append(word);
        }
        rows.add(row.toString());
        TextView[] views = new TextView[rows.size()];
        for (int i = 0; i < views.length; i++) {
            TextView view = new TextView(activity);
            view.setText(rows.get(i));
            view.setTextSize(textSize);
            view.setTextColor(jpMagicVideoEditActivity.textColor);
            view.setBackgroundColor(jpMagicVideoEditActivity.backgroundColor);
            view.setTypeface(jpMagicVideoEditActivity.regularFont);
            view.setGravity(Gravity.CENTER);
            view.setPadding(12, 4, 12, 4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            container.addView(view, params);
            views[i] = view;
        }
        return views;
    }
}
