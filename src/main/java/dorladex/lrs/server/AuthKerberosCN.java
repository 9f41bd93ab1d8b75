package dorladex.lrs.server;

/** Holds the values that AuthenticationCN reads; its children are the "kerberos" group of GroupCN. */
public class AuthKerberosCN extends GroupCN
{
}
