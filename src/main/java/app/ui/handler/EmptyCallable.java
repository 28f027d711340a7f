/*
 * Callable whose call does nothing and returns null; the activity given to its constructor is not
 * kept.
 */
package app.ui.handler;

import java.util.concurrent.Callable;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;

public class EmptyCallable  implements Callable<Object>  {
    public EmptyCallable(jpMagicStatusMakerMVActivity activity) {
    }

    @Override
    public Object call() {
        return null;
    }
}
