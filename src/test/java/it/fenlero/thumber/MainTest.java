/*
 * Tests the command-line entry point by starting Main in its own JVM with this test's class path,
 * inside a fresh temporary working directory. run builds that directory, merges the child's output
 * streams and stores the exit code in a field that each test checks afterwards. stato reads the
 * status log that the last run wrote under that same directory, so it only works after run.
 */
package it.fenlero.thumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs Main in a child JVM, as the start command does, since it ends with System.exit.
 */
public class MainTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File dir;
	private int exitCode;

	private String run(String... args_IN) throws Exception {
		dir = tmp.newFolder();
		// The log folder has to exist under the child's working directory before Main writes
		// thumber.log there, and stato resolves the same path against dir.
		new File(dir, "C:/log").mkdirs();
		// Main finds its logging setup in the working directory, so log4j.xml is copied beside it.
		Files.copy(Paths.get("log4j.xml"), dir.toPath().resolve("log4j.xml"));
		// drops surefire's trailing empty entry, which would put the working directory's log4j.xml
		// on the class path and configure log4j without Main
		String cp = String.join(File.pathSeparator, System.getProperty("java.class.path").split(File.pathSeparator));
		List<String> cmd = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", cp, Main.class.getName()));
		cmd.addAll(Arrays.asList(args_IN));
		// Merging stderr into stdout lets one read collect everything, and reading it all before
		// waitFor keeps the child from blocking on a full pipe.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		exitCode = p.waitFor();
		return out;
	}

	private String stato() throws Exception {
		// dir points at the folder of the most recent run, so a second run in one test makes this
		// read the newer log.
		return new String(Files.readAllBytes(dir.toPath().resolve("C:/log/thumber.log")));
	}

	@Test
	public void versionIsPrinted() throws Exception {
		assertTrue(run("-version").contains("Thumber [1.1.1]"));
		assertEquals(0, exitCode);
	}

	@Test
	public void imageIsThumbedByWidth() throws Exception {
		File in = tmp.newFile("photo.png");
		File thumb = new File(tmp.getRoot(), "thumb.jpg");
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", in);
		String out = run("-fileIn", in.getPath(), "-fileThumb", thumb.getPath(), "-width", "200");
		assertEquals(0, exitCode);
		assertTrue(out.contains("PARAM - FILE IN: "));
		// Log4j reports a missing or broken setup with lines starting "log4j:"; the output is
		// passed as the message so a failure shows it.
		assertFalse(out, out.contains("log4j:"));
		BufferedImage t = ImageIO.read(thumb);
		assertEquals(200, t.getWidth());
		// 400 by 300 at width 200 keeps the 4:3 ratio, so the height is 300 * 200 / 400 = 150.
		assertEquals(150, t.getHeight());
		assertTrue(stato().contains("StatoCreazione=0"));
	}

	@Test
	public void pdfFirstPageIsThumbedByScale() throws Exception {
		File in = new File(tmp.getRoot(), "page.pdf");
		File thumb = new File(tmp.getRoot(), "page.jpg");
		Files.copy(getClass().getResourceAsStream("/page.pdf"), in.toPath());
		run("-fileIn", in.getPath(), "-fileThumb", thumb.getPath(), "-scale", "50");
		assertEquals(0, exitCode);
		BufferedImage t = ImageIO.read(thumb);
		assertEquals(100, t.getWidth());
		assertEquals(50, t.getHeight());
	}

	@Test
	public void missingThumbIsAnError() throws Exception {
		// No -fileThumb is given, so the run stops with exit code 1.
		run("-fileIn", "photo.png", "-width", "200");
		assertEquals(1, exitCode);
		assertTrue(stato().contains("Messaggio=File thumb non definito"));
	}

	@Test
	public void sizeIsChecked() throws Exception {
		run("-scale", "150");
		assertEquals(1, exitCode);
		assertTrue(stato().contains("Messaggio=Dimensioni non valide"));
		// a width passes the size check, so the next check fails
		run("-width", "10", "-scale", "150");
		assertTrue(stato().contains("Messaggio=File input non definito"));
	}
}
