package dorladex.lrs;

import java.util.Hashtable;

/** The result of a PortSetupDialog: the modem, speaker and telephone of the chosen ports. */
class PortConfig
{
	public String modemType, phone;
	public boolean speakerState, override, cancelled;
	/** The custom modem or direct connection settings ("MC_prevHash"), or null. */
	public Hashtable addInfo;

	public PortConfig(String modemType, boolean speakerState, boolean override, String phone, Hashtable addInfo, boolean cancelled)
	{
		this.modemType = modemType;
		this.speakerState = speakerState;
		this.override = override;
		this.phone = phone;
		this.addInfo = addInfo;
		this.cancelled = cancelled;
	}
}
