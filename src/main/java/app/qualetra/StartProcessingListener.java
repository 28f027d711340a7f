/*
 * Starts exporting the selected gallery images once exactly limitNumber photos are chosen.
 */
package app.qualetra;

import android.view.View;
import android.widget.Toast;

import common.text.StringHelper;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicGalleryActivity;

public final class StartProcessingListener implements View.OnClickListener {
    public final jpmagicGalleryActivity activity;
    public StartProcessingListener(jpmagicGalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        var act = activity;
        // The count must equal the limit exactly; with a limit of 5 and 3 picked, the user sees
        // "Select 5 photos" and no ImageExportTask runs.
        if (act.paths.size() == act.limitNumber) {
            act.new ImageExportTask().execute(new Void[0]);
        } else {
            int need = act.limitNumber;
            Toast.makeText(act, StringHelper.startBuilder("Select ").append(need).append(" photos").toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
