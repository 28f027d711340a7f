/*
 * Click handler for one effect row. For an in-range position whose sourceLink is not "color", it
 * opens the preview activity with the item's download, like, link, icon, name and music as extras.
 * For a "color" item it shows a connection toast instead. The row's position is fixed when the
 * listener is built, so it must still match the lists when the click arrives.
 */
package app.qualetra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.music.util.FileUtils;
import app.music.util.StoragePaths;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicalPreviewVideoActivity;

public class PreviewClickListener implements View.OnClickListener {

    public final EffectFragment.EffectAdapter adapter;
    /**
     * Index into both fragment.items and adapter.items, taken at construction time.
     */
    public final int position;

    /**
     * Constructor.
     *
     * @param adapter the adapter where the listener should be placed
     */
    public PreviewClickListener(EffectFragment.EffectAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        EffectFragment fragment = adapter.fragment;


        // Positions at or beyond fragment.items.size() open nothing and show no toast.
        if (position < fragment.items.size()) {
            // equals is called on sourceLink, so every item's link must be non-null.
            if (!fragment.items.get(position).sourceLink.equals("color")) {
                String url = fragment.items.get(position).sourceLink;
                if (!fragment.items.get(position).status.equals("1") && FileUtils.fileExists(StoragePaths.getSourceEffectVideoExDir(fragment.items.get(position).sourceLink) + "/" + "video" + "." + "mp4")) {
                    String prefix = StoragePaths.getSourceEffectVideoExDir(fragment.items.get(position).sourceLink);
                    String infoPath = prefix + "/" + "infor" + "." + "txt";
                }
                // Each extra is copied field by field from the item at this position, under a
                // fixed string key.
                Intent i = new Intent(fragment.getActivity(), jpmagicalPreviewVideoActivity.class);
                i.putExtra("download", fragment.items.get(position).download);
                i.putExtra("like", fragment.items.get(position).like);

                i.putExtra("source_link", fragment.items.get(position).sourceLink);
                i.putExtra("icon_link", fragment.items.get(position).iconLink);
                i.putExtra("name", fragment.items.get(position).name);
                i.putExtra("music", fragment.items.get(position).music);
                // The activity is started through the fragment, so the fragment must be attached
                // when this click arrives.
                fragment.startActivity(i);
            } else {
                // Shown only for items whose sourceLink is exactly "color".
                Toast.makeText(fragment.getActivity(), "Can't connect! Please check you connect internet", Toast.LENGTH_SHORT).show();
            }
        }
        // This runs on every click, including the out-of-range and "color" cases. It reads
        // adapter.items, not fragment.items.
        EffectFragment.currentTitle = adapter.items.get(position).name;
    }
}
