/*
 * Walks the working directory tree, checks each CSV or TXT file whose name starts with one of four
 * prefixes record by record, and writes a timestamped text report next to it. main hands one
 * checkVariables object to displayDirectoryContents, which recurses through folders, sets that
 * object's per-file flags and counters from the file name, then calls ParsePromptFile.
 * ParsePromptFile detects the charset, parses semicolon-separated records, sends each record to
 * the parser chosen by the flags, and calls CreateOutputFile. The same checkVariables object
 * carries flags, counters and the warning list across all files, so each level resets the parts it
 * owns before use.
 */
package WelriNo.ValidP1033;

import WelriNo.AppFunctions;
import WelriNo.ParseFiles.parse1033;
import WelriNo.ParseFiles.parse11772021;
import WelriNo.ParseFiles.parse11d;
import WelriNo.ParseFiles.parse11d2021;
import WelriNo.ParseFiles.parse11e2021;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.Timer;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

public class AppPrompt {
	public static int numRows = 1;
	private static final int rowHeight = 20;
	private final int maxHeight = 80;
	private Timer timer;
	private DemoTask task;
	public String ctry_ID = "EL";
    /**
     * Static counter passed as the report's lineCount after a completed parse and printed on a
     * general failure; the per-file record count is kept in checkVariables.lineCount instead.
     */
    public static Integer lineCount = 0;
	public static String argsPro[];
	
	/**
	 * When true, CreateOutputFile adds one semicolon-separated summary line to the report; main
	 * sets it to false.
	 */
	public static Boolean bAdmin;
	private File dir;
	private final JTextPane textPane = new JTextPane();
	private final JLabel lblVersion = new JLabel("Α.Α.Δ.Ε. P1033 File Formatting Check v.1.0.3");
	private static final int ONE_SECOND = 1000;
	
	
	public static void ParsePromptFile(Path file_p, checkVariables chVprompt) {
		
		// Raw newline count of the file, used as the report's lineCount on failure paths; -1 there
		// means the file could not be read for counting.
		int icountLines =0;
		try {
			icountLines = countLines(new File(file_p.toAbsolutePath().toString()));
		} catch (IOException e1) {
			e1.printStackTrace();
			icountLines=-1;
		}
		InputStreamReader	ins = null;
		try {
			
			
			// Candidate charsets for detection; the chosen one decodes the whole file, so Greek
			// text in the other two encodings is read correctly.
			String[] charsetsToBeTested = { "UTF-8", "windows-1253", "ISO-8859-7"};
			CharsetDetector cd = new CharsetDetector();
			Charset charset = cd.detectCharset(new File(file_p.toAbsolutePath().toString()), charsetsToBeTested, cd);
			ins = new InputStreamReader(new FileInputStream(file_p.toAbsolutePath().toString()), charset);			
			
			
			try {
				// Quoting is disabled, so a double quote is ordinary data and only ';' splits
				// fields.
				Iterable<CSVRecord> records = CSVFormat.DEFAULT.withDelimiter(';').withQuote(null).parse(ins);

				// Resets the record counter once per file, because displayDirectoryContents reuses
				// the same checkVariables for every file.
				chVprompt.setLineCount(0);
				
			
				
				while(records.iterator().hasNext())
				{			
				
				chVprompt.lineCount = chVprompt.lineCount+1;
				
				// Per-record state is cleared before each record so the line parsers never see AFM
				// lists or error flags left over from the previous line.
				chVprompt.Ypoxreoi 	= null;
				chVprompt.bCheckAfm 	= false;
				chVprompt.bCheckNames 	= false;
				chVprompt.bsizeError  	= false;		
				chVprompt.iCountAFM 	= 0;
				chVprompt.arr_Dik_afm.clear();
				chVprompt.arr_AFM.clear();
				chVprompt.arr_AFM_NAMES.clear();
				
						
				int decimals = 10;
				// Throttle large files with a short pause at certain record counts
				if(chVprompt.lineCount> 20000)
				{
					
					BigDecimal bg1 = new BigDecimal(chVprompt.lineCount);
					BigDecimal bg2 = new BigDecimal(20000.25);

					// The quotient has no fractional part only when lineCount is a multiple of
					// 80001, since 20000.25 is 80001/4; the nearest non-integer quotient differs
					// from an integer by at least 1/80001, which the 10-digit CEILING rounding
					// keeps visible. Example: 80001 gives exactly 4, INTEGER 4 > 1, so the loop
					// sleeps 100 ms; 40001 gives 2.00007..., no sleep.
					BigDecimal bg3 = bg1.divide(bg2, decimals, RoundingMode.CEILING);

	
					BigInteger INTEGER = bg3.abs().toBigInteger();
					
					BigInteger DECIMAL = bg3.subtract(new BigDecimal(INTEGER)).multiply(
							new BigDecimal(10).pow(decimals)).toBigInteger();
					if((DECIMAL.equals(BigInteger.ZERO)) && (INTEGER.intValue()>1))
					{
						Thread.sleep(100);	
					}		
				}
				

				CSVRecord record = records.iterator().next();
				
				// The five flag checks are independent ifs, so every flag that is set runs its own
				// parser on the same record; each branch first requires a minimum column count
				// (14, 12, 10, 10, 12) and otherwise logs a column-count warning and increments
				// iTotalStiles.
				if(chVprompt.jr_11a11772021Value)
				{
					if(record.size() < 14 )
					{
						chVprompt.warningCount = chVprompt.warningCount+1;
						chVprompt.WarningRecList.add(Integer.toString(chVprompt.warningCount)+" - Γραμμή : "+Integer.toString(chVprompt.lineCount)+" - Μη Αποδεκτός Αριθμός Στηλών");		
						
						chVprompt.bsizeError = true;	
						chVprompt.iTotalStiles = chVprompt.iTotalStiles +1;				
					}
					else
					{
					parse11772021.parse11772021Line(record, chVprompt);
					}
				}
				
				
				if(chVprompt.jr_11aValue)
				{
					if(record.size() < 12 )
					{
						chVprompt.warningCount = chVprompt.warningCount+1;
						chVprompt.WarningRecList.add(Integer.toString(chVprompt.warningCount)+" - Γραμμή : "+Integer.toString(chVprompt.lineCount)+" - Μη Αποδεκτός Αριθμός Στηλών");		
						
						chVprompt.bsizeError = true;	
						chVprompt.iTotalStiles = chVprompt.iTotalStiles +1;				
					}
					else
					{
					parse1033.parse1033Line(record, chVprompt);
					}
				}
				
				
				if(chVprompt.jr_11e2021Value)
				{
					if(record.size() < 10 )
					{
						chVprompt.warningCount = chVprompt.warningCount+1;
						
						chVprompt.WarningRecList.add(Integer.toString(chVprompt.warningCount)+" - Γραμμή : "+Integer.toString(chVprompt.lineCount)+" - Μη Αποδεκτός Αριθμός Στηλών");		
						
						chVprompt.bsizeError = true;	
						chVprompt.iTotalStiles = chVprompt.iTotalStiles +1;				
					}
					else
					{
					parse11e2021.parse11e2021Line(record, chVprompt);
					}					
				}
				
				// Unlike the three branches above, the two branches from here do not set
				// bsizeError on a short record.
				if(chVprompt.jr_11dValue)
				{
					if(record.size() < 10 )
					{
						chVprompt.warningCount = chVprompt.warningCount+1;
						chVprompt.WarningRecList.add(Integer.toString(chVprompt.warningCount)+" - Γραμμή : "+Integer.toString(chVprompt.lineCount)+" - Μη Αποδεκτός Αριθμός Στηλών");		
						
						chVprompt.iTotalStiles = chVprompt.iTotalStiles +1;				
					}
					else
					{
					parse11d.parse11dLine(record, chVprompt);
					}				
				}
				
				// jr_11d2021value is not changed by displayDirectoryContents, so this branch
				// depends on the value already held in checkVariables.
				if(chVprompt.jr_11d2021value)
				{
					if(record.size() < 12 )
					{
						chVprompt.warningCount = chVprompt.warningCount+1;
						chVprompt.WarningRecList.add(Integer.toString(chVprompt.warningCount)+" - Γραμμή : "+Integer.toString(chVprompt.lineCount)+" - Μη Αποδεκτός Αριθμός Στηλών");		
						
						chVprompt.iTotalStiles = chVprompt.iTotalStiles +1;				
					}
					else
					{
					parse11d2021.parse11d2021Line(record, chVprompt);
					}						
				}


			}
				// Create output File
				CreateOutputFile(new File(file_p.toAbsolutePath().toString()), lineCount, null, chVprompt);
			
			
			    }
			catch(java.io.IOException e) {
				// A read or parse failure is recorded as a warning and a report is still written,
				// marked as incomplete, with the newline count from countLines as its lineCount.
				e.printStackTrace();
				
				
				chVprompt.warningCount = chVprompt.warningCount+1;
				chVprompt.WarningRecList.add(Integer.toString(chVprompt.warningCount)+" - Γραμμή : "+Integer.toString(chVprompt.lineCount)+" - IOException : "+e.toString());	
				
				
				try {
					CreateOutputFile(new File(file_p.toAbsolutePath().toString()), icountLines, "ΠΡΟΣΟΧΗ!!! Ο έλεγχος του αρχείου δεν ολοκληρώθηκε, παρακαλώ όπως ελέγξετε τις διαπιστώσεις. Java Exception : "+e.toString(),chVprompt);
				} catch (IOException e1) {
					e1.printStackTrace();
				}				
				
			}
			
			catch(Exception e) {
				System.out.println(lineCount);
				e.printStackTrace();
				
				chVprompt.warningCount = chVprompt.warningCount+1;	
				chVprompt.WarningRecList.add(Integer.toString(chVprompt.warningCount)+" - Γραμμή : "+Integer.toString(chVprompt.lineCount)+" - Exception : "+e.toString());
				
				try {
					CreateOutputFile(new File(file_p.toAbsolutePath().toString()), icountLines, "ΠΡΟΣΟΧΗ!!! Ο έλεγχος του αρχείου δεν ολοκληρώθηκε, παρακαλώ όπως ελέγξετε τις διαπιστώσεις. Java Exception : "+e.toString(),chVprompt);
				} catch (IOException e1) {
					e1.printStackTrace();
				}				
			}
			

			
			
		}
		catch(FileNotFoundException e) {
			// Raised when the input file cannot be opened; a report is still written so the file
			// does not silently produce no output.
			e.printStackTrace();
			
			
			chVprompt.warningCount = chVprompt.warningCount+1;
			chVprompt.WarningRecList.add(Integer.toString(chVprompt.warningCount)+" - Γραμμή : "+Integer.toString(chVprompt.lineCount)+" - FileNotFoundException : "+e.toString());	
			
			try {
				CreateOutputFile(new File(file_p.toAbsolutePath().toString()), icountLines, "Δημιουργήθηκε σφάλμα σχετικά με την ανεύρεση του αρχείου java exception :"+e.toString(), chVprompt);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
		}	
		finally {
			// The reader is closed whichever branch ran; it stays null if opening failed, hence
			// the check.
			try {
				if (ins != null) {
					ins.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Recurses depth first; listFiles returns null for a non-directory or an unreadable folder,
	 * which ends that branch quietly.
	 */
	public static void displayDirectoryContents(File iPath, checkVariables chVprompt) {
		
		File[] files = iPath.listFiles();
		if (files == null) {
			return;
		}
 
		for (File file : files) {
			if (file.isDirectory()) {
				displayDirectoryContents(file, chVprompt);
			} else 
			{
				String target_file = file.getName();
				
				// Matching runs on the lower-cased name, so prefixes and extensions are
				// case-insensitive.
				target_file = target_file.toLowerCase();
				// Names containing "poloutput" are excluded because reports from CreateOutputFile
				// end in ".txt" and keep the input prefix, so they would otherwise be checked on
				// the next run.
				if( (!target_file.contains("poloutput")) && (target_file.endsWith(".csv") || target_file.endsWith(".txt")) && (target_file.startsWith("pol1177") || target_file.startsWith("pol1033") || target_file.startsWith("tab727") || target_file.startsWith("pol1054_1d")))
				{
					
					// The four prefixes are disjoint, so exactly one of these flags ends up true
					// for each file; warnings are reset here so each report lists only its own
					// file's findings.
					chVprompt.jr_11aValue	= false;
					chVprompt.jr_11dValue	= false;
					chVprompt.jr_11a11772021Value	= false;
					chVprompt.jr_11e2021Value		= false;				
					chVprompt.warningCount = 0;
					chVprompt.WarningRecList.clear();
					
					if(target_file.startsWith("pol1177"))
					{
						chVprompt.jr_11a11772021Value = true;
					}
					if(target_file.startsWith("pol1033"))
					{
						chVprompt.jr_11aValue = true;
					}
					if(target_file.startsWith("tab727"))
					{
						chVprompt.jr_11e2021Value = true;
					}
					if(target_file.startsWith("pol1054_1d"))
					{
						chVprompt.jr_11dValue	= true;
					}					
					
					try {
						// getCanonicalPath may throw IOException; that file is then skipped after
						// printing the trace.
						Path path = Paths.get(file.getCanonicalPath());
						
						ParsePromptFile(path, chVprompt);						
					} 
					catch(IOException e) 
					{
						e.printStackTrace();
					}					
				}
			}
		}
	}	
	
	public static void main(String[] args)  {
		
		// The scan starts at the process working directory.
		File currentDir = new File(".");

		
		checkVariables chVprompt = new checkVariables();		
		chVprompt.setWarningCount(0);		

		bAdmin=false;
		
		displayDirectoryContents(currentDir, chVprompt);	

	}
	
	
    public static void CreateOutputFile(File file, int lineCount, String sMessage, checkVariables ch) throws IOException 
    {
    	// Example: "./pol1033_a.csv" becomes "./pol1033_a.csv_poloutput_<stamp>.txt" before the
    	// two replaceLast calls, where the stamp has second resolution; two reports for one file
    	// within the same second share a name and the later overwrites the earlier.
    	String OutputFileName = file.getPath();
    	
    	LocalDateTime now = LocalDateTime.now();
    	DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss"); 
    	
    	OutputFileName = OutputFileName + "_poloutput_"+dtf.format(now)+ ".txt";
    	OutputFileName = AppFunctions.replaceLast(OutputFileName, ".CSV", ".csv");
    	OutputFileName = AppFunctions.replaceLast(OutputFileName, ".csv", "csv");
    	  
    	
    	
    	
        try {
            FileWriter writer = new FileWriter(OutputFileName);

            writer.write("Έλεγχος Γραμμογράφησης ΠΟΛ 1033 " + ch.sChoise +" "+OutputFileName+System.lineSeparator());
            
            dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"); 
            writer.write(dtf.format(now) + System.lineSeparator());
            
               
            if(sMessage != null)
            {
            	writer.write(sMessage + System.lineSeparator());
            }
            // ch.lineCount is the number of records parsed so far, while the lineCount parameter
            // appears only in the admin line.
            writer.write("Ελεγμένες εγγραφές  : " + ch.lineCount+System.lineSeparator());
            writer.write("Σύνολο Διαπιστώσεων : " + ch.warningCount+System.lineSeparator());
            
            if(AppPrompt.bAdmin)
            {
            	writer.write(file.getPath()+";Σύνολο Ελεγμένων Εγγραφών : ;"+lineCount+";Σύνολο Διαπιστώσεων: ;"+ch.warningCount+System.lineSeparator());
            }
            
            // Warnings are written in the order they were added, each already numbered by its
            // running warningCount.
            for(String str: ch.WarningRecList) {
            	writer.write(str+System.lineSeparator());
            	
            	
              }
           
            writer.close();
            
            
            
        } 
        catch (IOException e) {
          e.printStackTrace();
        }     
    }
        
 
    
	    /**
	     * Logs one warning when both values are blank after all spaces are trimmed, when the
	     * trimmed AFM is longer than 9 characters, or when a non-blank AFM fails
	     * VatNumberValidator for "EL" (only a result of 1 counts as valid). An AFM that is blank
	     * while the identity is present gives no warning, and the message's line number comes from
	     * ch.lineCount.
	     */
	    private static void ValidateAFMAndIdentity(String sForeasAFM, String sIdentity, Integer lineCount, Integer j, checkVariables ch) throws IOException, ClassNotFoundException {
	    	String ctry_ID = "EL";
	    	if(AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)) && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sIdentity)))
	    	{
	    		ch.warningCount = ch.warningCount+1;	
	    		ch.WarningRecList.add(Integer.toString(ch.warningCount)+" - Γραμμή : "+Integer.toString(ch.lineCount)+" - Κενά πεδία : ΑΦΜ και Ταυτότητα");
	    	}
	    	else
	    	{	    		
	    		if(AppFunctions.TrimAllSpaces(sForeasAFM).length()>9)
	    		{
		    		ch.warningCount = ch.warningCount+1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount)+" - Γραμμή : "+Integer.toString(ch.lineCount)+" - Ο ΑΦΜ συνδρομητή είναι μεγαλύτερος από 9 ψηφία : " +AppFunctions.TrimAllSpaces(sForeasAFM));
	    		}    	
	    		else
	    		{
	    			boolean bValidAFM = (VatNumberValidator.checkVatNumber(ctry_ID, AppFunctions.TrimAllSpaces(sForeasAFM)) == 1);
	    			
	        		if(!(bValidAFM) && (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM))))
	        		{
	        			ch.warningCount = ch.warningCount+1;	
	            		ch.WarningRecList.add(Integer.toString(ch.warningCount)+" - Γραμμή : "+Integer.toString(ch.lineCount)+ " - Μη έγκυρος ΑΦΜ συνδρομητή : " + AppFunctions.TrimAllSpaces(sForeasAFM));
	        		}
	    		}
  		
	    	}  	

	    }

	    /**
	     * Counts '\n' bytes, so "\r\n" counts once and a last line without a trailing newline is
	     * not counted; byte scanning works for UTF-8 and the single-byte Greek charsets because
	     * 0x0A never appears inside a multi-byte UTF-8 character.
	     */
	    public static int countLines(File file) throws IOException {
	        int lines = 0;

	        FileInputStream fis = new FileInputStream(file);
	        int BUFFER_SIZE = 8192;
	        byte[] buffer = new byte[BUFFER_SIZE];
	        int read;

	        while ((read = fis.read(buffer)) != -1) {
	            for (int i = 0; i < read; i++)
	                if (buffer[i] == '\n') lines++;
	        }

	        fis.close();
	        return lines;
	    }	    
	    
}
