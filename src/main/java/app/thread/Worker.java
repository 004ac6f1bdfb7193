/*
 * Worker with message and execute hooks whose bodies do nothing.
 */
package app.thread;

public class Worker {

    public void onMessage(String msg) {

    }

    public void execute() {

    }

}
