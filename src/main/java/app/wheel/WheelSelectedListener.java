/*
 * Callback that receives a wheel view and the selected item index.
 */
package app.wheel;

import com.chat.rooka.ui.view.wheelview.WheelView;

public interface WheelSelectedListener {

    void onSelected(WheelView wheelView, int index);
}
