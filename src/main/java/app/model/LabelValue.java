/*
 * Pairs a label string with a value string.
 */
package app.model;

public class LabelValue {

  public String label;
  public String value;

  public LabelValue(String label, String value) {
    this.label = label;
    this.value = value;
  }
}
