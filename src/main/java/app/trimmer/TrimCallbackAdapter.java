/*
 * A TrimCallback that holds a reference to a trimmer view and adds no behaviour of its own.
 */
package app.trimmer;

import app.listener.TrimCallback;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

public class TrimCallbackAdapter implements TrimCallback {

  public final jpVideoTrimmerView view;

  public TrimCallbackAdapter(jpVideoTrimmerView view) {
    this.view = view;
  }

}
