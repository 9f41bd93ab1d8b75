package dorladex.lrs.server;

/** Holds the values that AuthenticationCN reads; its children are the "securid" group of GroupCN. */
public class AuthSecurIDCN extends GroupCN
{
}
