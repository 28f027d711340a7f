/*
 * Pairs a count with a name; the constructor ignores its title and subtitle.
 */
package app.model;

public class CountedName {

  public int count;
  public String name;

  public CountedName() {
  }

  public CountedName(int count, String name, String title, String subtitle) {
    this.count = count;
    this.name = name;
  }
}
