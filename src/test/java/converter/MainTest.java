/*
 * Tests the converter end to end by writing generated PNG skins to a temporary folder and running
 * Main.main on their paths. A Swing timer reads the message of each dialog and presses its buttons
 * so the run can finish. The test then compares converted images pixel by pixel and checks the
 * collected messages and their order.
 */
package converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void convertsEach64x32SkinAndSkipsTheRest() throws IOException {
		File first = skin(64, 32, "first.png"), large = skin(64, 64, "large.png"), last = skin(64, 32, "last.png");
		List<Object> messages = run(first.getPath(), large.getPath(), tmp.getRoot() + "/missing.png", last.getPath());

		// Each pixel's colour encodes its own coordinates, so equal RGB values show which source
		// pixel was copied; for example, (7, 20) holds 7<<16 | 20<<8.
		for (File skin : new File[] { first, last }) {
			BufferedImage in = ImageIO.read(skin), out = ImageIO.read(converted(skin));
			assertEquals(64, out.getWidth());
			assertEquals(64, out.getHeight());
			// The top 64x32 half must be copied unchanged.
			assertArrayEquals(in.getRGB(0, 0, 64, 32, null, 0, 64), out.getRGB(0, 0, 64, 32, null, 0, 64));
			// left leg's front, left column, from the right leg's front, right column; likewise the arm
			assertEquals(in.getRGB(7, 20), out.getRGB(20, 52));
			assertEquals(in.getRGB(47, 20), out.getRGB(36, 52));
		}
		// A 64x64 skin produces no output file.
		assertFalse(converted(large).exists());
		// An index of 0 means the message starts with this text; exactly two messages means that
		// successful conversions show no dialog.
		assertEquals(0, messages.get(0).toString().indexOf("Could not convert " + tmp.getRoot() + "/missing.png"));
		assertEquals("Thank you for using this converter made by Quillfen.\n", messages.get(1));
		assertEquals(2, messages.size());
	}

	@Test
	public void withNoArgumentAsksForOne() {
		List<Object> messages = run();
		assertEquals(1, messages.size());
		assertEquals(0, messages.get(0).toString().indexOf("This program requires atleast 1 argument."));
	}

	/** Runs the program, reading each dialog it shows and pressing OK on it as a user would. */
	private static List<Object> run(String... args) {
		List<Object> messages = new ArrayList<>();
		// Firing every 100 ms on the Swing event thread lets the timer answer dialogs while main
		// waits on them.
		Timer timer = new Timer(100, e -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog) {
					// This assumes the option pane is the first component of the dialog's content
					// pane.
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					messages.add(pane.getMessage());
					press(pane);
				}
			}
		});
		timer.start();
		try {
			Main.main(args);
		} finally {
			// Stopping the timer in finally keeps it from running on if main throws.
			timer.stop();
		}
		return messages;
	}

	/**
	 * Searches nested containers depth first and clicks every button it finds.
	 */
	private static void press(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof JButton) {
				((JButton) component).doClick();
			} else if (component instanceof Container) {
				press((Container) component);
			}
		}
	}

	/** Writes a skin whose every pixel has a colour of its own. */
	private File skin(int width, int height, String name) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Red holds x and green holds y, so each pixel in these images gets a distinct
				// colour.
				img.setRGB(x, y, x << 16 | y << 8);
			}
		}
		File file = tmp.newFile(name);
		ImageIO.write(img, "png", file);
		return file;
	}

	private static File converted(File skin) {
		// Every ".png" in the path is replaced, not only the extension.
		return new File(skin.getPath().replace(".png", "_converted.png"));
	}
}
