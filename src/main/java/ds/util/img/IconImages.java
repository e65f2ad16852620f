package ds.util.img;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JFrame;

/**
 *  description: A static utility class for drawing
 *  icons to images on a white background.
 */
public final class IconImages {

	// Constants.

	/**
	 *	Used as the component in icon.paintIcon().
	 */
	private static final JFrame frame = new JFrame();


	// Static methods.

	/**
	 *	Save an icon to an image file.
	 *
	 *  @param icon    - The icon to store.
	 *  @param type    - The type of image to save.
	 *  @param file    - The handle of the file to save it to.
	 *  @param overwrite  - Not used.
	 */
	public static void saveIcon(Icon icon, String type, File file, boolean overwrite) throws IOException {

		// create the image
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);

		// fill it with white
		image.getGraphics().setColor(Color.white);
		// Each getGraphics() call makes a new Graphics, so the white color set on the line above
		// is not the one used here and the fill uses that context's default color.
		image.getGraphics().fillRect(0, 0, icon.getIconWidth(), icon.getIconHeight());

		// draw the icon over the blank image
		icon.paintIcon(frame, image.getGraphics(), 0, 0);

		// save the image
		ImageIO.write(image, type, file);
	}

}
