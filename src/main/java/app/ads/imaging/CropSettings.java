package app.ads.imaging;

/**
 * The crop screen's frame and output: the frame takes the slot's shape (aspectX wide by aspectY
 * high, the slot's width and height) and the crop is saved under fileName.
 */
public class CropSettings {
    public int aspectX;
    public int aspectY;
    public String fileName;

    public CropSettings(int aspectY, String fileName, int aspectX) {
        this.aspectY = aspectY;
        this.fileName = fileName;
        this.aspectX = aspectX;
    }
}
