/*
 * Loads a help page from the classpath into the browser window and follows a relative link with an
 * anchor. It then checks both titles and that the view scrolled.
 */
package dorladex.dorladex.browser;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;

import org.junit.jupiter.api.Test;

class HelpBrowserWindowTest {

   @Test
   void loadsAHelpPageAndFollowsItsLink() throws Exception {
      URL page = getClass().getResource("/dorladex/configlet/Configlet.html");
      HelpBrowserWindow w = new HelpBrowserWindow(null, null, "");
      try {
         w.loadURL(page.toString());
         assertEquals("Configlet Help", w.getTitle());
         // The link resolves against the page loaded, and its anchor part scrolls the view.
         w.followLink("../mss/config.htm#JIPGateway");
         assertEquals("MSS Configuration", w.getTitle());
         assertTrue(w.panel.canvas.scrollY > 0, "scrolled to the anchor");
      } finally {
         w.dispose();
      }
   }
}
