// Stand-in for the grid toolkit's licence key class (outside code, not available): an empty class.
// It holds no key; MlPanel.enable accepts it and checks nothing.
package unnamed;

public class Ml30Key {
}
