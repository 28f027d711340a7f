/*
 * Produces a blurred, downscaled copy of a source bitmap with RenderScript's blur intrinsic and
 * puts it into an ImageView. Callers set source, optionally call setRadius and set async, then
 * call loadInto. loadInto either blurs on the calling thread or hands the work to a BlurTask. The
 * task blurs in the background and sets the image only if the view still exists.
 */
package app.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BlurImageHelper {

    public Context context;
    /**
     * Blur radius in pixels of the scaled-down image; setRadius keeps it within the intrinsic's
     * range of above 0 and at most 25.
     */
    public float radius = 8.0f;
    public boolean async = false;

    public Bitmap source;

    public BlurImageHelper(Context ctx){
        this.context = ctx;
    }

    public Bitmap blur(){
        // With no source there is nothing to blur, and callers receive null.
        if(this.source == null) return null;

        // The blur runs on a bitmap at 30 percent size; for example, a 1000x600 source is blurred
        // at 300x180, and the view's scaling enlarges the result.
        float scaleFactor = 0.3f;

        final int width = Math.round(this.source.getWidth() * scaleFactor);
        final int height = Math.round(this.source.getHeight() * scaleFactor);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(this.source, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(this.context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Every RenderScript object is destroyed after the copy, so each call builds and releases
        // its own context.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }

    public BlurImageHelper setRadius(float val){
        // Values outside the range become 25, including zero and negatives: 10 stays 10, while 30
        // and 0 both become 25.
        this.radius = (val >= 25 || val <= 0) ? 25 : val;

        return this;
    }

    /**
     * On the synchronous path, a null source gives null, which clears the view's image; the catch
     * covers a NullPointerException such as one from a null target.
     */
    public void loadInto(ImageView target){
        if(async)
            (new BlurTask(this,target)).execute();
        else {
            try{
                target.setImageBitmap(this.blur());
            }catch (NullPointerException ex){
                ex.printStackTrace();
            }

        }
    }

    public class BlurTask extends AsyncTask {
        public final BlurImageHelper helper;
        /**
         * The weak reference keeps a pending task from holding a discarded view; onPostExecute
         * drops the result if the view is gone.
         */
        public WeakReference<ImageView> viewRef;

        @Override
        public Object doInBackground(Object[] params) {
            return this.helper.blur();
        }

        @Override
        public void onPostExecute(Object blurred) {
            super.onPostExecute(blurred);
            Bitmap bmp = (Bitmap)blurred;
            ImageView target = viewRef.get();
            if(target != null && bmp != null){
                target.setImageBitmap(bmp);
            }
        }
        public BlurTask(BlurImageHelper helper, ImageView target){
            this.helper = helper;
            this.viewRef = new WeakReference<>(target);
        }
    }
}
