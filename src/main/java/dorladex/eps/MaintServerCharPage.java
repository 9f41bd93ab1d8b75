package dorladex.eps;

/**
 * Edits the server characteristics: broadcast, lock and UUCP (products with outgoing
 * connections), prompt, inactivity timer, network buffering and serial delay (products with
 * serial ports).
 */
public final class MaintServerCharPage extends MaintNodesPage {
	public void layoutPage() {
		c.ipady = 2;
		addLinePrompt("Edit the characteristics of this " + script.getFamily() + ":", 5);
		addText("server.prompt", "<Prompt|Prompt>:", 16);
		addDec("server.inactivity timer", "<InactiveTimer|Inactivity timer>:", "minutes");
		addDec("server.buffering", "<NetworkBuffering|Network buffering>:", "bytes");
		addDec("server.serial delay", "<SerialDelay|Serial delay>:", "milliseconds");
		addFlag("server.broadcast", "<ServerBroadcast|Broadcast>");
		addFlag("server.lock", "<ServerLock|Lock>");
		addFlag("server.uucp", "<ServerUUCP|UUCP>");
	}

	public String getDisplayName() {
		return "Server Characteristics";
	}
}
