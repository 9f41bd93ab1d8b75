package dorladex.lsw.snmpwrapper;

final public class SnmpArg {
	public String name;		/* Name */
	public String oid;		/* Base OID */
	public int column;		/* number of columns */
	public int row;			/* number of rows */

	// constructor
	public SnmpArg(String name, String oid, int column, int row){
		this.name = name;
		this.oid = oid;
		this.column = column;
		this.row = row;
	}
}
