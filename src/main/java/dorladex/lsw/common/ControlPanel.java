/*
 * Shows a tree of ControlEntry rows and, when a row is selected, asks MainPanel to load that row's
 * content panel and page. Tree row i and element i of entries must describe the same entry,
 * because action looks up the entry by the event's row number.
 */
package dorladex.lsw.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Panel;
import java.util.Vector;

import mlsoft.mct.MlTree;
import mlsoft.mct.MlTreeEvent;

public final class ControlPanel extends Panel
{
	private Font normalFont=new Font("Helvetica", Font.PLAIN, 12);
	private MlTree selectTree;
	private MainPanel thePanel;
	private boolean initFlag;
	private ControlEntry currentEntry;
	Vector entries;

	public ControlPanel(MainPanel parent)
	{
		thePanel=parent;
		setLayout(new BorderLayout());

		selectTree=new MlTree();
		selectTree.setFont(normalFont);

		add("Center", selectTree);
	}

	public synchronized void addEntries(Vector entries)
	{
		this.entries=entries;

		// The entries vector is replaced on every call, but the tree is built only the first time.
		// Any later vector must therefore line up row for row with the tree that was built first.
		if (initFlag) return;
		initFlag=true;

		remove(selectTree);
		selectTree=new MlTree();
		selectTree.setFont(normalFont);

		for(int i=0;i<entries.size();i++)
		{
			ControlEntry entry=(ControlEntry)entries.elementAt(i);

			selectTree.addRow(entry.indent, entry.expandable, entry.name);

			// Indented rows without content start collapsed.
			if (entry.content==null && entry.indent>0)
				selectTree.collapseRow(i, false);
		}

		add("Center", selectTree);
		validate();
	}

	public Dimension preferredSize()
	{
		return new Dimension(150, 200);
	}

	public Dimension minimumSize()
	{
		return new Dimension(150, 200);
	}

	public boolean action(Event event, Object arg)
	{
		if (event.target==selectTree)
		{
			MlTreeEvent e=(MlTreeEvent)event;
			// e.row is used directly as the index into entries, so the tree and the vector must
			// stay in the same order.
			ControlEntry entry=(ControlEntry)entries.elementAt(e.row);

			if (entry.content!=null)
			{
				synchronized(selectTree)
				{
					thePanel.loadContent(entry.content, entry.page);
				}

				return true;
			}
			else return true;
		}

		return super.action(event, arg);
	}
}
