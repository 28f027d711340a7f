package app.ads.core.shared;

import java.util.ArrayList;
import java.util.List;

import app.data.model.VideoEntry;
import app.model2.Category;
import app.model2.Template;

/**
 * The template lists the template screens load from the server and share: five tab lists, the
 * videos of a theme, the templates of a category and the categories.
 */
public class SharedData {
    public static ArrayList<Object> firstList, secondList, thirdList, fourthList, fifthList;
    public static ArrayList<VideoEntry> videos = new ArrayList<>();
    public static List<Template> templates;
    public static List<Category> categories;
}
