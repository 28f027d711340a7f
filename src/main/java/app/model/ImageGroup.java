/*
 * Holds a list of ImageItem; title and subtitle are not stored.
 */
package app.model;

import java.util.ArrayList;

public class ImageGroup {
  public ArrayList<ImageItem> items;

  public ImageGroup(String title, String subtitle, ArrayList<ImageItem> items) {
    this.items = items;
  }
}
