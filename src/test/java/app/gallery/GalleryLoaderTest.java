/*
 * Creates three files in emulated storage and registers them as media: two images and an mp3. It
 * sets the images' modification times, then checks that the loader lists only the images, newest
 * first, and that each image's bucket name is its parent folder's name.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import brarimex.lipsync.wombo.testing.AppRule;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gallery lists the phone's images from MediaStore, newest first, with their folder names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryLoaderTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void listsStorageImagesNewestFirstWithTheirBuckets() throws Exception {
        File old = AppRule.media(AppRule.storage("DCIM/Camera/old.jpg"), 0);
        // Only the mp3 is registered with 1 as the second argument, and the expected list leaves
        // it out.
        File recent = AppRule.media(AppRule.storage("Pictures/Trip/recent.png"), 0);
        AppRule.media(AppRule.storage("Music/song.mp3"), 1);
        // The older file gets the smaller time, so the expected order puts recent.png first.
        old.setLastModified(1_600_000_000_000L);
        recent.setLastModified(1_700_000_000_000L);

        // The constructor does the loading; paths and images are read straight after it.
        GalleryLoader loader = new GalleryLoader(RuntimeEnvironment.getApplication());

        assertEquals(Arrays.asList(recent.getPath(), old.getPath()), loader.paths);
        assertEquals("Trip", loader.images.get(0).bucketName);
        assertEquals("Camera", loader.images.get(1).bucketName);
    }
}
