/*
 * A serializable record that pairs an id and a name with a count; the constructor sets all three
 * public fields.
 */
package app.util.image;

import java.io.Serializable;

public class LabelEntry implements Serializable {
    public int id;
    public String name;
    public int count;
    public LabelEntry(int id,String name,int count){
        this.id = id;
        this.name = name;
        this.count = count;
    }
}
