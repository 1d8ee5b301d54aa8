/*
 * Opens a picture from a path without a thumbnail, paints it at 40 by 30 into an image and expects
 * the background colour at the middle pixel (20, 15). A text file with a .jpg name reports
 * InvaildImage whether or not true is passed as the second argument.
 */
package imagetool;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Pictures opened from a path: one shown without a thumbnail, and a file that no image reader
 * knows.
 */
public class AIMImageHandlerTest {

	@Test
	public void aPictureWithoutThumbnailPaintsAndAnUnknownFileIsReported() throws Exception {
		AIMImageHandler picture = new AIMImageHandler("examples/aim/tablewidget/cherry.jpg");
		assertEquals(ImagePanelError.Normal, picture.getStatus());
		picture.setSize(40, 30);
		BufferedImage screen = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		picture.paint(screen.getGraphics());
		assertEquals(picture.backColour.getRGB(), screen.getRGB(20, 15));

		File text = File.createTempFile("notes", ".jpg");
		Files.writeString(text.toPath(), "not a picture");
		assertEquals(ImagePanelError.InvaildImage, new AIMImageHandler(text.getPath(), true).getStatus());
		assertEquals(ImagePanelError.InvaildImage, new AIMImageHandler(text.getPath()).getStatus());
		text.delete();
	}
}
