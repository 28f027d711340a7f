package app.ui.screens;

import app.lipsync.main.audio.cutter.AudioCutter;

/**
 * Progress of reading back a written cut: always reads to the end, so the whole file is checked.
 */
public class ExportProgressListener implements AudioCutter.ProgressListener {
    public final AudioExportThread task;

    public ExportProgressListener(AudioExportThread task) {
        this.task = task;
    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }
}
