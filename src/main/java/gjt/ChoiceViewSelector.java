/*
 * A panel wrapping a Choice. When an item is chosen, it asks its ChoiceCardPanel to show the view
 * registered under that item's label.
 */
package gjt;

import java.awt.Choice;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

class ChoiceViewSelector extends Panel {
	private ChoiceCardPanel mvp;
	private Choice choice;

public
ChoiceViewSelector(ChoiceCardPanel _mvp) {
	super();
	this.setLayout(new FlowLayout());
	this.add(choice = new Choice());
	mvp = _mvp;
}

public
void addItem(String s) {
	choice.addItem(s);
}

public
boolean handleEvent(Event e) {

	if (e.id == Event.ACTION_EVENT && e.target instanceof Choice)
		mvp.showView(choice.getSelectedItem());

	// The event is still passed on to Panel handling.
	return(super.handleEvent(e));
}
}
