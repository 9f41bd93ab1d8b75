/*
 * Lays out a container's visible components at the positions they already have, giving each its
 * preferred size. It reports preferred and minimum sizes as the bounding box of those components
 * together with the origin, plus insets. Hidden components are ignored by all three calculations.
 */
package gjt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Places each visible component at its own current location and sizes it to its preferred size.
 * Components are never moved relative to one another.
 */
public
class BulletinLayout implements LayoutManager {

/**
 * Components are not tracked by name, so adding and removing need no work.
 */
public
void addLayoutComponent(
	String	name,
	Component comp) {
}

public
void removeLayoutComponent(
	Component comp) {
}

public
Dimension preferredLayoutSize(
	Container target) {
	Insets	insets = target.insets();
	Dimension dim = new Dimension(0, 0);
	int ncomponents = target.countComponents();
	// Starts as an empty rectangle at the origin, so the result always reaches back to (0,0). A
	// component at (10,20) with preferred size 30x40 gives bounds 40x60 before insets are added.
	Rectangle bounds = new Rectangle(0, 0);

	for (int i = 0; i < ncomponents; i++) {
		Component c = target.getComponent(i);

		if (c.isVisible()) {
			Dimension d = c.preferredSize();
			Rectangle bds = new Rectangle(c.location());

			bds.width = d.width;
			bds.height = d.height;
			bounds = bounds.union(bds);
		}
	}
	dim.width	+= bounds.width + insets.left + insets.right;
	dim.height	+= bounds.height + insets.top + insets.bottom;
	return(dim);
}

public
Dimension minimumLayoutSize(
	Container target) {
	Insets	insets = target.insets();
	Dimension dim = new Dimension(0, 0);
	int ncomponents = target.countComponents();
	Rectangle bounds = new Rectangle(0, 0);

	for (int i = 0; i < ncomponents; i++) {
		Component c = target.getComponent(i);

		if (c.isVisible()) {
			// Same sum as the preferred size, but using each component's minimum size.
			Dimension d = c.minimumSize();
			Rectangle bds = new Rectangle(c.location());

			bds.width = d.width;
			bds.height = d.height;
			bounds = bounds.union(bds);
		}
	}
	dim.width	+= bounds.width + insets.left + insets.right;
	dim.height	+= bounds.height + insets.top + insets.bottom;
	return(dim);
}

public
void layoutContainer(
	Container target) {
	Insets	insets = target.insets();
	int ncomponents = target.countComponents();

	for (int i = 0; i < ncomponents; i++) {
		Component c = target.getComponent(i);

		if (c.isVisible()) {
			Dimension d = c.preferredSize();
			Point p = c.location();

			// The current location is kept, while width and height are reset to the preferred
			// size.
			c.reshape(p.x, p.y, d.width, d.height);
		}
	}
}
}
