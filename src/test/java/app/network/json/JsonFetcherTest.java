/*
 * Serves a music list at magic/Magi/Get_Music.php on the test server and fetches it through
 * jpmagiAppConst.magicUrl, so the test passes only if that address resolves to the server's magic
 * folder. It reads the name of the first entry in data_music_online to show that the whole JSON
 * came back.
 */
package app.network.json;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.testing.AppRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The magic tab's address from native-lib reaches the content server's magic/ folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonFetcherTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void fetchesTheOnlineMusicListUnderTheMagicAddress() throws Exception {
        app.serve("magic/Magi/Get_Music.php", "{\"success\":1,\"data_music_online\":[{\"id\":\"7\",\"name\":\"Tune\"}]}");

        // magicUrl plus "/Magi/Get_Music.php" must land on the path served above.
        JSONObject json = new JsonFetcher().fetchJson(jpmagiAppConst.magicUrl + "/Magi/Get_Music.php");

        assertEquals("Tune", json.getJSONArray("data_music_online").getJSONObject(0).getString("name"));
    }
}
