/*
 * Shows text read-only, wrapping it by putting in newlines once a line's words would pass nCol
 * characters.
 */
package dorladex.lsw.toolbox;

import java.awt.Dimension;
import java.awt.TextArea;
import java.util.StringTokenizer;

/**
 * HelpText -- a read-only TextArea with word wrap.
 **/

public final class HelpText extends TextArea {
	protected int nCol = 20;
	public HelpText() { this(20); }
	public HelpText(int nCol) {
	  setEditable(false);
		this.nCol = nCol;
	}

	public void displayString(String str) {
		setText("");
		int tl = 0;
  	StringTokenizer st = new StringTokenizer(str, " ");
  	StringBuffer sb = new StringBuffer();
		while (st.hasMoreTokens()) {
			String token = new String(st.nextToken());
			// tl counts each word plus its space, so with nCol 20 the words "hello world" leave tl
			// at 12 and a nine-letter word (12+9=21) starts a new line; a lone word longer than
			// nCol stays whole on its line.
			if (tl > 0 && tl + token.length() > nCol) {
				sb.append("\n");
				tl = 0;
			}
			sb.append(token + " ");
			tl += token.length() + 1;
		}
		setText(sb.toString());
	}
	public Dimension preferredSize() {
  	return new Dimension(150, 200);
  }
	public Dimension minimumSize() {
		return new Dimension(150, 200);
	}
};
