/*
 * Holds an image path and its folder name; toString falls back to Object's form when imagePath is
 * null or empty.
 */
package app.gallery2;

import android.text.TextUtils;

import common.text.StringHelper;

public class ImageData {
    public String imagePath, folderName;

    @Override
    public String toString() {
        if (TextUtils.isEmpty(imagePath)) return super.toString();

        return StringHelper.join(StringHelper.builder("ImageData { imagePath=").append(imagePath).append(",folderName="), folderName, " }");
    }
}
