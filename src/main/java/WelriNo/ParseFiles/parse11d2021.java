/*
 * Checks one CSV record column by column and appends numbered warnings to the shared
 * checkVariables object. Columns 0, 1 and 3 must be filled, column 1 must be a year, column 2 is
 * an AFM, columns 4–7 are amounts and column 8 is an integer beneficiary count. From column 9
 * onward, every three columns describe one beneficiary. Named beneficiaries are passed to
 * app.ValidateAFM and their AFM and name are collected. The record then ends with the
 * count-versus-AFM check and a search for one AFM listed under differing names.
 */
package WelriNo.ParseFiles;

import WelriNo.AppFunctions;
import WelriNo.ValidP1033.app;
import WelriNo.ValidP1033.checkVariables;

import java.io.IOException;
import java.util.Calendar;

import org.apache.commons.csv.CSVRecord;

public class parse11d2021 {

	public static void parse11d2021Line(CSVRecord record,checkVariables ch) {
		for (int i = 0; i <= record.size()-1; i++ ) {
			/*
			 * Αριθμός Λογαριασμού Σ.Α.Τ
			 */
			if ( i == 0 ) {
				if ( AppFunctions.isNullOrEmptyRecord(record.get(i))) {
					ch.warningCount += 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) +" - " + 
									"Γραμμή : " + Integer.toString(ch.lineCount)+" - " +
									"Κενό Πεδίο : Αριθμός Λογαριασμού Σ.Α.Τ");
					// A blank account, a blank year and a blank company name all add to
					// iTotalEmptyKodikos.
					ch.iTotalEmptyKodikos += 1;

				}
			}
		
			/*
			 * Ημερολογιακό έτος αναφοράς
			 */
			if ( i == 1 ) {
				if ( AppFunctions.isNullOrEmptyRecord(record.get(i))) {
					ch.warningCount += 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) +" - " + 
									"Γραμμή : " + Integer.toString(ch.lineCount)+" - " +
									"Κενό Πεδίο : Ημερολογιακό έτος αναφοράς");
					ch.iTotalEmptyKodikos += 1;
				} else {
					try {
						ch.iEtos = Integer.parseInt(record.get(i));
						final int yearcur = Calendar.getInstance().get(Calendar.YEAR);
						// Accepted years run from 2021 to the current calendar year and must print
						// as four digits. "0202" parses to 202 and fails the length test, while
						// "2019" fails the lower bound.
						if ( ch.iEtos > yearcur || String.valueOf(ch.iEtos).length() != 4 || ch.iEtos < 2021) {
							ch.warningCount += 1;
							ch.WarningRecList.add(Integer.toString(ch.warningCount) +" - " + 
									"Γραμμή : " + Integer.toString(ch.lineCount)+" - " +
									"Μη Αποδεκτό Έτος :"+record.get(i));
							ch.iTotalWrongEtos += 1;
						}
					} catch (Exception e) {
						ch.warningCount += 1;
						ch.WarningRecList.add(Integer.toString(ch.warningCount) +" - " + 
								"Γραμμή : " + Integer.toString(ch.lineCount)+" - " +
								"Μη Αποδεκτό Έτος :"+record.get(i));
						// A year that does not parse leaves iEtos null rather than its previous
						// value.
						ch.iEtos = null;
						ch.iTotalWrongEtos += 1;
					}
				}
			}
		
			/*
			 * ΑΦΜ
			 */
			if ( i == 2 ) {
				try {
					// The record's own AFM is passed with -1 where beneficiary columns pass their
					// index l. Exceptions are only printed, and checking continues.
					app.ValidateAFM(record.get(i),ch.lineCount,-1,ch);
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		
			/*
			 * Επωνυμία εταιρείας
			 */
			if ( i == 3 ) {
				if ( AppFunctions.isNullOrEmptyRecord(record.get(i))) {
					ch.warningCount += 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) +" - " + 
									"Γραμμή : " + Integer.toString(ch.lineCount)+" - " +
									"Κενό Πεδίο : Επωνυμία Εταιρείας");
					ch.iTotalEmptyKodikos += 1;
				}
			}
			
			/*
			 * Ποσά
			 */
			if ( i == 4 || i == 5 || i == 6 || i == 7) {
				try {
					// Amounts are parsed only to validate them. A blank amount passes as 0, and
					// Number_Amount keeps the last column's value.
					ch.Number_Amount = AppFunctions.StringToNumber(record.get(i));
				} catch (Exception e) {
					ch.warningCount += 1;
							ch.WarningRecList.add(Integer.toString(ch.warningCount) +" - " + 
									"Γραμμή : " + Integer.toString(ch.lineCount)+" - " +
									"Μη Αποδεκτό Ποσό :"+record.get(i));
					ch.iTotalPoso += 1;
				}
			}

			/*
			 * Πλήθος Δικαιούχων Μερίσματος
			 */
			if ( i == 8) {
				try {
					// Unlike the blank-tolerant count in parse1033, a blank here fails parseInt
					// and produces a warning counted under iTotalValidOfeilte.
					ch.Ypoxreoi = Integer.parseInt(record.get(i));
				} catch (Exception e) {
					ch.warningCount += 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) +" - " + 
									"Γραμμή : " + Integer.toString(ch.lineCount)+" - " +
									"Μη Αποδεκτός Αριθμός Πλήθους Δικαιούχων Μερίσματος :"+record.get(i));
					ch.iTotalValidOfeilte += 1;
					}
			}
			
			/*
			 * Από τη στήλη 9 και μετά, ανά τρεις στήλες για κάθε δικαιούχο μερίσματος:
			 * Α.Φ.Μ., Ονοματεπώνυμο/Επωνυμία, Δ.Ο.Υ.
			 */
			
			if (i == 9 || (i > 9 && (i - 9)%3 == 0))
			{
				// AFM columns are 9, 12, 15, …. An AFM is counted, passed on and listed only when
				// the name column after it exists and is filled. Column 12 gives l = (12-9)/3 = 1.
				if ((record.size() > (i + 1))  && (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i + 1)))))
				{
					int l = (i-9)/3;
					ch.bCheckAfm = true;
					ch.iCountAFM += 1;
					// validate the beneficiary's AFM
						try {
							app.ValidateAFM(record.get(i),ch.lineCount, l,ch);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (record.size() > (i + 1)) {
								ch.arr_AFM.add(AppFunctions.TrimAllSpaces(record.get(i)));
								ch.arr_AFM_NAMES.add(AppFunctions.TrimAllSpaces(record.get(i + 1)));
						}
				}
			}
			
			
			/*
			 * Ονοματεπώνυμο/Επωνυμία του δικαιούχου μερίσματος
			 */
			if (i == 10 || (i > 10 && (i - 10)%3 == 0))
			{
				// Name columns are 10, 13, …. A blank name warns only when the AFM before it is
				// filled, and it is reported 1-based: column 13 is shown as the 2nd beneficiary.
				int l = (i-10)/3;
				if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 1))))
				{
					if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i))))
					{
						ch.warningCount += 1;
						ch.WarningRecList.add(Integer.toString(ch.warningCount) +" - " + 
								"Γραμμή : " + Integer.toString(ch.lineCount)+" - " +
								"Κενό Πεδίο : Ονοματεπώνυμο/Επωνυμία του "+Integer.toString(l+1)+"ου δικαιούχου μερίσματος");
						ch.iTotalEmptyName += 1;
					}
				}
			}
			/*
			 * Δ.Ο.Υ. του δικαιούχου μερίσματος
			 */
			if (i == 11 || (i > 11 && (i - 11)%3 == 0))
			{
				int l = (i-11)/3;
				if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 1))))
				{
					// A blank tax-office cell after a filled name adds a warning but raises no
					// category counter.
					if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i))))
					{
						ch.warningCount += 1;
						ch.WarningRecList.add(Integer.toString(ch.warningCount) +" - " + 
								"Γραμμή : " + Integer.toString(ch.lineCount)+" - " +
								"Κενό Πεδίο : Δ.Ο.Υ. του "+Integer.toString(l+1)+"ου δικαιούχου μερίσματος");
					}
				}
			}
		}
		// This check runs only when bCheckAfm is set and the count column parsed. For example, a
		// count of 3 with two named AFMs warns.
		if (ch.bCheckAfm == true) {
			if ((ch.Ypoxreoi != null)) {
				if (!ch.Ypoxreoi.equals(ch.iCountAFM)) {
					ch.warningCount += 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : "
							+ Integer.toString(ch.lineCount) + " - "
							+ "Το πλήθος των δικαιούχων δεν είναι συμβατό με τους ΑΦΜ της γραμμής");
					ch.iTotalDikaiAFMNrError = ch.iTotalDikaiAFMNrError + 1;
				}
			}
		}
		//CHECK IF AFM NUMBERS DIFFERENT USERS ARE THE SAME
		if (!(ch.arr_AFM.isEmpty()) && !(ch.arr_AFM_NAMES.isEmpty()))
		{
			int j = 0;
			// j allows at most one warning per call. A pair counts only when both AFMs are
			// non-blank and equal, sit at different positions, are longer than two characters,
			// start with two digits and carry different names.
			for (int l = 0; l <= ch.arr_AFM.size()-1; l++) {
				for (int k = 0; k < ch.arr_AFM.size()-1 ; k++)
			    {
	            	if ((j==0) && (ch.arr_AFM.get(l).contentEquals(ch.arr_AFM.get(k))) && (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(l)))) && (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(k)))) && (ch.arr_AFM.get(l).length() > 2 && ch.arr_AFM.get(l).substring(0,2).matches("[0-9]{2}")))
	            		{
	            			if (l != k)
	            			{
	            				if (!(ch.arr_AFM_NAMES.get(l).contentEquals(ch.arr_AFM_NAMES.get(k))))
	            				{
	            			        j++;
	    							ch.warningCount += 1;
	    							ch.iTotalDikaiAFMDoubles += 1;
	    							ch.WarningRecList.add(Integer.toString(ch.warningCount) +" - " + 
	    									"Γραμμή : " + Integer.toString(ch.lineCount)+" - " +
	    									"Ανευρέθει ΑΦΜ παραπάνω από 1 φορά με διαφορετικό Ονοματεπώνυμο/Επωνυμία");
	            		 		 	}
	            			}
	            		}
		        }
			}
		}
	}
}
