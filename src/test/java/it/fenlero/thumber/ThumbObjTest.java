/*
 * Checks ThumbObj's size arithmetic and the messages that the image and PDF thumbers throw when
 * their input cannot be used.
 */
package it.fenlero.thumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ThumbObjTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void scaleDimensionBranches() {
		// The source is 800 by 600 in each call: 50 percent of 800 gives 400, width 200 gives 600
		// * 200 / 800 = 150, and height 300 gives 800 * 300 / 600 = 400.
		ThumbObj o = new ThumbObj();
		// scale in percent
		assertEquals(400, o.scaleDimension(0, 800, 800, 0, 600, 0, 50));
		// width and height both given: each is taken as it is
		assertEquals(40, o.scaleDimension(1, 600, 800, 100, 600, 40, 0));
		// width only: height follows the ratio
		assertEquals(150, o.scaleDimension(1, 600, 800, 200, 600, 0, 0));
		// height only: width follows the ratio
		assertEquals(400, o.scaleDimension(0, 800, 800, 0, 600, 300, 0));
	}

	@Test
	public void fileThatIsNoImageIsAnError() throws Exception {
		File in = tmp.newFile("fake.png");
		// The name ends in .png but the bytes are text, so ImageIO cannot decode them.
		Files.write(in.toPath(), "no image".getBytes());
		assertEquals("FILE IMMAGINE NON LETTO", assertThrows(Exception.class,
				() -> new ThumbObjImage().MakeThumb(in.getPath(), 10, 0, 0, in.getPath() + ".jpg")).getMessage());
	}

	@Test
	public void missingOrBadPdfIsAnError() throws Exception {
		File in = tmp.newFile("fake.pdf");
		Files.write(in.toPath(), "no pdf".getBytes());
		// The ".none" path does not exist, whereas the next call passes an existing file whose
		// bytes are not a PDF.
		assertEquals("PDF NON TROVATO", assertThrows(Exception.class,
				() -> new ThumbObjPdf().MakeThumb(in.getPath() + ".none", 10, 0, 0, "t.jpg")).getMessage());
		assertEquals("PDF NON GESTIBILE", assertThrows(Exception.class,
				() -> new ThumbObjPdf().MakeThumb(in.getPath(), 10, 0, 0, "t.jpg")).getMessage());
	}
}
