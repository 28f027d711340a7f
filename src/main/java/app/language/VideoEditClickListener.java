/*
 * Applies a tap on an entry of the editor's font list. It marks that position selected, redraws
 * the list, stores the typeface at the same index as the static regularFont and refreshes the
 * slides.
 */
package app.language;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicVideoEditActivity;

public class VideoEditClickListener implements View.OnClickListener
{
    public final int position;

    public final jpMagicVideoEditActivity.FontAdapter adapter;

    public VideoEditClickListener(jpMagicVideoEditActivity.FontAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        try
        {
            adapter.selectedPosition = this.position;
            adapter.notifyDataSetChanged();
            // If the position is outside typefaces, this throws after the highlight has already
            // moved, and the exception is only printed.
            jpMagicVideoEditActivity.regularFont = adapter.activity.typefaces.get(position);
            adapter.activity.refreshSlides();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
