package dorladex.lrs;

import java.awt.TextField;

import dorladex.dorladex.GBGridPage;
import dorladex.dorladex.TypeSpec;

/**
 * Base of the remote node interview's authentication method pages.
 */
public abstract class RNDIntAuthBasePage extends GBGridPage
  {
      /** Checks tf against typeSpec; a bad value is reported by name and gets the focus. */
      protected boolean
    subValidate (String typeSpec, TextField tf, String name) {
	if (!server.getTypeSpec (typeSpec).check (tf))
	  {
	    TypeSpec.DisplayErrorDialog (window, name);
	    tf.requestFocus ();
	    tf.selectAll ();
	    return (false);
	  }
	return (true);
      }

      /** v, or d when the unit has no value (a method without a precedence is not listed). */
      protected static String
    orDefault (String v, String d) {
	return ((v == null || v.length () == 0) ? d : v);
      }
  }
