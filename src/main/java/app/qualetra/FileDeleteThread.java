/*
 * Deletes a path recursively on its own thread so the caller does not wait; the ZipDownloadTask
 * argument is not kept.
 */
package app.qualetra;

import java.io.File;

import app.music.util.FileUtils;

public class FileDeleteThread extends Thread{

    public final String path;

    public FileDeleteThread(ZipDownloadTask zipDownloadTask, String path) {
        this.path = path;
    }

    @Override
    public void run() {
        FileUtils.deleteRecursive(new File(path));
    }
}
