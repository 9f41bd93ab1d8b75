package dorladex.lrs;

/** One chat script line as ChatDialog edits it; cancelled when the dialog was cancelled. */
class ChatConfig
{
	public String timeout, command, argument;
	public boolean cancelled;

	public ChatConfig(String timeout, String command, String argument)
	{
		this.timeout = timeout;
		this.command = command;
		this.argument = argument;
	}
}
