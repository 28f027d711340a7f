/*
 * Runs one export per start command. onStartCommand reads the audio path, the output file and the
 * setSave flag from the intent, goes foreground with an ongoing notification and sets the save
 * screen's backgroundRunning flag. It then starts FFmpeg asynchronously, so it returns at once,
 * and the callback, given this service and the output path, handles the end. The service and the
 * application context are kept in static fields.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

import app.config.AppConfig;
import app.export.FfmpegExportCallback;
import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicSaveActivity;

/**
 * Foreground service that exports a lyrical video: the frames the save screen captured
 * (AppConfig.outputDir/Image-N.jpg, one every 45 ms) with the song "audiopath" mixed in, into the
 * file "OutputPath". FfmpegExportCallback ends it and opens the share screen.
 */
public class jpMagicBackgroundService extends Service {
    public static final int NOTIFICATION_ID = 500;
    public static final String CHANNEL_ID = "lyrical_export";

    public static Context appContext;
    public static Context serviceContext;
    public Notification notification;
    public NotificationManager notificationManager;
    public Intent serviceIntent;
    /** The "setSave" extra of the start. */
    public boolean setSave;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceIntent = intent;
        serviceContext = this;
        appContext = getApplicationContext();
        String audioPath = intent.getStringExtra("audiopath");
        File output = (File) intent.getSerializableExtra("OutputPath");
        setSave = intent.getBooleanExtra("setSave", false);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android 8.0; below that, the builder's channel
            // id is ignored.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Video export", NotificationManager.IMPORTANCE_LOW));
        }
        // A tap on the notification returns to the save screen, which then shows the progress.
        PendingIntent openSave = PendingIntent.getActivity(this, 0, new Intent(this, jpMagicSaveActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Saving lyrical video")
                .setContentText(output.getName())
                .setContentIntent(openSave)
                .setOngoing(true)
                .build();
        // Promotes the service so the system is less likely to stop it while the export runs in
        // the background.
        startForeground(NOTIFICATION_ID, notification);
        jpMagicSaveActivity.backgroundRunning = true;

        // 1000/45 frames per second is about 22.2, one frame per 45 ms. The scale filter rounds
        // each side down to an even number, for example 541x961 to 540x960, as yuv420p needs.
        // -shortest ends the file with the shorter of the frames and the song.
        String[] command = {"-framerate", "1000/45", "-i", AppConfig.outputDir + "/Image-%d.jpg", "-i", audioPath,
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", output.getAbsolutePath()};
        FFmpeg.executeAsync(command, new FfmpegExportCallback(this, output.getAbsolutePath()));
        // If the system kills the service, it is not restarted to redo the export.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
