/*
 * Callback that asks for the item at a given index to be hidden.
 */
package listener;

public interface AnimListener {
    void hideItem(int index);
}
