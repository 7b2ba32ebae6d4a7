/*
 * Checks how Thumber.DoTheJob picks a handler from the input file's extension and what it throws
 * when none fits.
 */
package it.fenlero.thumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ThumberTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void tiffIsThumbedByWidth() throws Exception {
		// The upper-case extension shows that it is matched regardless of case.
		File in = tmp.newFile("scan.TIFF");
		File thumb = new File(tmp.getRoot(), "scan.jpg");
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "tiff", in);
		new Thumber().DoTheJob(in.getPath(), thumb.getPath(), 100, 0, 0);
		BufferedImage t = ImageIO.read(thumb);
		assertEquals(100, t.getWidth());
		// 400 by 300 at width 100 gives a height of 300 * 100 / 400 = 75.
		assertEquals(75, t.getHeight());
	}

	@Test
	public void unknownOrMissingExtensionIsAnError() {
		// The unknown extension appears in the message in upper case.
		assertEquals("TIPO DOCUMENTO NON RICONOSCIUTO: TXT",
				assertThrows(Exception.class, () -> new Thumber().DoTheJob("doc.txt", "t.jpg", 10, 0, 0)).getMessage());
		assertEquals("TIPO DOCUMENTO NON DEFINITO",
				assertThrows(Exception.class, () -> new Thumber().DoTheJob("doc", "t.jpg", 10, 0, 0)).getMessage());
	}
}
