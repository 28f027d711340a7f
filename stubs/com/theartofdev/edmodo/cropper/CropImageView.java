package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

/**
 * Stand-in for the Edmodo cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper is
 * not served). The crop view itself is the helloyako ImageCropView stand-in (a frame of the aspect
 * ratio over a picture that is dragged and pinched, cropped from the bitmap).
 */
public class CropImageView extends ImageCropView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The outcome of a crop: the cropped picture's Uri, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
