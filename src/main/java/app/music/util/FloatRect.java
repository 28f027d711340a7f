/*
 * Holds four float edges plus an angle, which stays -1 unless the five-argument constructor
 * supplies one.
 */
package app.music.util;

public class FloatRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float angle=-1.0f;

    public FloatRect(float l, float t, float r,float b)
    {
        left = l;
        top=t;
        right=r;
        bottom=b;
        angle=-1.0f;
    }
    public FloatRect(float l, float t, float r,float b,float ang)
    {
        left = l;
        top=t;
        right=r;
        bottom=b;
        angle=ang;
    }
}
