/*
 * Opens the main editor from the preview screen once the preview's video is ready, copying four
 * extras from the preview's own launch intent.
 */
package app.qualetra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicMainActivity;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicalPreviewVideoActivity;

public final class PreviewOpenMainListener implements View.OnClickListener {
    public final jpmagicalPreviewVideoActivity activity;
    public PreviewOpenMainListener(jpmagicalPreviewVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        var act = activity;
        // Until videoReady is set, clicks only show a wait toast and nothing is started.
        if (!act.videoReady) {
            Toast.makeText(act, "Please wait..", Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing extra comes back as null and is passed on as null, so the main activity
        // receives exactly what the preview was given.
        String sourceLink = act.getIntent().getStringExtra("source_link");
        String iconLink = act.getIntent().getStringExtra("icon_link");
        String videoName = act.getIntent().getStringExtra("name");
        String musicUrl = act.getIntent().getStringExtra("music");
        Intent intent = new Intent(act, jpmagicMainActivity.class);
        intent.putExtra("source_link", sourceLink);
        intent.putExtra("icon_link", iconLink);
        intent.putExtra("name", videoName);
        intent.putExtra("music", musicUrl);
        // The preview activity is not finished, so going back from the editor returns here.
        act.startActivity(intent);
    }
}
