/*
 * A single action with no arguments and no result.
 */
package app.listener;

public interface TrimAction {
  void run();
}
