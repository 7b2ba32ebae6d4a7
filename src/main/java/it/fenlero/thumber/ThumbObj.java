/*
 * Shared base for the thumbnail makers. A subclass turns its source into an image, calls
 * createThumb to size it with scaleDimension and draw a resized RGB copy, then calls
 * writeThumbToFile to save it as JPEG. A failure in each step is logged and rethrown by exitError
 * as an Exception labelled with that step, so errors reach the caller instead of ending the
 * process.
 */
package it.fenlero.thumber;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class ThumbObj {
	/**
	 * Uses Main's logger category, so these messages share Main's log configuration.
	 */
	protected Logger _log = Logger.getLogger(Main.class);
	
	protected void writeThumbToFile(BufferedImage thumbnail, String fileThumb) throws Exception{
		try {
			_log.info("SCRITTURA FILE THUMB - INIZIO");
			
			File fileImage = new File(fileThumb);			
			ImageIO.write(thumbnail, "jpg", fileImage);
			
			_log.info("SCRITTURA FILE THUMB - FINE");
		}
		catch (Exception e){
			exitError("SCRITTURA FILE THUMB", e);
		}
	}
	
	/**
	 * Both overloads have the same body, and a BufferedImage argument selects the second one.
	 * Width and height come from scaleDimension with identical inputs, so both follow the same
	 * sizing rule.
	 */
	protected BufferedImage createThumb(Image image_IN, int widthThumb_IN, int heightThumb_IN, int scale_IN) throws Exception{
		BufferedImage thumbnail = null;
		
		try {
			_log.info("CREAZIONE THUMB - INIZIO");
			
			_log.info("WIDTH: " + widthThumb_IN);
			_log.info("HEIGHT: " + heightThumb_IN);
			_log.info("SCALE: " + scale_IN);
			
	        int widthImage = image_IN.getWidth(null);
	        int heightImage = image_IN.getHeight(null);
	        
	        _log.info("ORIGINAL WIDTH: " + widthImage);
			_log.info("ORIGINAL HEIGHT: " + heightImage);
	        
	        int newWidth = scaleDimension(0, widthImage, widthImage, widthThumb_IN, heightImage, heightThumb_IN, scale_IN);
	        int newHeight = scaleDimension(1, heightImage, widthImage, widthThumb_IN, heightImage, heightThumb_IN, scale_IN);
	        
	        _log.info("THUMB WIDTH: " + newWidth);
    		_log.info("THUMB HEIGHT: " + newHeight);
	        
	        // TYPE_INT_RGB has no alpha, so transparent source pixels end up on the white
	        // background given to drawImage. A computed size of 0 makes this constructor throw,
	        // and the catch rethrows it under the step label.
	        thumbnail = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);
	        Graphics2D g = thumbnail.createGraphics();
			g.drawImage(image_IN, 0, 0, newWidth, newHeight, Color.WHITE, null);
			g.dispose();
			
			_log.info("CREAZIONE THUMB - FINE");
		}
		catch (Exception e){
			exitError("CREAZIONE THUMB", e);
		}
		
		return thumbnail;
	}	
	
	protected BufferedImage createThumb(BufferedImage image_IN, int widthThumb_IN, int heightThumb_IN, int scale_IN) throws Exception{
		BufferedImage thumbnail = null;
		
		try {
			_log.info("CREAZIONE THUMB - INIZIO");
			
			_log.info("WIDTH: " + widthThumb_IN);
			_log.info("HEIGHT: " + heightThumb_IN);
			_log.info("SCALE: " + scale_IN);
			
	        int widthImage = image_IN.getWidth(null);
	        int heightImage = image_IN.getHeight(null);
	        
	        _log.info("ORIGINAL WIDTH: " + widthImage);
			_log.info("ORIGINAL HEIGHT: " + heightImage);
	        
	        int newWidth = scaleDimension(0, widthImage, widthImage, widthThumb_IN, heightImage, heightThumb_IN, scale_IN);
	        int newHeight = scaleDimension(1, heightImage, widthImage, widthThumb_IN, heightImage, heightThumb_IN, scale_IN);
	        
	        _log.info("THUMB WIDTH: " + newWidth);
    		_log.info("THUMB HEIGHT: " + newHeight);
	        
	        thumbnail = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);
	        Graphics2D g = thumbnail.createGraphics();
			g.drawImage(image_IN, 0, 0, newWidth, newHeight, Color.WHITE, null);
			g.dispose();
			
			_log.info("CREAZIONE THUMB - FINE");
		}
		catch (Exception e){
			exitError("CREAZIONE THUMB", e);
		}
		
		return thumbnail;
	}	
	
	/**
	 * Unlike Main's exitError, this one throws rather than ending the process, leaving the caller
	 * to decide.
	 */
	protected void exitError(String msg_IN) throws Exception{		
		_log.error("ERRORE: " + msg_IN);
		throw new Exception(msg_IN);
	}
	
	protected void exitError(String msg_IN, Exception e_IN) throws Exception{		
		_log.error("EXCEPTION - " + msg_IN ,e_IN);
		throw new Exception(msg_IN, e_IN);
	}
	
	// 0 -> width
	// 1 -> height
	protected int scaleDimension(int what_IN, int dimensionToScale_IN, int widthImg_IN, int widthTmb_IN, int heightImg_IN, int heightTmb_IN, int scale_IN){
		// Precedence: a nonzero scale is taken as a percentage of the dimension. Otherwise, if
		// both target sides are given, they are used as-is and the aspect ratio may change.
		// Otherwise the one given side sets a ratio applied to both dimensions. Example: 800x600
		// with width 200 gives ratio 0.25, hence 200x150, and scale 50 gives 400x300. The int cast
		// truncates each result.
		int newDim = 0;
		double scale = 0.0;
		
		_log.info("SCALE DIMENSIONE TYPE: " + what_IN);
		
		// ABBIAMO UNA SCALA E STIAMO LAVORANDO SU QUELLA
		if(scale_IN != 0){
			newDim = (int)(dimensionToScale_IN * (scale_IN / 100.0));
			_log.info("NEWDIM BY SCALE: " + scale_IN);
		}
		else if(widthTmb_IN != 0 && heightTmb_IN != 0){
			newDim = (what_IN == 0)?widthTmb_IN:heightTmb_IN;
			_log.info("NEWDIM ASSIGNED");
		}
		else { // scale 0
			// Reached also when the height target is 0 as well, which yields ratio 0 and a size of
			// 0.
			if(widthTmb_IN == 0){
			    // scaliamo esclusivamente per altezza
				scale = (double)heightTmb_IN / heightImg_IN;
    			newDim = (int)(dimensionToScale_IN * scale);
    			_log.info("NEWDIM BY SCALE FROM HEIGHT: " + scale);
    		}
    		else { // heightTmb_IN == 0
    		    // scaliamo esclusivamente per larghezza
    			scale = (double)widthTmb_IN / widthImg_IN;
    			newDim = (int)(dimensionToScale_IN * scale);
    			_log.info("NEWDIM BY SCALE FROM WIDTH: " + scale);
    		} 	    			    	
		}	        
        
        return newDim;
	}	
	
	/**
	 * Converts a percentage to a fraction, so 50 becomes 0.5, while 0 means full size, 1.0.
	 */
	protected float getScaleFactor(int scale_IN){
		float s = 1.0f;
		
        if (scale_IN != 0)
        	s = scale_IN / 100.0f;
        
        return s;
	}		
}
