package dorladex.lrs.server;

/** A generic test of the IPX part of a filter rule. */
public class FilterRuleIPXGenericKN extends FilterRuleGenericKN
{
}
