package app.ads.media.player.source;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * A video to play, given by its uri (a file or content uri), as ExoPlayer's progressive source.
 */
public class UriMediaSource {
    public final Uri uri;

    public UriMediaSource(Uri uri) {
        this.uri = uri;
    }

    public MediaSource create(Context context) {
        return new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context))
                .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
    }
}
