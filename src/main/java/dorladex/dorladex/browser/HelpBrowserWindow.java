/*
 * A Frame that shows help pages in a BrowserPanel, with a Back button and a location field above
 * it and a status label below. Every navigation goes through go: it resolves the address, rejects
 * what it cannot read, pushes the page it leaves onto history, reloads the panel only when the
 * file changes, then updates the title and location and scrolls to the anchor. read fetches the
 * page bytes, and handleFTPProto fills a MyURL's stream from an FTPHandler.
 */
package dorladex.dorladex.browser;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import dorladex.dorladex.Debug;
import dorladex.dorladex.LauncherInterface;

/**
 * The Java help browser: a Frame that loads an HTML page from a URL (file:, http:, ftp:), shows it
 * and follows its links. Relative links resolve against the page shown (first against the
 * document base); "local:" names a file under the DorlaDex base URL.
 */
public class HelpBrowserWindow extends Frame implements BrowserInterface
{
   private LauncherInterface app;
   private URL documentBase;
   private String baseURL;
   BrowserPanel panel = new BrowserPanel(this);
   private Button back = new Button("Back");
   private TextField location = new TextField();
   private Label status = new Label();
   private MyURL current;
   private Vector history = new Vector();

   public HelpBrowserWindow(LauncherInterface app, URL documentBase, String baseDorlaDexURL)
   {
      super("Help");
      this.app = app;
      this.documentBase = documentBase;
      this.baseURL = baseDorlaDexURL;
      Panel top = new Panel();
      top.setLayout(new BorderLayout());
      top.add("West", back);
      top.add("Center", location);
      add("North", top);
      add("Center", panel);
      add("South", status);
      setSize(640, 480);
   }

   public void loadURL(String url)
   {
      go(url, true);
   }

   public void followLink(String href)
   {
      go(href, true);
   }

   private void go(String url, boolean remember)
   {
      // The base is the page shown, else documentBase, else none, so the first address must be
      // absolute.
      MyURL u = new MyURL(current != null ? current : (documentBase != null ? new MyURL(documentBase) : null), url, null);
      // For a local: address, its file part is appended to baseURL and the result is parsed again.
      if (u.useStr && u.getProtocol().equals("local"))
         u = new MyURL(null, baseURL + u.getFile(), null);
      // A string-form address other than ftp, or one with no java.net.URL, is refused here;
      // history, the panel and the current page are left unchanged.
      if ((u.useStr && !u.getProtocol().equals("ftp")) || (!u.useStr && u.netURL == null))
      {
         status.setText("Cannot open " + url);
         return;
      }
      // remember is false when going Back, so the page left is not pushed a second time.
      if (current != null && remember)
         history.addElement(current);
      // URL.sameFile ignores the ref, so a jump to another anchor of the same page only scrolls
      // and does not reload.
      if (current == null || u.useStr || current.useStr || !u.getURL().sameFile(current.getURL()))
      {
         String text = read(u);
         // A failed read still shows a page, which names the address.
         if (text == null)
            text = "<title>Error</title><h2>Cannot load page</h2>" + u;
         panel.setText(text);
      }
      current = u;
      setTitle(panel.doc.title != null ? panel.doc.title : u.toString());
      location.setText(u.toString());
      status.setText("");
      panel.showAnchor(u.getRef());
   }

   // The page's text; plain text (ftp) is shown line by line. Null when it can't be read.
   private String read(MyURL u)
   {
      InputStream in = null;
      try
      {
         if (u.useStr)
         {
            u.browser = this;
            in = u.getInputStream();
         }
         else
         {
            URLConnection c = u.getURL().openConnection();
            // Ten-second limits make an unreachable host end in an IOException, and so in the
            // error page, instead of a hang.
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            in = c.getInputStream();
         }
         if (in == null)
            return null;
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buf = new byte[4096];
         for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
         // ISO-8859-1 maps each byte to one char, so no byte sequence is rejected.
         String text = out.toString("ISO-8859-1");
         // & is escaped first so the &lt; that follows is not escaped again.
         if (u.getContentType().equals("text/plain"))
            text = text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>");
         return text;
      }
      catch (IOException ioe)
      {
         Debug.report("Help page " + u + ": " + ioe);
         return null;
      }
      finally
      {
         // Runs after success and failure alike, also when in is still null.
         u.streamDone(in);
      }
   }

   /**
    * On failure url.ftp and url.in keep their old values and the error is only reported.
    */
   public void handleFTPProto(MyURL url, Object unused)
   {
      try
      {
         url.ftp = new FTPHandler(url.toString());
         url.in = url.ftp.in;
      }
      catch (IOException ioe)
      {
         Debug.report("FTP " + url + ": " + ioe);
      }
   }

   public boolean action(Event e, Object arg)
   {
      // Back pops the newest entry and loads it without recording the page it leaves.
      if (e.target == back && !history.isEmpty())
      {
         MyURL prev = (MyURL)history.lastElement();
         history.removeElementAt(history.size() - 1);
         go(prev.toString(), false);
      }
      else if (e.target == location)
         go(location.getText(), true);
      // Every action is reported as handled, including Back with an empty history.
      return true;
   }

   public boolean handleEvent(Event e)
   {
      if (e.id == Event.WINDOW_DESTROY)
      {
         dispose();
         return true;
      }
      return super.handleEvent(e);
   }
}
