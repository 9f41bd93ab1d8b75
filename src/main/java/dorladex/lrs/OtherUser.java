/*
 * Plain holder of string fields describing one user entry, plus a cancelled flag. The
 * single-argument constructor sets every other field to an empty string and cancelled to false.
 */
package dorladex.lrs;

class OtherUser
{ public OtherUser(String user)
  { init(user, "", "", "", "", "", "", false); }
   
  public OtherUser(String user, String dphone, String dports, String idle, 
      String session, String ipaddr1, String ipaddr2)
  { init(user, dphone, dports, idle, session, ipaddr1, ipaddr2, false); }

  public OtherUser(String user, String dphone, String dports, String idle, 
      String session, String ipaddr1, String ipaddr2, boolean cancelled)
  { init(user, dphone, dports, idle, session, ipaddr1, ipaddr2, cancelled); }

  /**
   * String.valueOf(this) uses the default toString, so the result starts with the class name and
   * hash, followed by every field.
   */
  public String asString()
  { return(String.valueOf(this) + "[cancelled=" + cancelled + ", " +
        "user=" + user + ", " +
        "dphone=" + dphone + ", " + 
        "dports=" + dports + ", " +
        "idle=" + idle + ", " + 
        "session=" + session + ", " + 
        "ipaddr1=" + ipaddr1 + ", " +
        "ipaddr2=" + ipaddr2 + "]"); }

  private void init(String user, String dphone, String dports, String idle, 
      String session, String ipaddr1, String ipaddr2, boolean cancelled)
  { this.user = user; this.dphone = dphone; this.dports = dports; 
    this.idle = idle; this.session = session; this.ipaddr1 = ipaddr1; 
    this.ipaddr2 = ipaddr2; this.cancelled = cancelled; }

  public String user, dphone, dports, idle, session, ipaddr1, ipaddr2; 
  public boolean cancelled;
}
