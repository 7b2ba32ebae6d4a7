/*
 * Makes a thumbnail of the first page of a PDF. ICEpdf opens the file and renders page 0 to an
 * image, which then goes through createThumb and writeThumbToFile. Each kind of open failure gets
 * its own message before being rethrown.
 */
package it.fenlero.thumber;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.icepdf.core.exceptions.PDFException;
import org.icepdf.core.exceptions.PDFSecurityException;
import org.icepdf.core.pobjects.Document;
import org.icepdf.core.pobjects.Page;
import org.icepdf.core.util.GraphicsRenderingHints;

public class ThumbObjPdf extends ThumbObj{	
	
	public void MakeThumb(String pathIn_IN, int width_IN, int height_IN, int scale_IN, String fileThumb_IN) throws Exception{
		Document document = new Document();
		try{
			document.setFile(pathIn_IN);
		}
		catch (PDFException ex){
			exitError("PDF NON INTERPRETABILE", ex);
		}
		catch (PDFSecurityException ex){
			exitError("PDF CRITTOGRAFATO", ex);
		}
		catch (FileNotFoundException ex){
			exitError("PDF NON TROVATO", ex);
		}
		catch (IOException ex){
			exitError("PDF NON GESTIBILE", ex);
		}
		
		// With a scale, the page is rendered already reduced and the later createThumb at 100
		// keeps that size; scale 50 renders at 0.5 and then copies it 1:1. Without a scale, the
		// page renders at full size and createThumb fits it to the width and height.
		float scale = getScaleFactor(scale_IN);
		float rotation = 0f;

		// si genera sempre e solo l'immagine della prima pagina
		if (document.getNumberOfPages() > 0){
			_log.info("SCREENSHOT PDF - INIZIO");
			_log.info("SCALA: " + scale);
			
            BufferedImage image = (BufferedImage) document.getPageImage(0, GraphicsRenderingHints.SCREEN, Page.BOUNDARY_CROPBOX, rotation, scale);
            
            _log.info("SCREENSHOT PDF - FINE");
            
            BufferedImage thumbnail;
            
            if (scale_IN != 0)
            	thumbnail = createThumb(image, 0, 0, 100);
            else
            	thumbnail = createThumb(image, width_IN, height_IN, 0);
            
            if(thumbnail == null){
    			exitError("THUMB NON GENERATO");
    		}
            
            writeThumbToFile(thumbnail, fileThumb_IN);

            image.flush();

        }
		else {
			exitError("PDF VUOTO");
		}
		
		document.dispose();
	}		
}
