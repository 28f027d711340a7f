package app.ui.screens;

import android.app.AlertDialog;

import brarimex.lipsync.wombo.R;

/**
 * Shows why a cut could not be saved; the user stays on the screen to try another range.
 */
public class ExportErrorTask implements Runnable {
    public final AudioExportThread task;
    public final CharSequence message;
    public final Exception error;

    public ExportErrorTask(AudioExportThread task, CharSequence message, Exception error) {
        this.task = task;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        if (error != null) {
            error.printStackTrace();
        }
        new AlertDialog.Builder(task.activity).setTitle(R.string.str20).setMessage(message).setPositiveButton(R.string.str21, null).setCancelable(false).show();
    }
}
