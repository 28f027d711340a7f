package app.ads.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture (or status file) on the device. The galleries show selectionNumber on its thumbnail:
 * it goes up each time the picture is picked and down when it is taken out again; 0 shows nothing.
 * Parcelable, since the status list hands its items to the viewers in the intent ("array").
 */
public class MediaItem implements Parcelable {
    public String path;
    public String bucketName;
    public int selectionNumber;
    /** Set for the status files listed from the saved/downloaded folders. */
    public boolean saved;

    public MediaItem() {
    }

    public MediaItem(String path, boolean saved) {
        this.path = path;
        this.saved = saved;
    }

    public MediaItem(Parcel in) {
        path = in.readString();
        bucketName = in.readString();
        selectionNumber = in.readInt();
        saved = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeString(bucketName);
        out.writeInt(selectionNumber);
        out.writeInt(saved ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
