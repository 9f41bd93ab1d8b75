package dorladex.dorladex.server;

import java.util.StringTokenizer;
import java.util.Vector;

import dorladex.dorladex.GordianScript;
import dorladex.dorladex.InDemoModeException;

/**
 * A Server for units with a text console (EPS, MSS, LRS), with helpers that pick tokens out of
 * the replies of show/list commands.
 */
public abstract class GordianServer extends Server {

   /** Whether the permanent form (def/purge; on MSS change/delete) is sent. */
   protected boolean permanent = true;

   boolean permanent() {
      return permanent;
   }

   public String getProductID() {
      return ((GordianScript)script).getProductID(target);
   }

   public String getServerSoftwareVersion() {
      return script.getServerSoftwareVersion(target);
   }

   /** The nth token after label in the reply to cmd, or "". */
   public String GetTokenAfterToken(String cmd, String label, int nth, String delims) throws InDemoModeException {
      return GetTokenAfterTokens(cmd, new String[] {label}, new int[] {nth}, delims)[0];
   }

   /** For each label, the nth token after it; each label is searched after the previous match. */
   public String[] GetTokenAfterTokens(String cmd, String[] labels, int[] nth, String delims) throws InDemoModeException {
      String res = sendCommand(cmd);
      String[] out = new String[labels.length];
      int pos = 0;
      for (int i = 0; i < labels.length; i++) {
         out[i] = "";
         int p = res.indexOf(labels[i], pos);
         if (p == -1)
            continue;
         pos = p + labels[i].length();
         StringTokenizer t = new StringTokenizer(res.substring(pos), delims);
         for (int k = 0; k < nth[i]; k++)
            out[i] = t.hasMoreTokens() ? t.nextToken() : "";
      }
      return out;
   }

   /** The tokens after label up to the end of its line and of n more lines. */
   public Vector GetTokenListAfterToken(String cmd, String label, int n, String delims) throws InDemoModeException {
      String res = sendCommand(cmd);
      Vector v = new Vector();
      int p = res.indexOf(label), e;
      if (p == -1)
         return v;
      p += label.length();
      e = p;
      for (int i = 0; i <= n && e < res.length(); i++) {
         e = res.indexOf('\n', e + (i > 0 ? 1 : 0));
         if (e == -1)
            e = res.length();
      }
      for (StringTokenizer t = new StringTokenizer(res.substring(p, e), delims + "\n"); t.hasMoreTokens(); )
         v.addElement(t.nextToken());
      return v;
   }

   /**
    * For each reply line of at least n tokens, the tokens at the 1-based positions in fields ("" when
    * the line is shorter), all in one array; null when no line qualifies.
    */
   public String[] GetTokensEachLine(String cmd, int n, int[] fields, String delims) throws InDemoModeException {
      Vector v = new Vector();
      for (StringTokenizer lines = new StringTokenizer(sendCommand(cmd), "\r\n"); lines.hasMoreTokens(); ) {
         StringTokenizer t = new StringTokenizer(lines.nextToken(), delims);
         String[] tok = new String[t.countTokens()];
         for (int i = 0; i < tok.length; i++)
            tok[i] = t.nextToken();
         if (tok.length < n)
            continue;
         for (int i = 0; i < fields.length; i++)
            v.addElement(fields[i] <= tok.length ? tok[fields[i] - 1] : "");
      }
      if (v.size() == 0)
         return null;
      String[] res = new String[v.size()];
      v.copyInto(res);
      return res;
   }

}
