/*
 * Handles a tap on a theme tab of the video editor. It records the tapped position on the
 * activity. It then applies the theme at that position, or, for position 0, hides the theme panel
 * and applies the activity's current themeIndex again.
 */
package app.language;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicVideoEditActivity;

public class EditTabClickListener implements View.OnClickListener
{
    public final int position;

    public final jpMagicVideoEditActivity.ThemeAdapter adapter;

    public EditTabClickListener(jpMagicVideoEditActivity.ThemeAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        adapter.activity.lastPosition = position;

        if (position == 0)
        {
            adapter.activity.themePanel.setVisibility(View.GONE);
            // Cancelling first resets any run of this animation still in progress, so
            // startAnimation below replays it from its start.
            if (adapter.activity.topToOriginalAnimation != null)
            {
                adapter.activity.topToOriginalAnimation.cancel();
            }
            adapter.activity.themePanel.startAnimation(adapter.activity.topToOriginalAnimation);
            adapter.activity.applyTheme(jpMagicVideoEditActivity.themeIndex);
        }
        else
        {
            adapter.activity.applyTheme(position);
        }
    }
}
