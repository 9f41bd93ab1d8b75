package dorladex.lrs.server;

/** A generic test of the IP part of a filter rule. */
public class FilterRuleIPGenericKN extends FilterRuleGenericKN
{
}
