package app.wheel;

import com.chat.rooka.ui.view.wheelview.WheelView;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() event is invoked when current wheel changed
 */
public interface WheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
