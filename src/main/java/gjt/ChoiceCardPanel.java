/*
 * A card panel whose views are picked from a Choice; each added label also serves as the view's
 * name.
 */
package gjt;

import java.awt.Component;

public
class ChoiceCardPanel extends CardPanel {
	private ChoiceViewSelector viewSelector =
		new ChoiceViewSelector(this);

public
Component viewSelector() {
	return(viewSelector);
}

public
void addChoice(String s, Component c) {
	viewSelector.addItem(s);
	super.addView(s, c);
}
}
