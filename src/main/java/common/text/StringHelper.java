package common.text;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Small string and inflate helpers shared by the screens. The callers name the same operation in
 * several ways; each name is kept as a one-line alias.
 */
public final class StringHelper {

    /** A new StringBuilder that starts with text. */
    public static StringBuilder builder(String text) { return new StringBuilder(text); }
    public static StringBuilder newBuilder(String text) { return builder(text); }
    public static StringBuilder builderWith(String text) { return builder(text); }
    public static StringBuilder builderOf(String text) { return builder(text); }
    public static StringBuilder startBuilder(String text) { return builder(text); }
    public static StringBuilder r(String text) { return builder(text); }

    /** Inflates layout with the parent's context, as LayoutInflater.inflate(layout, root, attach). */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
    public static View inflateLayout(ViewGroup parent, int layout, ViewGroup root, boolean attach) { return inflate(parent, layout, root, attach); }
    public static View newInflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) { return inflate(parent, layout, root, attach); }

    /** Appends value to builder and logs the result under tag. */
    public static void logPair(StringBuilder builder, String value, String tag) { Log.d(tag, builder.append(value).toString()); }
    public static void appendAndLog(StringBuilder builder, String value, String tag) { logPair(builder, value, tag); }
    public static void logMessage(StringBuilder builder, String value, String tag) { logPair(builder, value, tag); }

    /** builder + first + second as a String. */
    public static String join(StringBuilder builder, String first, String second) { return builder.append(first).append(second).toString(); }

    /** builder + first + second + third as a String. */
    public static String appendAll(StringBuilder builder, String first, String second, String third) { return join(builder.append(first), second, third); }

    public static String joinPath(String first, String second) { return first + second; }

    public static String padNumber(String prefix, int number) { return prefix + number; }

    /** A StringBuilder holding first + second + third, to be appended to further. */
    public static StringBuilder commandBuilder(String first, String second, String third) { return builder(first).append(second).append(third); }

    /** A new list with the items of list (a copy, so later changes to either stay apart). */
    public static <T> ArrayList<T> newList(ArrayList<T> list) { return new ArrayList<>(list); }
    public static ArrayList<Object> createLabels(ArrayList<?> list) { return new ArrayList<>(list); }
}
