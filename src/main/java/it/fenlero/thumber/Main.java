/*
 * Command-line entry point. It parses flags into a source path, a thumbnail path and a width,
 * height or percent scale, checks them, and hands them to Thumber.DoTheJob. A Stato created first
 * writes a status file at each stage. Every error path goes through exitError, which records the
 * error there and ends the process with code 1. A successful run records success and exits with
 * code 0.
 */
package it.fenlero.thumber;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class Main {
	private static final String CURRENT_APP_NAME = "Thumber";
	private static final String CURRENT_APP_VERSION = "1.1.1";
	private static final String VERSION = "-version";
	private static final String FILE_INPUT = "-fileIn";
	private static final String FILE_OUTPUT = "-fileThumb";
	private static final String WIDTH = "-width";
	private static final String HEIGHT = "-height";
	private static final String SCALE = "-scale";
	private static Logger _log = Logger.getLogger(Main.class);

	/**
	 * @param args l'array di stringhe passato dall'utente col comando java
	 */
	public static void main(String[] args) {	
		// Created before argument parsing because its constructor already writes the starting
		// status, so even a bad argument leaves a status file behind.
		Stato stato = new Stato();
		
		String fileIn = null;
		String fileOut = null;
		int width = 0;
		int height = 0;
		int scale = 0;
		
		DOMConfigurator.configure("log4j.xml");
		
		// A flag given as the last argument has no value and is skipped; unknown arguments are
		// ignored; a repeated flag keeps its last value. A non-numeric size ends the run as an error.
		try {
		for(int i = 0; i < args.length; i++){
			   if(args[i].equals(FILE_INPUT)){
					i++;
					if(i < args.length)
						fileIn = args[i];
			   }
			   else if(args[i].equals(FILE_OUTPUT)){
					i++;
					if(i < args.length)
						fileOut = args[i];
			   }
			   else if(args[i].equals(WIDTH)){
					i++;
					if(i < args.length)
						width =  Integer.parseInt(args[i]);
			   }
			   else if(args[i].equals(HEIGHT)){
					i++;
					if(i < args.length)
						height =  Integer.parseInt(args[i]);
			   }
			   else if(args[i].equals(SCALE)){
					i++;
					if(i < args.length)
						scale =  Integer.parseInt(args[i]);
			   }
			   else if(args[i].equals(VERSION)){
				   System.out.println(CURRENT_APP_NAME + " [" + CURRENT_APP_VERSION + "]");
				   System.exit(0);
			   }
		}
		}
		catch(NumberFormatException e) {
			exitError(stato, e);
		}
		
		_log.info(CURRENT_APP_NAME + " " + CURRENT_APP_VERSION);
		_log.info("PARAM - FILE IN: " + fileIn);
		_log.info("PARAM - FILE OUT: " + fileOut);
		_log.info("PARAM - SCALE: " + scale);
		_log.info("PARAM - WIDTH: " + width);
		_log.info("PARAM - HEIGHT: " + height);
		
		// Set before the checks below so that an error status written by them also names the input
		// file.
		stato.setNomeDocumento(fileIn);
		
		// Rejected only when no size is usable. For example, width 0, height 0 and scale 150
		// fails, while width 200 passes whatever the scale.
		if(width <= 0 && height <= 0 && (scale <= 0 || scale > 100))
			Main.exitError(stato, "Dimensioni non valide");
		
		if(fileIn == null)
			Main.exitError(stato, "File input non definito");
		
		if(fileOut == null)
			Main.exitError(stato, "File thumb non definito");
				
		Thumber oThumber = new Thumber();
		
		try {
			// The status moves to in-progress before the work and to success only if DoTheJob
			// returns without throwing; any exception goes to exitError instead.
			stato.statoInCorso();			
			oThumber.DoTheJob(fileIn, fileOut, width, height, scale);
			stato.statoFineSuccesso();
		}
		catch(Exception e) {
			exitError(stato, e);
		}
		
		System.exit(0);
	}
	
	/**
	 * Neither overload returns: each logs, writes the error status and ends the JVM with code 1,
	 * so callers need no return or else after it.
	 */
	private static void exitError(Stato oStato_IN, String msg_IN){
		_log.error("ERRORE: " + msg_IN);
		oStato_IN.statoFineErrore(msg_IN);
		System.exit(1);
	}
	
	private static void exitError(Stato oStato_IN, Exception e_IN){
		_log.error("EXCEPTION: " + e_IN);
		oStato_IN.statoFineErrore(e_IN.getMessage());
		System.exit(1);
	}
}
