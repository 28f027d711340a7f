/*
 * Tests the template maker screen on local files, with no downloads. openMaker writes a two-slot
 * extracted template, the watermark images, two photos and a song. It points the shared
 * application and preview fields at them, then brings the maker up in steps. The tests drive the
 * picker and crop screens from recorded intents, feeding results back with receiveResult, and pick
 * a song from the song list, either flat or by folder. They then press create, expecting either a
 * toast for empty slots or a rendered video handed to the share screen, which renderedShare
 * checks. Static fields carry state between screens, so the tests set or reset
 * VideoStorage.songPath, AdManager.rewardedId and doneClicked before relying on them.
 */
package brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity;

import static brarimex.lipsync.wombo.hpBooVideo.BooContent.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;
import app.ads.model.MediaItem;
import app.gallery2.VideoStorage;
import app.util.AppUtils;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.BooContent;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagiccrop.jpmagiMagicActivityCrop;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;
import brarimex.lipsync.wombo.jpMagicMyApplication;
import brarimex.lipsync.wombo.testing.AppRule;

/** The maker: photo slots through the picker and crop, a device song, the watermark choice, the render. */
@RunWith(RobolectricTestRunner.class)
public class BooMakerTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Two photos in DCIM/Camera and a song in Music, written anew before each test.
     */
    File photoA, photoB, song;
    /**
     * Kept because filledSlots and the picker test move the maker through pause and resume.
     */
    ActivityController<jpMagicStatusMakerMVActivity> controller;
    jpMagicStatusMakerMVActivity maker;

    /** What the preview leaves after unzipping a two-slot template (and the tab's watermarks). */
    @Before
    public void openMaker() throws Exception {
        jpMagicMyApplication shared = jpMagicMyApplication.instance;
        // The parent of the ".../love1/love1/x" path is the love1/love1 folder, where
        // BooContent.template writes python.json, the background video and two img_ files.
        File template = BooContent.template(AppRule.storage(".BooVideo/Love/love1/love1/x").getParentFile());
        shared.displayName = template.getPath();
        // The slot count; the maker shows it as "This requires 2 images", and a later test sets 3.
        shared.columnCount = 2;
        shared.subtitle = app.url("boo/video/love1.mp4");
        // Static on the preview class, so it is set here, since the preview itself is never run.
        jpmagiMagicPreviewActivity.backgroundVideoUri = Uri.parse(template + "/background_video.mp4");
        File zip = new File(shared.getFilesDir(), "Zip");
        AppRule.media(new File(zip, "watermark.png"), 0);
        AppRule.media(new File(zip, "watermarks.png"), 0);
        // The render writes into videoDir, and renderedShare checks that the video lands there.
        VideoStorage.videoDir.mkdirs();
        // Empty until a test chooses a song, so no earlier test's choice carries over.
        VideoStorage.songPath = "";
        photoA = AppRule.media(AppRule.storage("DCIM/Camera/a.jpg"), 0);
        photoB = AppRule.media(AppRule.storage("DCIM/Camera/b.jpg"), 0);
        song = AppRule.media(AppRule.storage("Music/tune.mp3"), 3);
        // Only create runs at first, so the animation can be cleared before the activity is
        // started and drawn.
        controller = Robolectric.buildActivity(jpMagicStatusMakerMVActivity.class).create();
        maker = controller.get();
        // the create button's pulse repeats for ever, which Robolectric would draw without end
        maker.findViewById(R.id.imgCreateVideo).clearAnimation();
        controller.start().postCreate(null).resume().visible();
        waitFor(() -> maker.photoAdapter != null);
    }

    /**
     * Like the browse test's item, but laid out 1920 pixels high.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The picker's hand-off: the chosen photos, then the maker comes back to the front. */
    void filledSlots(File... photos) {
        ArrayList<MediaItem> chosen = new ArrayList<>();
        for (File photo : photos) {
            chosen.add(new MediaItem(photo.getPath(), false));
        }
        maker.app.selectedImages = chosen;
        jpmagiMagicSelectPhotosActivity.doneClicked = true;
        // Pausing and then resuming plays the maker coming back to the front after the picker
        // finishes.
        controller.pause().resume();
    }

    Intent renderedShare() throws Exception {
        // Peeking leaves the intent in place for getNextStartedActivity, and waitFor allows the
        // render up to 60 s.
        waitFor(() -> shadowOf(maker).peekNextStartedActivity() != null);
        Intent share = shadowOf(maker).getNextStartedActivity();
        assertEquals(jpMagicActivityShare.class.getName(), share.getComponent().getClassName());
        String video = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(VideoStorage.videoDir, new File(video).getParentFile());
        // The name must be "video_", then four digits, a capitalised three-letter word, four
        // two-digit groups, and ".mp4".
        assertTrue(new File(video).getName().matches("video_\\d{4}_[A-Z][a-z]{2}_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        // The default is true, so the share intent must carry false explicitly.
        assertFalse(share.getBooleanExtra("backFromGallery", true));
        MediaMetadataRetriever probe = new MediaMetadataRetriever();
        probe.setDataSource(video);
        // 4000 ms, within 200 ms, matches the "-t" value 4 in the template's d group in
        // PYTHON_JSON.
        assertEquals(4000, Long.parseLong(probe.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)), 200);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video));
        // Once the video is handed to the share screen, the maker finishes itself.
        assertTrue(maker.isFinishing());
        return share;
    }

    @Test
    public void aSlotOpensThePickerWhoseCropsFillEverySlot() throws Exception {
        assertEquals("This requires 2 images", ((TextView) maker.findViewById(R.id.txtTotals)).getText().toString());
        // Tapping the first slot must start the picker for a result under request code 102.
        row(maker.photosRecycler, 0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);
        jpmagiMagicSelectPhotosActivity picker = Robolectric.buildActivity(jpmagiMagicSelectPhotosActivity.class, pick.intent).setup().get();

        for (int i = 0; i < 2; i++) {
            // Each pick starts the crop screen for a result, which is then built from its recorded
            // intent.
            row(picker.photoRecycler, i).findViewById(R.id.mView1).performClick();
            ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
            jpmagiMagicActivityCrop cropper = Robolectric.buildActivity(jpmagiMagicActivityCrop.class, crop.intent).setup().get();
            if (i == 1) {
                // the second photo is fitted whole over a blurred copy of itself
                cropper.findViewById(R.id.txtFullImg).performClick();
            }
            cropper.findViewById(R.id.btnDone).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
            // The crop's result intent goes back to the picker as the system would deliver it.
            shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
            // With only one crop done, the picker refuses Done with a toast and stays open.
            if (i == 0) {
                picker.findViewById(R.id.imgDone).performClick();
                assertEquals("Please Select 2 Images", ShadowToast.getTextOfLatestToast());
                assertFalse(picker.isFinishing());
            }
        }
        assertEquals("2", picker.totalText.getText().toString());
        picker.findViewById(R.id.imgDone).performClick();
        assertTrue(picker.isFinishing());

        // Picking up the selection takes the maker's pause and resume.
        controller.pause().resume();
        assertEquals(2, maker.imagePaths.size());
        for (Object crop : maker.imagePaths) {
            Bitmap bitmap = BitmapFactory.decodeFile((String) crop);
            // Every crop is 64 by 48 pixels, the w and h of both slots in PYTHON_JSON.
            assertEquals(Arrays.asList(64, 48), Arrays.asList(bitmap.getWidth(), bitmap.getHeight()));
        }
        // The adapter shows the same paths in the same order.
        assertEquals(maker.imagePaths, maker.photoAdapter.items);
    }

    @Test
    public void songListPlaysAndHandsBackADeviceSongFlatOrByFolder() throws Exception {
        maker.findViewById(R.id.imgChoosemusic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(201, pick.requestCode);
        jpMagicStatusAllSongListActivity songs = Robolectric.buildActivity(jpMagicStatusAllSongListActivity.class, pick.intent).setup().get();
        ListView list = songs.findViewById(R.id.listMusiclibGL);
        // A null convertView inflates a new row for the first song.
        View row = list.getAdapter().getView(0, null, list);
        // Tapping the row starts playback on the shared AppUtils.mediaPlayer.
        row.performClick();
        assertTrue(AppUtils.mediaPlayer.isPlaying());
        // Passing the row back as convertView rebinds that same row, so its choose button is the
        // one that was tapped.
        list.getAdapter().getView(0, row, list).findViewById(R.id.ivChooseGL).performClick();
        assertEquals(song.getPath(), VideoStorage.songPath);
        assertTrue(songs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(songs).getResultCode());
        assertEquals("songPath", shadowOf(songs).getResultIntent().getStringExtra("key"));

        // by folder: the song's folder, then its song
        VideoStorage.songPath = "";
        songs = Robolectric.buildActivity(jpMagicStatusAllSongListActivity.class, pick.intent).setup().get();
        // This switches the list to the folder view.
        songs.findViewById(R.id.reletive).performClick();
        assertEquals(View.VISIBLE, songs.findViewById(R.id.linfolder).getVisibility());
        ((TextView) row(jpMagicStatusAllSongListActivity.folderList, 0)).performClick();
        View folderSong = row(jpMagicStatusAllSongListActivity.musicList, 0);
        assertEquals("tune.mp3", ((TextView) folderSong.findViewById(R.id.text1)).getText().toString());
        folderSong.findViewById(R.id.ivChooseGL).performClick();
        assertEquals(song.getPath(), VideoStorage.songPath);
        // The maker, still open behind the list, shows the chosen file's name.
        assertEquals("tune.mp3", ((TextView) maker.findViewById(R.id.txtCatName)).getText().toString());
    }

    @Test
    public void withTheWatermarkItRendersTheSongAtOnceAndOpensTheShareScreen() throws Exception {
        filledSlots(photoA, photoB);
        // The song is chosen directly through the shared path, skipping the song list.
        VideoStorage.songPath = song.getPath();
        maker.findViewById(R.id.imgCreateVideo).performClick();
        maker.watermarkDialog.findViewById(R.id.imgyes).performClick();

        Intent share = renderedShare();
        // The share screen is started with exactly NEW_TASK and CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, share.getFlags());

        // the next template's maker shows its own three slots
        maker.app.columnCount = 3;
        jpMagicStatusMakerMVActivity next = Robolectric.buildActivity(jpMagicStatusMakerMVActivity.class).create().get();
        next.findViewById(R.id.imgCreateVideo).clearAnimation();
        waitFor(() -> next.photoAdapter != null);
        assertEquals("This requires 3 images", ((TextView) next.findViewById(R.id.txtTotals)).getText().toString());
        assertEquals(3, next.photoAdapter.getItemCount());
    }

    @Test
    public void withoutTheWatermarkTheRewardedAdNeverFillsAndItRendersAnyway() throws Exception {
        filledSlots(photoA, photoB);
        // Once an id is set, the no-watermark path goes through the rewarded ad; the finally block
        // clears this static field so it cannot reach other tests.
        AdManager.rewardedId = "rewarded";  // as remote config gives it once fetched
        try {
            maker.findViewById(R.id.imgCreateVideo).performClick();
            maker.watermarkDialog.findViewById(R.id.imgno).performClick();
            // Even without an ad, the render completes and reaches the share screen.
            renderedShare();
        } finally {
            AdManager.rewardedId = null;
        }
    }

    @Test
    public void createWithEmptySlotsAsksForAllImages() throws Exception {
        // With no slots filled, create refuses with a toast and never builds the watermark dialog.
        maker.findViewById(R.id.imgCreateVideo).performClick();
        assertEquals("Please Select All Image First!", ShadowToast.getTextOfLatestToast());
        assertNull(maker.watermarkDialog);
    }
}
