package dorladex.lrs.server;

/** Holds the values that AuthenticationCN reads; its children are the "netware" group of GroupCN. */
public class AuthNetwareCN extends GroupCN
{
}
