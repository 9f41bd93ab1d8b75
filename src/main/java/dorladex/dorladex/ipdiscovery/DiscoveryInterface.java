package dorladex.dorladex.ipdiscovery;

/**
 * What an IPDiscoveryThread reports to: each unit found (hostAddress as InetAddress.toString(),
 * "name/ip" or "/ip", and its sysDescr), and the end of the search (0, or NETWORK_ERROR).
 */
public interface DiscoveryInterface
{
   public void reportServer(String hostAddress, String response);
   public void searchComplete(int errorCode, String msg);
}
