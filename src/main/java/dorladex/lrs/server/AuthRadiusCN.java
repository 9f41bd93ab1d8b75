package dorladex.lrs.server;

/** Holds the values that AuthenticationCN reads; its children are the "radius" group of GroupCN. */
public class AuthRadiusCN extends GroupCN
{
}
