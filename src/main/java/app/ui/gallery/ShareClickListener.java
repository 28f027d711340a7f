/*
 * Opens jpMagicActivityShare for one row of VideoFileAdapter, passing the row's file path as
 * EXTRA_TEXT and backFromGallery set to true.
 */
package app.ui.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;

public class ShareClickListener implements View.OnClickListener {

    public final VideoFileAdapter adapter;

    public final int position;

    public ShareClickListener(
            VideoFileAdapter adapter,
            int position
    ) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        Intent share = new Intent(adapter.activity, jpMagicActivityShare.class);
        share.putExtra(Intent.EXTRA_TEXT, adapter.files.get(position).toString());
        share.putExtra("backFromGallery", true);
        // setFlags replaces any flags set before, and then CLEAR_TOP is added, so the intent
        // carries exactly NEW_TASK and CLEAR_TOP.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        adapter.activity.startActivity(share);
    }
}
