/*
 * Chooses a thumbnail maker from the input file's extension, ignoring case. PDF goes to
 * ThumbObjPdf, TIF and TIFF go to ThumbObjTiff, and GIF, JPG, JPEG, PNG and BMP go to
 * ThumbObjImage. A missing or other extension, like an error inside the chosen maker, reaches the
 * caller as a thrown Exception.
 */
package it.fenlero.thumber;

import org.apache.log4j.Logger;

public class Thumber {
	private Logger _log = Logger.getLogger(Main.class);

	public void DoTheJob(String fileIn_IN, String fileOut_IN, int width_IN, int height_IN, int scale_IN) throws Exception{
		String type = extractFileExtension(fileIn_IN);
		_log.info("TIPO DOCUMENTO: " + type);
		
		if(type != null){
			// Upper-casing only affects the error message below, since the comparisons already
			// ignore case.
			type = type.toUpperCase();
			
			if (type.equalsIgnoreCase("PDF")){
				_log.info("GENERAZIONE THUMB PDF - INIZIO");
				ThumbObjPdf oThumb = new ThumbObjPdf();
				oThumb.MakeThumb(fileIn_IN, width_IN, height_IN, scale_IN, fileOut_IN);
				_log.info("GENERAZIONE THUMB PDF - FINE");
			}
			else if (type.equalsIgnoreCase("TIF") || type.equalsIgnoreCase("TIFF")){
				_log.info("GENERAZIONE THUMB TIFF - INIZIO");
				ThumbObjTiff oThumb = new ThumbObjTiff();
				oThumb.MakeThumb(fileIn_IN, width_IN, height_IN, scale_IN, fileOut_IN);
				_log.info("GENERAZIONE THUMB TIFF - FINE");
			}
			else if (type.equalsIgnoreCase("GIF") || type.equalsIgnoreCase("JPG") || type.equalsIgnoreCase("JPEG") || 
					 type.equalsIgnoreCase("PNG")|| type.equalsIgnoreCase("BMP")){
				_log.info("GENERAZIONE THUMB IMAGE - INIZIO");
				ThumbObjImage oThumb = new ThumbObjImage();
				oThumb.MakeThumb(fileIn_IN, width_IN, height_IN, scale_IN, fileOut_IN);
				_log.info("GENERAZIONE THUMB IMAGE - FINE");
			}
			else {				
				exitError("TIPO DOCUMENTO NON RICONOSCIUTO: " + type);
			}
			
		}
		else {
			exitError("TIPO DOCUMENTO NON DEFINITO");
		}		
	}
	
	private String extractFileExtension(String fileName) {
		String ext = null;
		if (fileName != null) {
			// Takes the text after the last dot. No dot, or a dot at index 0 as in ".pdf", yields
			// null. "a." yields an empty type and "C:/x.v2/file" yields "v2/file", and both are
			// then unrecognized.
			int dotInd = fileName.lastIndexOf('.');
			if ((dotInd > 0) && (dotInd < fileName.length())) {
				ext = fileName.substring(dotInd + 1);
			}
		}
		return ext;
	}
	
	private void exitError(String msg_IN) throws Exception{		
		_log.error("ERRORE: " + msg_IN);
		throw new Exception(msg_IN);
	}
}
