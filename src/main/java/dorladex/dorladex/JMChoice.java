package dorladex.dorladex;

import java.awt.Choice;

/** The Choice the pages use. */
public class JMChoice extends Choice {
}
