package app.task;

/** The pending or finished result of an asynchronous call. */
public interface Task<T> {
}
