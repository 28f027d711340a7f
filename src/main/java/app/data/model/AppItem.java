package app.data.model;

public class AppItem {

    @c.j.d.t.b_2("id")
    private Integer id;
    @c.j.d.t.b_2("icon")
    private String icon;
    @c.j.d.t.b_2("name")
    private String name;
    /**
     * The key is "packege" as written, which differs from the field name.
     */
    @c.j.d.t.b_2("packege")
    private String packageName;

    /**
     * Argument order is id, name, packageName, icon, not field order.
     */
    public AppItem(Integer id, String name, String packageName, String icon) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

}
