/*
 * Holds one request's outcome: operation name, success flag, OID involved, and a message carrying
 * either fetched data or error text.
 */
package dorladex.lsw.snmpwrapper;

final public class SnmpResponse {
	public String name;			// request name
	public boolean status;		// operation success or not
	public String oid;			// request oid
	public String msg;			// return message

	// constructor
	public SnmpResponse(String name, boolean status){
		this(name, status, "", "");
	}
	public SnmpResponse(String name, boolean status, String oid, String msg){
		this.name = name;
		this.status = status;
		this.oid = oid;
		this.msg = msg;
	}
	
	public String toString(){
		return new String("Name:" + name + ", Status=" + status + ", OID=" + oid + "\nMessage=" + msg);
	}
}
