/*
 * Forwards each callback of the WebSocket client to the current listener, or to nobody while it is
 * null. Each callback reads the field once into a local, so a listener swapped or cleared on
 * another thread between the check and the call cannot cause a null dereference.
 */
package app.bridge;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * A WebSocket client that hands its events to one listener, which may be swapped or cleared
 * (null) before close so an old socket's events reach nobody.
 */
public class WebSocketWrapper extends WebSocketClient {

    public interface WebSocketListener {
        void onOpen(ServerHandshake serverHandshake);

        void onMessage(String message);

        void onClose(int code, String reason, boolean remote);

        void onError(Exception e);
    }

    /**
     * Volatile because the client's callbacks run on its own thread, not the one that calls
     * setListener.
     */
    private volatile WebSocketListener listener;

    public WebSocketWrapper(URI serverUri) {
        super(serverUri);
    }

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        WebSocketListener l = listener;
        if (l != null) l.onOpen(handshake);
    }

    @Override
    public void onMessage(String message) {
        WebSocketListener l = listener;
        if (l != null) l.onMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        WebSocketListener l = listener;
        if (l != null) l.onClose(code, reason, remote);
    }

    @Override
    public void onError(Exception ex) {
        WebSocketListener l = listener;
        if (l != null) l.onError(ex);
    }
}
