package dorladex.dorladex.bootp;

/**
 * A common interface for communication from a BootPServer back
 * to its instantiator.
 *
 */

public interface BootPClient {

    /**
     * Notification with a message. Note that these may come from a changing
     * thread context so watch out when you update local data in the
     * listener.
     */

    public void bootPStatus(int status);

    /**
     * Does this client want to cancel the current operation?
     * @return true if the client wants to cancel
     */

    public boolean cancelled();

    /**
     * The server has received a new boot request.
     */

    public final static int SERVER_REQUEST_RECEIVED = 1;

    /**
     * The server is being closed.
     */

    public final static int SERVER_CLOSE = 2;

    /**
     * The operation was cancelled.
     */

    public final static int SERVER_CANCELLED = 3;

    /**
     * The socket could not be opened.
     */ 

    public final static int SERVER_SOCKET_ERROR = 10;

    /**
     * The datagram could not be sent.
     */ 

    public final static int SERVER_DATAGRAM_ERROR = 11;

    /**
     * A general error occured.
     */ 

    public final static int SERVER_GENERAL_ERROR = 12;

}
