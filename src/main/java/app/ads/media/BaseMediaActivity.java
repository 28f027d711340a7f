package app.ads.media;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the status viewers and the video player: an AppCompat activity, so they can set their
 * toolbar as the action bar.
 */
public class BaseMediaActivity extends AppCompatActivity {
}
