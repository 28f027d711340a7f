package app.magic.core.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.music.util.FileUtils;
import app.music.util.FloatRect;
import app.music.util.MergeListener;
import app.music.util.StoragePaths;
import app.qualetra.SelectionState;
import app.util.AppUtils;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

/**
 * Encodes what the editor shows. For each of the effect's frames (30 per second) it draws, on a
 * transparent picture of the video's size, every picked photo where dataN.txt puts it (fields x, y,
 * rotation in degrees, scale and alpha in percent; the photo's shape from infor.txt), then the
 * static picture and the frame picture data/d&lt;n&gt;.png (or .jpg) over them. FFmpeg lays that
 * picture sequence over the input video, which carries the music, and encodes it with H.264 at the
 * given bit rate. The listener hears the result on the main thread.
 */
public class VideoEncoderTask {

    public final jpmagicSaveActivityMediaEncoder activity;
    public final MergeListener listener;

    public VideoEncoderTask(jpmagicSaveActivityMediaEncoder activity, MergeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void execute(final String inputPath, final String outputPath, final int width, final int height, final int bitRate) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    success = encode(inputPath, outputPath, width, height, bitRate) == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean result = success;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMergeFinished(result);
                    }
                });
            }
        }).start();
    }

    public int encode(String inputPath, String outputPath, int width, int height, int bitRate) throws Exception {
        String effectPath = StoragePaths.getSourceEffectPath(SelectionState.sourceLink);
        String inforPath = effectPath + "/infor.txt";
        File framesDir = new File(StoragePaths.getOutTempVideoDir(), "frames");
        FileUtils.deleteRecursive(framesDir);
        framesDir.mkdirs();
        Bitmap staticImage = AppUtils.hasStaticImage(inforPath)
                ? BitmapFactory.decodeFile(StoragePaths.getSourceEffectStaticImagePath(SelectionState.sourceLink)) : null;
        float[] alphas = new float[SelectionState.bitmaps.size()];
        Arrays.fill(alphas, 1f);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        RectF full = new RectF(0, 0, width, height);
        int frameCount = Math.max(1, SelectionState.keyFrameCount);
        for (int n = 0; n < frameCount; n++) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (int i = 0; i < alphas.length && i < SelectionState.items.size(); i++) {
                ArrayList rects = (ArrayList) SelectionState.items.get(i);
                if (n >= rects.size()) {
                    continue;
                }
                // left, top = centre in video pixels; right = rotation; bottom = scale; angle = alpha
                FloatRect rect = (FloatRect) rects.get(n);
                if (rect.angle != -1.0f) {
                    alphas[i] = rect.angle / 100f;
                }
                float ratio = (float) AppUtils.getImageWidth(i + 1, inforPath) / AppUtils.getImageHeight(i + 1, inforPath);
                float w = width < height ? width : height * ratio;
                float h = width < height ? width / ratio : height;
                w = w * rect.bottom / 100f;
                h = h * rect.bottom / 100f;
                canvas.save();
                canvas.rotate(rect.right, rect.left, rect.top);
                paint.setAlpha((int) (alphas[i] * 255));
                canvas.drawBitmap(SelectionState.bitmaps.get(i), null,
                        new RectF(rect.left - w / 2, rect.top - h / 2, rect.left + w / 2, rect.top + h / 2), paint);
                canvas.restore();
            }
            paint.setAlpha(255);
            if (staticImage != null) {
                canvas.drawBitmap(staticImage, null, full, paint);
            }
            String framePicture = effectPath + "/data/d" + n + ".png";
            if (!FileUtils.fileExists(framePicture)) {
                framePicture = effectPath + "/data/d" + n + ".jpg";
            }
            if (FileUtils.fileExists(framePicture)) {
                canvas.drawBitmap(BitmapFactory.decodeFile(framePicture), null, full, paint);
            }
            FileOutputStream out = new FileOutputStream(new File(framesDir, "f" + n + ".png"));
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            final int percent = (n + 1) * 90 / frameCount;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressBar.setProgress(percent);
                }
            });
        }
        // The pictures run at 30 per second over the video; the last one stays once they end.
        int rc = FFmpeg.execute(new String[]{"-i", inputPath, "-framerate", "30", "-i", framesDir.getPath() + "/f%d.png",
                "-filter_complex", "[0:v]scale=" + width + ":" + height + ",setsar=1[bg];[bg][1:v]overlay=0:0,format=yuv420p[v]",
                "-map", "[v]", "-map", "0:a?", "-c:v", "libx264", "-b:v", String.valueOf(bitRate), "-r", "30", "-c:a", "copy", outputPath});
        FileUtils.deleteRecursive(framesDir);
        return rc;
    }
}
