/*
 * Checks what the application does on create. Robolectric builds it before AppRule grants storage,
 * so at first the image loader and the network client's cache are set up but no image buckets are
 * read. The test then makes two images in different folders with an older and a newer modified
 * time and calls onCreate again. Buckets should then come newest first, the current bucket should
 * be the first, and each bucket's images should carry the right path and folder name.
 */
package brarimex.lipsync.wombo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.androidnetworking.internal.InternalNetworking;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.model.MediaItem;
import brarimex.lipsync.wombo.testing.AppRule;

/** The Application's start: image loader, network client with its cache, the gallery's image buckets. */
@RunWith(RobolectricTestRunner.class)
public class jpMagicMyApplicationTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void startsItsServicesAndLoadsTheImageBucketsOnlyWithStorageGranted() throws Exception {
        jpMagicMyApplication application = (jpMagicMyApplication) RuntimeEnvironment.getApplication();
        // Robolectric created it before the rule granted storage: no buckets were read
        assertNull(application.bucketIds);
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(InternalNetworking.sHttpClient.cache());

        File older = AppRule.media(AppRule.storage("DCIM/Camera/a.jpg"), 0);
        File newer = AppRule.media(AppRule.storage("Pictures/b.png"), 0);
        // The times are set after ffmpeg writes the files, so each folder's order is fixed and
        // does not hang on write timing.
        older.setLastModified(1_600_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);
        // A second onCreate, now with storage granted, runs the bucket query.
        application.onCreate();

        // DCIM/Camera and Pictures give two buckets.
        assertEquals(2, application.bucketIds.size());
        assertEquals(application.bucketIds.get(0), application.currentBucketId);
        MediaItem newest = application.getImagesForBucket(application.currentBucketId).get(0);
        assertEquals(newer.getPath(), newest.path);
        // The bucket name is the image's parent folder name.
        assertEquals("Pictures", newest.bucketName);
        // The second bucket is the older Camera folder, holding a.jpg.
        assertEquals(older.getPath(), application.getImagesForBucket((String) application.bucketIds.get(1)).get(0).path);
    }
}
