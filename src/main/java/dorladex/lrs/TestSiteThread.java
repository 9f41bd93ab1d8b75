package dorladex.lrs;

import dorladex.dorladex.ButtonDialog;
import dorladex.dorladex.InDemoModeException;
import dorladex.dorladex.Script;

/** Asks the unit to test (dial) a site and reports the unit's answer, without blocking the page. */
class TestSiteThread extends Thread
{
	private String siteName;
	private Script script;

	public TestSiteThread(String siteName, Script script)
	{
		this.siteName = siteName;
		this.script = script;
	}

	public void run()
	{
		String res;
		try {
			res = script.getMainServer().sendCommand("test site \"" + siteName + "\"");
		}
		catch (InDemoModeException e) {
			res = "A site cannot be tested in demo mode.";
		}
		ButtonDialog.Report(script.getScriptWindow(), "Test Site " + siteName, res);
	}
}
