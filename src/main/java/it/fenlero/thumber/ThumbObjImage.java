/*
 * Makes a thumbnail from a raster image file. It reads the file with ImageIO, resizes it through
 * createThumb and saves it through writeThumbToFile. Each failure becomes a thrown Exception.
 */
package it.fenlero.thumber;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ThumbObjImage extends ThumbObj {

	public void MakeThumb(String pathIn_IN, int width_IN, int height_IN, int scale_IN, String fileThumb_IN) throws Exception{
		BufferedImage bi = null;
		BufferedImage thumbnail = null; 
		
		try{
			_log.info("LETTURA FILE IMMAGINE - INIZIO");
			_log.info("FILE: " + pathIn_IN);
			
			bi = ImageIO.read(new File(pathIn_IN));
			
			_log.info("LETTURA FILE IMMAGINE - FINE");
		}
		catch(Exception e){
			exitError("LETTURA FILE IMMAGINE", e);
		}
		
		// ImageIO.read returns null rather than throwing when no reader recognizes the file's
		// format.
		if(bi == null){
			exitError("FILE IMMAGINE NON LETTO");
		}
		
		thumbnail = createThumb(bi, width_IN, height_IN, scale_IN);
		
		if(thumbnail == null){
			exitError("THUMB NON GENERATO");
		}
		
		writeThumbToFile(thumbnail, fileThumb_IN);
	}

}
