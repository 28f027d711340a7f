/*
 * Formats a count of seconds as a zero-padded clock string, and holds the thumbnail size used when
 * scaling extracted frames.
 */
package app.media;

import framework.ui.util.DimensionUtil;

public class TimeUtils {

  public static String timeLabel;

  public static String formatTime(long t) {

    String timeZero = "00:00";

    if (t <= 0)
      return timeZero;

    // t is read as seconds. 125 gives m1 = 2 and "00:02:05", while 3725 gives h1 = 1, m2 = 2, s3 =
    // 5 and "01:02:05".
    int s1 = (int) t;
    int m1 = s1 / 60;

    StringBuilder builder = new StringBuilder();

    // minute - return mm:ss
    if (m1 < 60) {
      int s2 = s1 % 60;
      builder.append("00:").append(twoDigits(m1)).append(":").append(twoDigits(s2));
    } else {
      int h1 = m1 / 60;

      // hour - return the < 99:59:59 format
      if (h1 > 99) {
        return "99:59:59";
      }

      int m2 = m1 % 60;
      int s3 = (int) (t - (h1 * 3600) - (m2 * 60));
      builder.append(twoDigits(h1)).append(":").append(twoDigits(m2)).append(":").append(twoDigits(s3));
    }

    return builder.toString();
  }
  
  /**
   * Pads 0 to 9 with a leading zero, and returns negatives and values of 10 or more as plain
   * digits.
   */
  public static String twoDigits(int x) {
    StringBuilder b=new StringBuilder();
    if (x >= 0 && x < 10) {
      b.append("0").append(Integer.toString(x));
    } else {
      b.append("").append(x);
    }

    return b.toString();
  }
  /**
   * Computed once at class load. With a 1080 px screen and dpToPx(20) = 60, the width is 1020 / 15
   * = 68.
   */
  public final static int thumbWidth=(int)(((DimensionUtil.getScreenWidth()-DimensionUtil.dpToPx(20))/15));	
  public final static int thumbHeight=(int)(DimensionUtil.dpToPx(60));

}
