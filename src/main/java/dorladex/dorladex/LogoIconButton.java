package dorladex.dorladex;

/** The company logo as a button (image "CompanyLogo", no label). */
public class LogoIconButton extends IconButton {
   public LogoIconButton(LauncherInterface app, String className) throws NoSuchImageException {
      super(32L, "CompanyLogo", "");
   }

   public LogoIconButton(Script script, LauncherInterface app, String className, Object unused) throws NoSuchImageException {
      this(app, className);
   }
}
