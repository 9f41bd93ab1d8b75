/*
 * Holds one row of the navigation tree: its label, indent depth, whether it can expand, and the
 * content panel and page it opens, if any.
 */
package dorladex.lsw.common;

public final class ControlEntry
{
	String name;
	int indent;
	boolean expandable;
	ContentPanel content;
	int page;

	public ControlEntry(String name, int indent, boolean expandable)
	{
		this.name=name;
		this.indent=indent;
		this.expandable=expandable;
		// With no content, the row only groups other rows, and selecting it loads nothing.
		content=null;
		page=0;
	}

	public ControlEntry(String name, int indent, boolean expandable,
		ContentPanel content, int page)
	{
		this.name=name;
		this.indent=indent;
		this.expandable=expandable;
		this.content=content;
		this.page=page;
	}
}
