package dorladex.dorladex.server;

/**
 * Thrown by Server.get for a path that names no node.
 */
public class NoSuchKeyNodeError extends Error {
}
