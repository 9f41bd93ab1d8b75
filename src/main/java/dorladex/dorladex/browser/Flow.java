package dorladex.dorladex.browser;

import java.awt.Color;
import java.awt.Font;

import dorladex.dorladex.LinkRef;

// The style that words added to a Document take: font, colour, and the link they belong to.
final class Flow
{
   Font font;
   Color color = Color.black;
   LinkRef link;
}
