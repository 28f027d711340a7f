/*
 * Callbacks that a jpRangeSeekBarView fires for one thumb, given by its index and current value,
 * on start, drag start, stop and each change.
 */
package app.listener;

import com.calmenia.clandroid.clwidget.jpRangeSeekBarView;

public interface RangeSeekListener {

    void onRangeStart(jpRangeSeekBarView view, int index, float value);

    void onRangeDragStart(jpRangeSeekBarView view,int index,float value);

    void onRangeStop(jpRangeSeekBarView view,int index, float value);

    void onRangeChanged(jpRangeSeekBarView view, int index, float value);

}
