package dorladex.lrs.server;

/** Holds the values that AuthenticationCN reads; its children are the "local" group of GroupCN. */
public class AuthLocalCN extends GroupCN
{
}
