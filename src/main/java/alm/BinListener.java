package alm;

/**Listener for presses and releases on the bin of invisible controls
 */
public interface BinListener
{
	/**
	 * Called once for each press and once for each release on the bin.
	 */
	public void newBinAction(BinEvent e);
}
