package app.lipsync.main.audio.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a song's frame gains, one pixel column per frame from offset on; the frames between the
 * start and end positions are drawn in the selection colour.
 */
public class WaveformView extends View {
    public AudioCutter soundFile;
    public int startPos, endPos, offset;
    public final Paint linePaint = new Paint();
    public final Paint selectedPaint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    }

    public void setSoundFile(AudioCutter soundFile) {
        this.soundFile = soundFile;
        invalidate();
    }

    /** Lines are one density-independent pixel wide. */
    public void applyDensity(float density) {
        linePaint.setStrokeWidth(density);
        selectedPaint.setStrokeWidth(density);
    }

    /** The last position: the song's length in frames. */
    public int maxPos() {
        return soundFile == null ? 0 : soundFile.numFrames;
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds * AudioCutter.SAMPLE_RATE / AudioCutter.SAMPLES_PER_FRAME + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        return AudioCutter.frameToSeconds(pixels);
    }

    public void setParameters(int startPos, int endPos, int offset) {
        this.startPos = startPos;
        this.endPos = endPos;
        this.offset = offset;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (soundFile == null) {
            return;
        }
        int middle = getHeight() / 2;
        for (int x = 0; x < getWidth() && offset + x < soundFile.numFrames; x++) {
            int frame = offset + x;
            float half = soundFile.frameGains[frame] * middle / 32768f;
            canvas.drawLine(x, middle - half, x, middle + half, frame >= startPos && frame < endPos ? selectedPaint : linePaint);
        }
    }
}
