/*
 * Hands out colors from an 18-entry palette and keeps a use count for each entry in colorUsage.
 * newColor returns the first entry with the lowest count and increments that count; freeColor
 * lowers it again, so palette colors are reused only after every entry has been handed out as
 * often.
 */
package dorladex.lrs;

import java.awt.Color;

/**
 Hands out colors from a fixed palette, preferring the least used ones.
*/
final class ColorFactory {
	//==============================================================================================
	public ColorFactory() {
		colorList[0] = Color.red;
		colorList[1] = Color.green;
		colorList[2] = Color.blue;
		colorList[3] = Color.yellow;
		colorList[4] = Color.cyan;
		colorList[5] = Color.magenta;
		colorList[6] = new Color(255,128,0);
		colorList[7] = new Color(128,192,0);
		colorList[8] = new Color(128,0,192);
		colorList[9] = new Color(255,0,128);
		colorList[10] = new Color(0,192,128);
		colorList[11] = new Color(0,128,192);
		colorList[12] = new Color(180,0,0);
		colorList[13] = new Color(0,180,0);
		colorList[14] = new Color(0,0,180);
		colorList[15] = new Color(128,128,0);
		colorList[16] = new Color(0,128,128);
		colorList[17] = new Color(128,0,128);
	}

	//==============================================================================================
	public Color newColor() {
	 Color c = null;	
		
		// j rises from 0 until some entry has exactly j uses, which always happens at the lowest
		// count, so the loop ends; the break leaves only the inner loop.
		for(int j=0;c==null;j++)
		for(int i=0; i<colorList.length; i++) {
			if(colorUsage[i]==j) {
				colorUsage[i]++;
				c=colorList[i];
				break;
			}
		}
		
		return c;
	}

	//==============================================================================================
	public void freeColor(Color color) {
		for(int i=0; i<colorList.length; i++)
			if(color.equals(colorList[i])) {
				if(colorUsage[i]>0) colorUsage[i]--;
				break;
			}
	}

	//==============================================================================================
	public Color invert(Color color) {
		// XOR with 0xFFFFFF flips the red, green and blue bits, e.g. red (255,0,0) becomes
		// (0,255,255); new Color(int) makes the result opaque.
		int rgb = color.getRGB()^0xFFFFFF;
		return new Color(rgb);
	}

	// -------------------------------------------------------------------------------------------------
	private Color[] colorList = new Color[18];
	private int[] colorUsage = new int[18];
}
