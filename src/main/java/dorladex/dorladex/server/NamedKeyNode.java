package dorladex.dorladex.server;

/**
 * A key node with a name for a key (the ...NKN classes); they give their purge and create commands.
 */
public abstract class NamedKeyNode extends KeyNode {
}
