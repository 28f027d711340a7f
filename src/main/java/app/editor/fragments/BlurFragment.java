/*
 * Editor panel with two seek bars: one blurs the activity's background, the other resizes its
 * mirror frame. onCreate caches the hosting editor activity, which every other method relies on.
 * onCreateView sets the bars up and reloads the source bitmap from the activity's file path. The
 * blur bar acts only when the user releases it, while the size bar resizes the frame on every
 * change. showSelf hides the fragment with a closing transition.
 */
package app.editor.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import media.image.scale.util.AppConfig;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

import brarimex.lipsync.wombo.R;

import java.util.Objects;

public class BlurFragment extends Fragment  {
    public Context context;
    public jpMagicPhotoEditorActivity editor;
    public boolean changed = false;
    public int sizeStep = 1;
    public int frameSize = 0;
    public SeekBar sb_blur;
    public SeekBar sb_size;

    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.hpmagic_fragment_blur_florance, viewGroup, false);
        if (inflate == null) {
            return null;
        }
        this.sb_size = inflate.findViewById(R.id.sb_size);
        this.sb_blur = inflate.findViewById(R.id.sb_blur);
        this.sb_size.setMax(AppConfig.maxSize);
        this.sb_size.setProgress(0);
        // This later setMax(150) replaces the AppConfig.maxSize limit set above.
        this.sb_size.setMax(150);
        this.sb_size.setOnSeekBarChangeListener(new SizeSeekListener());
        // Integer division: a default size of 1200 gives a step of 10, and any default under 300
        // gives a step of zero or less.
        this.sizeStep = (AppConfig.defaultSize - 200) / 100;
        this.sb_blur.setMax(25);
        jpMagicPhotoEditorActivity activity = this.editor;
        Objects.requireNonNull(activity);
        try {
            // The view first shows the current bitmap. Then sourceBitmap is replaced by a sampled
            // decode of the file passed through boxBlur with 0. Any failure is printed and leaves
            // the field as it was.
            activity.backgroundBlur.setImageBitmap(activity.sourceBitmap);
            String path = activity.filePath;
            activity.sourceBitmap = activity.boxBlur(AppConfig.decodeSampled(path, AppConfig.computeSampleSize(path, AppConfig.maxSize)), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting progress after attaching the listener applies no blur, because the listener only
        // reacts in onStopTrackingTouch, which a touch fires but setProgress does not.
        this.sb_blur.setOnSeekBarChangeListener(new BlurSeekListener());
        this.sb_blur.setProgress(0);
        return inflate;
    }

    // Removes this fragment with a closing transition.
    @SuppressLint({"WrongConstant"})
    public void showSelf() {
        this.changed = false;
        // context is set in onCreate, so this must run after it. commitAllowingStateLoss lets the
        // hide go through even after state is saved, at the cost of possibly losing it on restore.
        FragmentManager fragmentManager = ((FragmentActivity) this.context).getSupportFragmentManager();
        Objects.requireNonNull(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.hide(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getActivity();
        this.editor = (jpMagicPhotoEditorActivity) getActivity();
    }

    public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override 
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override 
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override 
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_blur) {
                int progress = seekBar.getProgress();
                // Zero shows the unblurred source bitmap; any positive value is handed to
                // applyBlurBackground as the blur amount.
                if (progress == 0) {
                    jpMagicPhotoEditorActivity activity = BlurFragment.this.editor;
                    Objects.requireNonNull(activity);
                    try {
                        activity.backgroundBlur.setImageBitmap(activity.sourceBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (progress > 0) {
                    BlurFragment.this.editor.applyBlurBackground(progress);
                } else {
                    BlurFragment.this.editor.applyBlurBackground(1);
                }
            }
        }
    }

    public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override 
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override 
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Zero collapses the mirror frame to 0 by 0.
            if (progress == 0) {
                try {
                    jpMagicPhotoEditorActivity activity = BlurFragment.this.editor;
                    // The activity's own layout params object is changed in place and reapplied,
                    // so the activity keeps seeing the current size.
                    android.widget.FrameLayout.LayoutParams params = activity.layoutParams;
                    params.height = 0;
                    params.width = 0;
                    activity.mirrorFrame.setLayoutParams(params);
                    BlurFragment.this.editor.mirrorFrame.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Round odd values up to an even step.
                if (progress % 2 != 0) {
                    progress++;
                }
                BlurFragment fragment = BlurFragment.this;
                // Example: progress 7 becomes 8, and with a step of 10 the frame size is 80, so height
                // is 40 and width is 80 / 3 = 26.
                fragment.frameSize = fragment.sizeStep * progress;
                jpMagicPhotoEditorActivity activity = fragment.editor;
                android.widget.FrameLayout.LayoutParams params = activity.layoutParams;
                int size = fragment.frameSize;
                params.height = size / 2;
                params.width = size / 3;
                activity.mirrorFrame.setLayoutParams(params);
                BlurFragment.this.editor.mirrorFrame.invalidate();
            }
        }
    }
}
