/*
 * Shared GUI sizes and flags; the draw panel is 440 by 440.
 */
package gui;

public class guiConsts {
	static final int mainFrmWidth  = 800;
	static final int mainFrmHeight = 560;
	
	public static final int imageDrawPanelWidth  = 440;
	public static final int imageDrawPanelHeight = 440;

	static final int MAX_NUM_COA = 3;

	public static final int PENDULUM = 1;

}
