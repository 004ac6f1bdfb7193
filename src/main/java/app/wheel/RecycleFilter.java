package app.wheel;

/**
 * Tells WheelRecycler which item positions stay in the layout; the others go to its cache.
 */
public interface RecycleFilter {

    boolean isRecyclable(int index);
}
