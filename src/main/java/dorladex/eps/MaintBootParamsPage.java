package dorladex.eps;

/**
 * Edits the boot parameters ("server.loadhost", ...): load hosts, software and startup files,
 * and the BOOTP/RARP/DHCP/silent boot flags (DHCP, boot gateway and silent boot where the unit
 * has them). They take effect at the next boot.
 */
public final class MaintBootParamsPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Enter the values this " + script.getFamily() + " uses when it <MaintBootParamsPageDesc|boots>\n" +
				"(they take effect at the next boot):", 5);
		addIP("server.loadhost", "TFTP loadhost:");
		addIP("server.backup loadhost", "Backup TFTP loadhost:");
		addIP("server.boot gateway", "Boot gateway:");
		addText("server.software", "Software file:", 20);
		addText("server.startup file", "Startup file (or NONE):", 30);
		addFlag("server.bootp", "Use BOOTP");
		addFlag("server.rarp", "Use RARP");
		addFlag("server.dhcp", "Use DHCP");
		addFlag("server.silentboot", "Silent boot");
	}

	public String getDisplayName() {
		return "Boot Parameters";
	}
}
