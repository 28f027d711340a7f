/*
 * Pairs a folder name with one audio path; FolderClickListener groups by name.
 */
package app.gallery2;

public class FolderEntry {
    public String folderName;
    public String audioPath;

    public FolderEntry(String folderName, String audioPath) {
        this.folderName = folderName;
        this.audioPath = audioPath;
    }
}
