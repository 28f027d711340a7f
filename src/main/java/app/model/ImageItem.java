/*
 * Carries one gallery image's bucket name, file path and selected flag, and can travel in a
 * Parcel. writeToParcel writes bucketName, then path, then selected as one byte (1 or 0). The
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {

  public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator() {
    @Override
    public Object createFromParcel(Parcel parcel) {
      return new ImageItem(parcel);
    }

    @Override
    public Object[] newArray(int i) {
      return new ImageItem[i];
    }
  };

  public String bucketName;
  public String path;

  public boolean selected;

  @Override
  public int describeContents() {
    return 0;
  }

  public ImageItem(String bucketName, String path) {
    this.bucketName = bucketName;
    this.path = path;
  }

  public ImageItem(Parcel parcel) {
    this.bucketName = parcel.readString();
    this.path = parcel.readString();
    this.selected = parcel.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.bucketName);
    parcel.writeString(this.path);
    parcel.writeByte((byte) (this.selected ? 1 : 0));
  }
}
