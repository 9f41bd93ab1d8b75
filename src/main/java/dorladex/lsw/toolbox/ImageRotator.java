package dorladex.lsw.toolbox;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * Holds a copy of an image's pixels as ARGB ints in row order, index y * width + x, and edits them
 * in place.
 */
class ImageRotator extends Applet {
	 
// current and saved image size
  int width, snapshotWidth;							  
  int height, snapshotHeight;

  int centerX, centerY;		// center of rotation

  int pixels[];
  int snapshotPixels[];

// This ivar specifies what color we use to fill in the blanks when we
// rotate the array.  Subclasses can set bgColor to the proper value.

  int bgColor;

  ImageRotator(Image snarfedImage) {

  	// Must finish before getWidth/getHeight, which report -1 while the image is still loading.
  	waitForImage(snarfedImage);

// Get image width & height, compute center from that....

  	width = snarfedImage.getWidth(this);
  	height = snarfedImage.getHeight(this);
  	 
  	// Integer division: a width of 7 gives centerX 3.
  	centerX = Math.round(width / 2);
  	centerY = Math.round(height / 2);
  	 
// now snarf all the pixels
  	
  	pixels = new int[width * height];
  	 
  	// Scansize equals width, so pixel (x, y) lands at y * width + x.
  	PixelGrabber pg = new PixelGrabber(snarfedImage, 0, 0, width, height, pixels, 0, width);
  	
		// An interrupt is ignored, and pixels not yet delivered stay 0.
		try {
    		pg.grabPixels();
  	} catch (InterruptedException e) {
  	}
	}
  	 
  void waitForImage(Image theImage) {
    	 
// explicitly wait for the bitmap data to arrive
		MediaTracker tracker = new MediaTracker(this);

    tracker.addImage(theImage, 0);
    try {
    	// Blocks until the image under ID 0 finishes loading or fails.
    	tracker.waitForID(0);
    } catch (InterruptedException e) {
    }
  }
  
// This method creates a new Image from the current pixel data.  This Image
// is returned.
//
// If we create an image straight from the current pixel data, then 
// further operations on the pixel data (e.g. a rotation) will also change
// the new image.  To avoid this situation, we switch to a fresh copy of the
// pixel array afterwards.

  Image createImage() {

  	Image theImage = createImage(new MemoryImageSource(width, height, pixels, 0, width) );

// Create a new array with a fresh copy of the pixel data and 
// hand back the Image.

    int tmpPixels[] = pixels;
    pixels = new int[width * height];
    System.arraycopy(tmpPixels, 0, pixels, 0, width * height);

		return theImage;
  }
  
   Color getColor(int x, int y) {

  	// x must be in 0..width-1 and y in 0..height-1. The alpha byte is dropped.
  	int pixelValue = pixels[y * width + x];

  	return new Color((pixelValue & 0xff0000) >> 16,
                     (pixelValue & 0x00ff00) >>  8,
                     (pixelValue & 0x0000ff)      );
  }
  	 
   void draw(Graphics g, int X, int Y) {

 // We draw the pixels one at a time as one-pixel lines.

  	int pixel;
  	int pixelCount = 0;
 
  	for (int y = Y; y < height + Y; y++) {
     	for (int x = X; x < width + X; x++) {
        // pixelCount walks the array in row order, whatever the X and Y offsets are.
        pixel = pixels[pixelCount++];

        g.setColor(new Color( (pixel & 0xff0000) >> 16,
                              (pixel & 0x00ff00) >>  8,
                              (pixel & 0x0000ff)      ) 
        ); 
        // A line with the same start and end point draws one pixel.
        g.drawLine(x, y, x, y);
     	}
  	}
  }  	 

// This method creates a backup copy of the bitmap data.  In classes derived
// from this one, for instance, you'd call snapshot() right after loading
// the Image so you could later reset the image back to its original state
// by calling reset and then applying some activity.  You could make this
// activity an Undo by calling snapshot before each operation.
//
// If reset is called without there being any data previously saved via
// snapshot, the reset will have no effect.

  void snapshot() {

  	snapshotWidth = width;
  	snapshotHeight = height;
  	// A new array is made on every call, so later edits to pixels never reach the saved copy.
  	snapshotPixels = new int[width * height];

    System.arraycopy(pixels, 0, snapshotPixels, 0, width * height);
	}
  	  	 	 
// This method resets the current bitmap back to whatever was saved into it
// via the snapshot method (and note that if snapshot was never called, the 
// bitmap will not be changed).

  void reset() {

  	// If nothing was saved, then do nothing.
  	 
   	if (snapshotPixels != null) {

   		// Restore the size to the saved values.
   		width = snapshotWidth;
   		height = snapshotHeight;
   		 
// Create a new array with a fresh copy of the saved pixel data.

    	pixels = new int[width * height];
    	System.arraycopy(snapshotPixels, 0, pixels, 0, width * height);
   	 
// Finally, update the centerX and centerY values.

      centerX = Math.round(width / 2);
      centerY = Math.round(height / 2);
   	}
  }

// This method blends the current bitmap towards whatever was saved into it
// via the snapshot method by the indicated percentage.
//
// If the snapshot size does not match the current width and height,
// nothing is changed and false is returned.
//
// Call with percentage = 100 for normal reset.

  boolean reset(int percentage) {

    // Before the first snapshot() the saved size is 0 by 0, so any non-empty image returns false
    // here.
    if (width != snapshotWidth || height != snapshotHeight)
    	return false;

  	// shortcut for 50% blending
  	if (percentage == 50) {

  		// Clearing each channel's low bit before halving stops bits spilling into the next
  		// channel down. For example, 0xFF blended with 0x01 gives 0x7F. This path keeps the
  		// current pixel's alpha.
  		int alpha = 0xFEFEFE;

  		for (int i = 0; i < width * height; i++) {
     		pixels[i] = ((pixels[i] & alpha) >> 1) + ((snapshotPixels[i] & alpha) >> 1) + (pixels[i] & 0xff000000);
  		}
  		return true;
		}

   	// percentage weights the snapshot. With 0 the current colour is kept, and it must stay within
   	// 0..100 to keep channels within 0..255.
   	int maskPercentage = 100 - percentage;
  	 
   	 // More generic blending...
  	 for (int i = 0; i < width * height; i++) {

  		 int unshiftedColour = pixels[i];
  		 int unshiftedSnap = snapshotPixels[i];

  		 int R, G, B;
  		 int rc, gc, bc;

  		 // make copy of the current (non-alpha)data from the unshifted colours....
  		 R = (unshiftedColour & 0x00ff0000) >> 16;
  		 G = (unshiftedColour & 0x0000ff00) >> 8;
  		 B = (unshiftedColour & 0x000000ff);
  		 rc = (unshiftedSnap & 0x00ff0000) >> 16;
  		 gc = (unshiftedSnap & 0x0000ff00) >> 8;
  		 bc = (unshiftedSnap & 0x000000ff);

  		 // Example: R 200, snapshot 100 and percentage 25 give (200*75 + 100*25) / 100 = 175.
  		 rc = (R * maskPercentage + rc * percentage) / 100;
  		 gc = (G * maskPercentage + gc * percentage) / 100;
  		 bc = (B * maskPercentage + bc * percentage) / 100;
			// Now recombine new colour data and snapshot alpha data....
  		 pixels[i] = (unshiftedSnap & 0xff000000) + (rc << 16) + (gc << 8) + bc;
  	}
 	return true;
  }

// This method rotates the current pixel array around its center.  The angle 
// parameter is given in degrees.
//
// We compute the new value for each pixel in the destination
// by using a trig function.

  void rotate(double angle) {

  	// Also skips -360, 720 and other whole turns.
  	if (angle % 360 == 0) return;    	// nothing to do for whole turns

// Create an empty destination array.

  	int src[] = pixels;
  	pixels = new int[width * height];

   	// Dividing by -360/(2π), about -57.3, turns degrees into radians with the sign flipped, so 90
   	// becomes -π/2.
   	angle /= -360 / (2 * Math.PI);    // convert negated angle to radians

   	double cosAngle = Math.cos(angle);
   	double sinAngle = Math.sin(angle);

  	// i fills the destination in row order, matching the layout of pixels.
  	int i = 0;

  	for (int destY = - centerY; destY < height - centerY; destY++) {

  		for (int destX = - centerX; destX < width - centerX; destX++) {

  			// Maps each destination pixel back to its source, so the result has no holes. The int
  			// cast truncates toward zero.
  			int sourceX = (int)(cosAngle * destX - sinAngle * destY) + centerX;
  			int sourceY = (int)(cosAngle * destY + sinAngle * destX) + centerY;
  			 
  			if (sourceX < 0 || sourceX >= width || sourceY < 0 || sourceY >= height) {
  				// bgColor is 0 unless it has been set.
  				pixels[i++] = bgColor;	// clear the destination
  			} else {
  				pixels[i++] = src[sourceY * width + sourceX];
  			}
  		}
  	}
  }
}
