/*
 * Robolectric tests for jpmagicMainActivity, the effect editor. Opened without the effect on
 * storage, it must start jpmagicDownloadIpFileActivity and, once that returns OK with the effect
 * present, load two photos of ten frames each into SelectionState. openEditor installs the effect,
 * hands the activity a SurfaceTexture and waits for the built video before firing the player's
 * prepared listener. The remaining tests build on that state: overlay photos move and rotate with
 * the playback position, music is replaced and restored by rebuilding the output file, and picked
 * photos can be cropped before the encoder is started.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import static brarimex.lipsync.wombo.hpvideomagic.MagicFixture.LINK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.music.util.StoragePaths;
import app.qualetra.SelectionState;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiEffectSelectPhotosActivity;
import brarimex.lipsync.wombo.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class jpmagicMainActivityTest {
    @Rule public AppRule app = new AppRule();
    @Rule public TemporaryFolder work = new TemporaryFolder();

    @Before
    public void storage() {
        // rootDir is static shared state; the effect and temp videos this class checks are located
        // under it.
        StoragePaths.rootDir = Environment.getExternalStorageDirectory().getPath() + "/com.newslideshownew";
    }

    /** The editor of a downloaded effect, its video built and playing on the texture's surface. */
    jpmagicMainActivity openEditor() throws Exception {
        // The effect must be on storage before the activity is built, or the activity takes the
        // download path tested below.
        MagicFixture.installEffect(work.getRoot());
        jpmagicMainActivity activity = Robolectric.buildActivity(jpmagicMainActivity.class,
                jpmagicalPreviewVideoActivityTest.effectIntent(jpmagicMainActivity.class)).setup().get();
        // The SurfaceTexture is passed straight to the listener method once textureView exists, in
        // place of the callback a real TextureView would make.
        MagicFixture.await(() -> activity.textureView != null);
        activity.onSurfaceTextureAvailable(new SurfaceTexture(false), 100, 100);
        // outputPath is set once the effect's video with audio has been built; only then is the
        // player's prepared listener fired through its shadow.
        MagicFixture.await(() -> activity.outputPath != null);
        shadowOf(activity.mediaPlayer).invokePreparedListener();
        return activity;
    }

    @Test
    public void withoutTheEffectItDownloadsItFirst() throws Exception {
        jpmagicMainActivity activity = Robolectric.buildActivity(jpmagicMainActivity.class,
                jpmagicalPreviewVideoActivityTest.effectIntent(jpmagicMainActivity.class)).setup().get();
        // Without the effect, the first started activity is the download screen, carrying the
        // effect link as linkvideo.
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpmagicDownloadIpFileActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(LINK, download.getStringExtra("linkvideo"));

        MagicFixture.installEffect(work.getRoot());
        // The effect is installed just before the result arrives, so the reload after RESULT_OK
        // finds it; a null result intent is enough.
        shadowOf(activity).receiveResult(download, Activity.RESULT_OK, null);
        MagicFixture.await(() -> activity.textureView != null);
        // photoCount and the outer SelectionState.items list both count the fixture's two photos;
        // each inner list holds one rectangle per key frame, ten in the fixture.
        assertEquals(2, jpmagicMainActivity.photoCount);
        assertEquals(2, SelectionState.items.size());
        assertEquals(10, ((List) SelectionState.items.get(0)).size());
    }

    @Test
    public void photosFollowDataFilesOverThePlayingVideo() throws Exception {
        jpmagicMainActivity activity = openEditor();
        // The default build is named add_audio.mp4 and must be a non-empty file.
        assertTrue(activity.outputPath.endsWith("add_audio.mp4") && new File(activity.outputPath).length() > 0);
        assertTrue(activity.mediaPlayer.isPlaying());

        SurfaceTexture surface = new SurfaceTexture(false);
        // onSurfaceTextureUpdated reads the player's position to pick the frame whose rectangle
        // places each overlay; 300 ms maps to frame 9, that is 30 frames a second.
        shadowOf(activity.mediaPlayer).setCurrentPosition(0);
        activity.onSurfaceTextureUpdated(surface);
        int left0 = ((FrameLayout.LayoutParams) activity.overlayViews.get(0).getLayoutParams()).leftMargin;
        shadowOf(activity.mediaPlayer).setCurrentPosition(300); // frame 9: photo 1 is 9 video pixels further right
        activity.onSurfaceTextureUpdated(surface);
        int left9 = ((FrameLayout.LayoutParams) activity.overlayViews.get(0).getLayoutParams()).leftMargin;
        // Only the direction of the move is asserted, not the nine-pixel distance.
        assertTrue(left9 > left0);
        // Rotation also follows the data files: photo 2 is turned 90 degrees and photo 1 not at
        // all.
        assertEquals(90f, activity.overlayViews.get(1).getRotation(), 0f);
        assertEquals(0f, activity.overlayViews.get(0).getRotation(), 0f);
    }

    @Test
    public void replacesTheMusicAndRestoresTheEffectsOwn() throws Exception {
        jpmagicMainActivity activity = openEditor();
        // The audio message view opens jpmagicListMusicActivity to pick a song.
        activity.findViewById(R.id.txtMsgAudio).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpmagicListMusicActivity.class.getName(), pick.getComponent().getClassName());

        File song = AppRule.media(AppRule.storage("com.newslideshownew/music_trim_temp/song.aac"), 1);
        // A one-second song under music_trim_temp is returned as new_music together with its name.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("new_music", song.getPath()).putExtra("name_music", "song.aac"));
        // Replacing the music rebuilds the video as new_audio.mp4 and records the song in
        // SelectionState.audioPath.
        MagicFixture.await(() -> activity.outputPath.endsWith("new_audio.mp4"));
        assertEquals(song.getPath(), SelectionState.audioPath);
        assertEquals(View.VISIBLE, activity.deleteMusicIcon.getVisibility());

        Thread.sleep(1000); // the temp files are named by the second, and ffmpeg keeps existing ones
        activity.deleteMusicIcon.performClick();
        // Deleting the song rebuilds add_audio.mp4 from the effect's own audio, resets the label
        // to 'Replace music' and hides the delete icon again.
        MagicFixture.await(() -> activity.outputPath.endsWith("add_audio.mp4"));
        assertEquals("Replace music", activity.musicTextView.getText().toString());
        assertEquals(View.GONE, activity.deleteMusicIcon.getVisibility());
    }

    @Test
    public void picksPhotosCropsOneAndMakesTheVideo() throws Exception {
        jpmagicMainActivity activity = openEditor();
        // The photo slots live in the RecyclerView with id txtMsg; the first slot's thumbnail
        // opens the picker with limit_number equal to the effect's two photos.
        RecyclerView slots = activity.findViewById(R.id.txtMsg);
        slots.getChildAt(0).findViewById(R.id.imgThumbs).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpmagiEffectSelectPhotosActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("limit_number", 0));

        // the picker leaves its photos in SelectionState
        File a = AppRule.media(AppRule.storage("DCIM/a.jpg"), 0), b = AppRule.media(AppRule.storage("DCIM/b.jpg"), 0);
        SelectionState.selectedPaths.clear();
        SelectionState.selectedPaths.add(a.getPath());
        SelectionState.selectedPaths.add(b.getPath());
        // The result intent is empty, since the activity reads the picks from
        // SelectionState.selectedPaths; chooseRecyclerView becoming visible shows it did.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, activity.chooseRecyclerView.getVisibility());

        // a photo's thumbnail opens the cropper at that photo's shape; its crop replaces the photo
        LinearLayout row = new LinearLayout(activity);
        // addPhotoThumbnail is called directly on a throwaway row; index 1 is photo b's slot, and
        // the image inside the row's first FrameLayout starts the cropper for it.
        activity.addPhotoThumbnail(row, b.getPath(), 1);
        ((FrameLayout) row.getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The cropper is really run with the request's intent; the second child of its content
        // root's first child is the button the test presses to crop.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The cropper's result, fed back under the original intent, must replace slot 1 with a new
        // file that exists.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertNotEquals(b.getPath(), SelectionState.selectedPaths.get(1));
        assertTrue(new File(SelectionState.selectedPaths.get(1)).isFile());

        // imgStartMaking starts jpmagicSaveActivityMediaEncoder with the current outputPath and
        // encode set to true, and closes the editor.
        activity.findViewById(R.id.imgStartMaking).performClick();
        Intent make = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpmagicSaveActivityMediaEncoder.class.getName(), make.getComponent().getClassName());
        assertEquals(activity.outputPath, make.getStringExtra("KEY_LINK_VIDEO"));
        assertTrue(make.getBooleanExtra("encode", false));
        assertTrue(activity.isFinishing());
    }
}
