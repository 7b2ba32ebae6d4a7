/*
 * Tracks one run and rewrites a small key=value status file whenever its state changes.
 * Construction records the start time and code 2, statoInCorso sets code 3, statoFineSuccesso sets
 * code 0, and statoFineErrore sets code 1 plus a message. Both final calls also stamp the end
 * time.
 */
package it.fenlero.thumber;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Stato {
	private static final String LOG_HEADER = "[ELAB]"; 
	private Date dataInizio;
	private Date dataFine;
	private String nomeDocumento;
	private String messaggio;
	private String fileLog;
	
	private int stato;
	
	public Stato(){
		this.dataInizio = null;
		this.dataFine = null;
		this.nomeDocumento = null;
		this.messaggio = null;
		this.fileLog = "C:/log/thumber.log";
		this.stato = 0;
		
		this.dataInizio = new Date();
		
		statoInizio();
	}
	
	private void statoInizio(){
		this.stato = 2;
		writeFileLog();
	}
	
	public void statoInCorso(){
		this.stato = 3;
		writeFileLog();
	}
	
	public void statoFineSuccesso(){
		finito();
		
		this.stato = 0;
		
		writeFileLog();
	}
	
	public void statoFineErrore(String msg_IN){
		finito();
		
		this.stato = 1;
		
		this.messaggio = msg_IN;
		
		writeFileLog();
	}

	private void finito(){
		this.dataFine = new Date();
	}
	
	public void setNomeDocumento(String nome_IN){
		this.nomeDocumento = nome_IN;
	}
	
	/**
	 * The writer is opened without append, so each call replaces the earlier content and the file
	 * holds only the latest state. Unset dates print as empty values. Write failures are
	 * swallowed, so status reporting cannot stop the run.
	 */
	private void writeFileLog(){
		FileWriter outFile; 
		
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd.HH.mm.ss,SSS");		
		
		try {
			outFile = new FileWriter(this.fileLog);
			PrintWriter out = new PrintWriter(outFile);
			
			out.println(Stato.LOG_HEADER);
			out.println("NomeFileInput=" + this.nomeDocumento);
			out.println("InizioCreazioneThumbs=" + ((this.dataInizio != null)?myFormatter.format(this.dataInizio):""));
			out.println("StatoCreazione=" + this.stato);
			out.println("FineCreazioneThumbs=" + ((this.dataFine != null)?myFormatter.format(this.dataFine):""));
			if (this.messaggio != null)
				out.println("Messaggio=" + this.messaggio);
				
			out.close();
		}
		catch(Exception e){
			// errori di scrittura del file di stato ignorati
		}
	}
}
