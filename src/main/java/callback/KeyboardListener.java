package callback;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the root's visible frame: while the soft keyboard covers the bottom of the root, the
 * panel is lifted by the keyboard's height (when moveWithKeyboard is true), and dropped back when
 * it closes.
 */
public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final View panel;
    private final boolean moveWithKeyboard;
    private int keyboardHeight;

    public KeyboardListener(View rootView, View panel, boolean moveWithKeyboard) {
        this.rootView = rootView;
        this.panel = panel;
        this.moveWithKeyboard = moveWithKeyboard;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int covered = screenHeight - visible.bottom;
        // Below a sixth of the screen it is the navigation bar, not a keyboard.
        int height = covered > screenHeight / 6 ? covered : 0;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (moveWithKeyboard && panel != null) {
                panel.setTranslationY(-height);
            }
        }
    }

    public boolean isKeyboardShown() {
        return keyboardHeight > 0;
    }
}
