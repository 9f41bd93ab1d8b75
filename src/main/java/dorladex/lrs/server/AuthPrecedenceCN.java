package dorladex.lrs.server;

/** Holds the values that AuthenticationCN reads; its children are the "precedence" group of GroupCN. */
public class AuthPrecedenceCN extends GroupCN
{
}
