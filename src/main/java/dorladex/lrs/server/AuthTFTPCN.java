package dorladex.lrs.server;

/** Holds the values that AuthenticationCN reads; its children are the "tftp" group of GroupCN. */
public class AuthTFTPCN extends GroupCN
{
}
