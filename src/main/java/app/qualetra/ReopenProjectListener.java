/*
 * Reopens the main editor from the preview screen with the same four extras the preview was
 * started with, behaving like PreviewOpenMainListener.
 */
package app.qualetra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicMainActivity;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicalPreviewVideoActivity;

public class ReopenProjectListener implements View.OnClickListener {
    public final jpmagicalPreviewVideoActivity activity;
    public ReopenProjectListener(jpmagicalPreviewVideoActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        // Clicks before videoReady only show a wait toast.
        if (!activity.videoReady) { Toast.makeText(activity,"Please wait..",Toast.LENGTH_SHORT).show(); return; }
        String sourceLink = activity.getIntent().getStringExtra("source_link");
        String iconLink = activity.getIntent().getStringExtra("icon_link");
        String name = activity.getIntent().getStringExtra("name");
        String music = activity.getIntent().getStringExtra("music");
        Intent intent = new Intent(activity, jpmagicMainActivity.class);
        // source_link, icon_link, name and music are copied unchanged; an absent extra is
        // forwarded as null.
        intent.putExtra("source_link", sourceLink); intent.putExtra("icon_link", iconLink); intent.putExtra("name", name); intent.putExtra("music", music);
        // The preview stays on the back stack because finish is not called.
        activity.startActivity(intent);
    }
}
