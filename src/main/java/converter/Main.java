package converter;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public class Main {

	/**
	 * Converts each 64x32 skin given as an argument into a 64x64 skin, written next to it as *_converted.png.
	 */
	public static void main(String[] args) {
		
		if(args.length == 0){
			JOptionPane.showMessageDialog(null, "This program requires atleast 1 argument.\nArguments should be the path to your skin file.",
					"Skin Converter by Quillfen", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		for (String filename : args) {
			BufferedImage inImg;
			try {
				inImg = ImageIO.read(new File(filename));
				BufferedImage outImg = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
				Graphics outGfx = outImg.getGraphics();

				// ImageIO.read returns null when no reader accepts the file, and any size other
				// than 64x32 is skipped without output or message.
				if(inImg != null && inImg.getHeight() == 32 && inImg.getWidth() == 64){
					// MAIN SKIN (copied unchanged)
					outGfx.drawImage(inImg, 0, 0, 64, 32, 0, 0, 64, 32, null);
					
					// LEG SKIN SWAPPING
					outGfx.drawImage(inImg, 24, 48, 20, 52, 4, 16, 8, 20, null);
					// The destination x runs backwards (28 down to 24), so each 4-pixel strip is
					// mirrored horizontally while it is copied.
					outGfx.drawImage(inImg, 28, 48, 24, 52, 8, 16, 12, 20, null);
					// The outer faces trade places when mirrored: source x 8..12 lands at 16..20,
					// and source 0..4 further down lands at 24..28.
					outGfx.drawImage(inImg, 20, 52, 16, 64, 8, 20, 12, 32, null);
					outGfx.drawImage(inImg, 24, 52, 20, 64, 4, 20, 8, 32, null);
					outGfx.drawImage(inImg, 28, 52, 24, 64, 0, 20, 4, 32, null);
					outGfx.drawImage(inImg, 32, 52, 28, 64, 12, 20, 16, 32, null);
					
					//Arm Skin Swapping
					outGfx.drawImage(inImg, 40, 48, 36, 52, 44, 16, 48, 20, null);
					outGfx.drawImage(inImg, 44, 48, 40, 52, 48, 16, 52, 20, null);
					outGfx.drawImage(inImg, 36, 52, 32, 64, 48, 20, 52, 32, null);
					outGfx.drawImage(inImg, 40, 52, 36, 64, 44, 20, 48, 32, null);
					outGfx.drawImage(inImg, 44, 52, 40, 64, 40, 20, 44, 32, null);
					outGfx.drawImage(inImg, 48, 52, 44, 64, 52, 20, 56, 32, null);
					
					// Drops the last four characters, assuming a ".png"-style extension; a name
					// shorter than four characters throws here.
					ImageIO.write(outImg, "png", new File(filename.substring(0, (filename.length() - 4)) + "_converted.png"));
				}
			} catch (IOException e) {
				// A read or write failure skips this file and tells the user which one; the loop
				// continues with the next argument.
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Could not convert " + filename + "\n" + e.getMessage(),
						"Skin Converter by Quillfen", JOptionPane.ERROR_MESSAGE);
			}
		}

		String msg = "Thank you for using this converter made by Quillfen.\n";
		JOptionPane.showMessageDialog(null, msg,
				"Skin Converter by Quillfen", JOptionPane.INFORMATION_MESSAGE);
	}
}
