/*
 * Checks one CSV record field by field and records each problem in the shared checkVariables
 * object. A finding raises ch.warningCount, adds a numbered message to ch.WarningRecList and
 * raises a per-category counter. Fields 0 to 8 are fixed, and from index 9 the record repeats in
 * groups of four per beneficiary: tax number, name, document type, document number.
 * parse11772021Line walks the fields once and hands each beneficiary group to ValidateAFM1177. It
 * collects tax numbers and names into ch lists, then after the loop compares the beneficiary count
 * with field 8 and looks for one tax number under different names.
 */
package WelriNo.ParseFiles;

import WelriNo.AppFunctions;
import WelriNo.ValidP1033.VatNumberValidator;
import WelriNo.ValidP1033.checkVariables;

import java.io.IOException;

import org.apache.commons.csv.CSVRecord;

public class parse11772021 {

	/**
	 * Checks the tax number of one beneficiary group; j is the zero-based group index, shown to
	 * users as j + 1. When the tax number is blank, the document type and number decide the
	 * warnings. When it is filled, the number is checked as a domestic one. From parse11772021Line
	 * the name is always a non-empty field, so there the branch taken depends only on the tax
	 * number.
	 */
	private static void ValidateAFM1177(String sForeasAFM, String sForeasName, String sForeasEidosPa,
			String sArithmosPa, Integer lineCount, Integer j, checkVariables ch) throws IOException, ClassNotFoundException {
		// Stays "EL" for the domestic check further down; it is replaced only inside the VATNUM
		// branch, which never reaches that check.
		String ctry_ID = "EL";

		//Έλεγχος για κενό ΑΦΜ δικαιούχου
		if ((sForeasName != null) && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM))) {
			//Έλεγχος για κενό Είδος Παραστατικού όταν το ΑΦΜ είναι κενό
			if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasEidosPa))) {
				// Each message is built after warningCount is raised, so its leading number is the
				// 1-based running count of all warnings.
				ch.warningCount = ch.warningCount + 1;
				ch.iTotalAFMKENO = ch.iTotalAFMKENO + 1;
				ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(lineCount)
						+ " - Κενό Πεδίο : " + "ΑΦΜ " + Integer.toString(j + 1)
						+ "ου δικαιούχου, Κενό πεδίο : Είδος Παραστατικού");
			}
			else if (sForeasEidosPa != null) {
				//Κενό ΑΦΜ με Είδος Παραστατικού διαφορετικό από VATNUM
				if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)) &&
					sForeasEidosPa.contentEquals("VATNUM") != true) {
					ch.warningCount = ch.warningCount + 1;
					ch.iTotalAFMKENO = ch.iTotalAFMKENO + 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(lineCount)
							+ " - Κενό Πεδίο : " + "ΑΦΜ " + Integer.toString(j + 1)
							+ "ου δικαιούχου, πεδίο : Είδος Παραστατικού <> VATNUM (ξένο ΑΦΜ)");
				}

				//Κενό ΑΦΜ με Είδος Παραστατικού VATNUM και κενό Αριθμό Παραστατικού
				if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)) &&
					sForeasEidosPa.contentEquals("VATNUM") &&
					AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sArithmosPa))) {
					ch.warningCount = ch.warningCount + 1;
					ch.iTotalAFMKENO = ch.iTotalAFMKENO + 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(lineCount)
							+ " - Κενό Πεδίο : " + "ΑΦΜ " + Integer.toString(j + 1)
							+ "ου δικαιούχου, πεδίο : Είδος Παραστατικού = VATNUM (ξένο ΑΦΜ) και Κενό Πεδίο : "
							+ "Αριθμός Παραστατικού Χώρα Προέλευσης - Ξένο ΑΦΜ");
				}

				//Eλεγχος στο AFM της χώρας προέλευσης όταν το ΑΦΜ είναι ξένο
				if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)) &&
					sForeasEidosPa.contentEquals("VATNUM") &&
					AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sArithmosPa)) !=true) {

					// A number of two characters or fewer cannot hold a country prefix plus
					// digits, so it falls to the invalid-number warning at the end of this block.
					if (AppFunctions.TrimAllSpaces(sArithmosPa).length() > 2) {
						
						// The first two characters of the raw value are taken as the country code
						// and the rest as the digits; for "DE123456789" this gives "DE" and
						// "123456789".
						ctry_ID = sArithmosPa.substring(0,2);
						String sVatDigits = sArithmosPa.substring(2, sArithmosPa.length());
						
						//Αν η χώρα προέλευσης δεν είναι ελλάδα να γίνει έλεγχος εγκυρότητας του ξένου ΑΦΜ
						boolean bValidAFM = false;
						// The comparison is case-insensitive, so "el", "gr" and "Gr" all count as
						// Greek.
						if ((!ctry_ID.toUpperCase().contentEquals("EL") &&
							 !ctry_ID.toUpperCase().contentEquals("GR"))) {
							// checkVatNumber is treated as valid only when it returns exactly 1;
							// any other result is a warning.
							bValidAFM = VatNumberValidator.checkVatNumber(ctry_ID, AppFunctions.TrimAllSpaces(sVatDigits)) == 1;	
							if ((bValidAFM != true)) {
								ch.warningCount = ch.warningCount + 1;
								ch.iTotalAFM_Not_Valid = ch.iTotalAFM_Not_Valid + 1;
								ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : "
										+ Integer.toString(lineCount) + " - Κενό Πεδίο : " + "ΑΦΜ "
										+ Integer.toString(j + 1)
										+ "ου δικαιούχου, πεδίο Είδος Παραστατικού = VATNUM (ξένο ΑΦΜ), "
										+ "Πεδίο Αριθμός Παραστατικού : " + "Μη έγκυρος ΑΦΜ ξένης προέλευσης - "
										+ AppFunctions.TrimAllSpaces(sArithmosPa));
							}	
						} else {
							// A VATNUM document with a Greek prefix is flagged, since a blank tax
							// number with a Greek foreign number contradicts itself.
							ch.warningCount = ch.warningCount + 1;
							ch.iTotalAFM_Not_Valid = ch.iTotalAFM_Not_Valid + 1;
							ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : "
									+ Integer.toString(lineCount) + " - Κενό Πεδίο : " + "ΑΦΜ "
									+ Integer.toString(j + 1)
									+ "ου δικαιούχου, πεδίο Είδος Παραστατικού = VATNUM (ξένο ΑΦΜ), "
									+ "Πεδίο Αριθμός Παραστατικού : " + "Η χώρα προέλευσης υποδηλώνει ελληνικό ΑΦΜ  : " 
									+ AppFunctions.TrimAllSpaces(sArithmosPa));
						}	
					} else {
						ch.warningCount = ch.warningCount + 1;
						ch.iTotalAFM_Not_Valid = ch.iTotalAFM_Not_Valid + 1;
						ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : "
							+ Integer.toString(lineCount) + " - Κενό Πεδίο : " + "ΑΦΜ "
							+ Integer.toString(j + 1)
							+ "ου δικαιούχου, πεδίο Είδος Παραστατικού = VATNUM (ξένο ΑΦΜ), "
							+ "Πεδίο Αριθμός Παραστατικού : " + "Μη έγκυρος ΑΦΜ ξένης προέλευσης - "
							+ AppFunctions.TrimAllSpaces(sArithmosPa));
					}
				}
			}
		} else {
			// Reached when the name is null or the tax number is not blank. Over nine characters
			// after trimming is reported on its own, and the checksum test is skipped.
			if (AppFunctions.TrimAllSpaces(sForeasAFM).length() > 9) {
				ch.warningCount = ch.warningCount + 1;
				ch.iTotalAFM_lenght = ch.iTotalAFM_lenght + 1;
				ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(lineCount)
						+ " - " + "ΑΦΜ " + Integer.toString(j + 1) + "ου δικαιούχου είναι μεγαλύτερος από 9 ψηφία : "
						+ AppFunctions.TrimAllSpaces(sForeasAFM));	
			} else {
				// Uses ctry_ID, which is still "EL" here, so the tax number is checked under the
				// Greek rules.
				boolean bValidAFM = VatNumberValidator.checkVatNumber(ctry_ID, AppFunctions.TrimAllSpaces(sForeasAFM))== 1;
				
				//Έλεγχος εγκυρότητας ΑΦΜ δικαιούχου
				if ((bValidAFM != true) && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)) != true) {
					ch.warningCount = ch.warningCount + 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(lineCount)
							+ " - " + "Μη έγκυρος ΑΦΜ " + Integer.toString(j + 1) + "ου δικαιούχου : "
							+ AppFunctions.TrimAllSpaces(sForeasAFM));
					ch.iTotalAFM_Not_Valid= ch.iTotalAFM_Not_Valid + 1;
				}
			}
		}
	}

	/**
	 * Only reads fields the record holds, since the loop runs from 0 to size - 1. A short record
	 * skips the later checks without failing. The per-group offsets below read backwards (i - 1, i
	 * - 2) only from index 10 on, so those reads stay in range.
	 */
	public static void parse11772021Line(CSVRecord record, checkVariables ch) {
		for (int i = 0; i <= record.size() - 1; i++) {
			if ((i == 0) && AppFunctions.isNullOrEmptyRecord(record.get(i))) {
				ch.warningCount = ch.warningCount + 1;
				ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount)
				+ " - Κενό Πεδίο : " + "Πιστωτικό Ίδρυμα");
				ch.iTotalEmptyKodikos = ch.iTotalEmptyKodikos + 1;
			}

			if (i == 1) {
				if (!AppFunctions.isNullOrEmptyRecord(record.get(i))) {
					try {
						ch.Nr_Daneio = Integer.parseInt(AppFunctions.TrimAllSpaces(record.get(i)));
						// Only the whole numbers 3 through 8 are accepted; any other number, or
						// text that fails parsing in the catch below, counts under
						// iTotalEidosTokou.
						if (!(ch.Nr_Daneio == 3 || ch.Nr_Daneio == 4 || ch.Nr_Daneio == 5 || ch.Nr_Daneio == 6
							|| ch.Nr_Daneio == 7 || ch.Nr_Daneio == 8)) {
							ch.warningCount = ch.warningCount + 1;
							ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : "
									+ Integer.toString(ch.lineCount) + " - " + "Μη Αποδεκτό Είδος Τόκου :" + record.get(i));
							ch.iTotalEidosTokou = ch.iTotalEidosTokou + 1;
						}
					} catch (Exception e) {
						ch.warningCount = ch.warningCount + 1;
						ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : "
								+ Integer.toString(ch.lineCount) + " - " + "Μη Αποδεκτό Είδος Τόκου :" + record.get(i));
						ch.iTotalEidosTokou = ch.iTotalEidosTokou + 1;
					}
				} else {
					// An empty field has its own counter, separate from a value that is present
					// but not accepted.
					ch.warningCount = ch.warningCount + 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount)
							+ " - " + "Κενό Πεδίο : " + "Είδος Τόκων");
					ch.iTotalEmptyEidosTokon1177 = ch.iTotalEmptyEidosTokon1177 + 1;
				}
			}

			if ((i == 2) && AppFunctions.isNullOrEmptyRecord(record.get(i))) {
				ch.warningCount = ch.warningCount + 1;
				ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount)
						+ " - " + "Κενό Πεδίο : " + "Αριθμός Λογαριασμού (IBAN)");
				ch.iTotalEmptyIBAN = ch.iTotalEmptyIBAN + 1;
			}

			if ((i == 3) && AppFunctions.isNullOrEmptyRecord(record.get(i))) {
				ch.warningCount = ch.warningCount + 1;
				ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount)
						+ " - " + "Κενό Πεδίο : " + "Νόμισμα Τήρησης");
				ch.iTotalEmptyCurrency = ch.iTotalEmptyCurrency + 1;
			}

			// Fields 4 to 7 are amounts; each success overwrites ch.Number_Amount, so only the
			// last parsed amount remains there.
			if (i == 4 || i == 5 || i == 6 || i == 7) {
				try {
					ch.Number_Amount = AppFunctions.StringToNumber(record.get(i));
				} catch (Exception e) {
					ch.warningCount = ch.warningCount + 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : "
							+ Integer.toString(ch.lineCount) + " - " + "Μη Αποδεκτό Ποσό :" + record.get(i));
					ch.iTotalPoso = ch.iTotalPoso + 1;
				}
			}

			if (i == 8) {
				try {
					// On a parse failure ch.Ypoxreoi keeps its earlier value, and the count check
					// after the loop then compares against that value.
					ch.Ypoxreoi = Integer.parseInt(AppFunctions.TrimAllSpaces(record.get(i)));
				} catch (Exception e) {
					ch.warningCount = ch.warningCount + 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : "
							+ Integer.toString(ch.lineCount) + " - " + "Μη Αποδεκτός Αριθμός Πλήθους Δικαιούχων :" + record.get(i));
					ch.iTotalYperPlithos = ch.iTotalYperPlithos + 1;
				}
			}

			// Matches the tax-number positions 9, 13, 17 and so on, and only when the following
			// name field exists and is not blank; a group with a blank name is neither validated
			// nor counted.
			if ((i == 9 || (i > 9 && (i - 9) % 4 == 0)) && record.size() > i + 1 &&
					!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i + 1)))) {
				// Group index from the offset, e.g. i = 13 gives (13 - 9) / 4 = 1, reported as the
				// 2nd beneficiary.
				int l = (i - 9) / 4;
				ch.bCheckAfm = true;
				ch.iCountAFM = ch.iCountAFM + 1;
				String sAfmName = null;
				try {
					sAfmName = record.get(i + 1);
				} catch (Exception E) {
					sAfmName = null;
				}
				// The type and number may lie past the end of a truncated record, so each read
				// falls back to null on an exception.
				String sAfmPar = null;
				try {
					sAfmPar = record.get(i + 2);
				} catch (Exception E) {
					sAfmPar = null;
				}

				String sAfmParArith = null;
				try {
					sAfmParArith = record.get(i + 3);
				} catch (Exception E) {
					sAfmParArith = null;
				}
				try {
					ValidateAFM1177(record.get(i), sAfmName, sAfmPar, sAfmParArith, ch.lineCount, l, ch);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				//Αν τυχόν το πεδίο για το ΑΦΜ τελειώνει στο σύνολο της γραμμής είχαμε οριακό λάθος στο αρχείο 
				if (record.size() > i + 1) {
					// Name and tax number are stored at the same index, which the duplicate scan
					// below relies on to pair them.
					ch.arr_AFM.add(AppFunctions.TrimAllSpaces(record.get(i)));
					ch.arr_AFM_NAMES.add(AppFunctions.TrimAllSpaces(record.get(i + 1)));
				}
			}

			//Έλεγχος για κενό Ονοματεπώνυμο/Επωνυμία δικαιούχου
			if ((i == 10 || (i > 10 && (i - 10) % 4 == 0))) {
				// Fires at 10, 14, 18 and so on when the tax number before the name is filled but
				// the name is blank; i = 14 gives l = 1.
				int l = (i - 10) / 4;
				if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 1)))
						&& AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
					ch.warningCount = ch.warningCount + 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount)
							+ " - Κενό Πεδίο : " + "Ονοματεπώνυμο/Επωνυμία ΝΠ ή νομικής οντότητας  του "
							+ Integer.toString(l + 1) + "ου δικαιούχου");
					ch.iTotalEmptyName = ch.iTotalEmptyName + 1;
				}
			}

			//Έλεγχος για κενό πεδίο Είδος Παραστατικού
			if ((i == 11 || (i > 11 && (i - 11) % 4 == 0))) {
				// At 11, 15 and so on, record.get(i - 1) is the name field, so a missing document
				// type is reported only for groups whose name is filled.
				int l = (i - 11) / 4;
				if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 1)))
						&& AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
					ch.warningCount = ch.warningCount + 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount)
							+ " - Κενό Πεδίο : " + "Είδος Παραστατικού του " + Integer.toString(l + 1) + "ου δικαιούχου");
					ch.iTotalEmptyPara = ch.iTotalEmptyPara + 1;
				}
			}

			//Έλεγχος για κενό πεδίο Αριθμός Παραστατικού όταν το Είδος δεν είναι VATNUM
			if ((i == 12 || (i > 12 && (i - 12) % 4 == 0))) {
				// At 12, 16 and so on, i - 2 is the name and i - 1 the document type; a blank
				// number is accepted only when the type is exactly VATNUM after trimming.
				int l = (i - 12) / 4;
				if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 2)))
						&& AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))
						&& !AppFunctions.TrimAllSpaces(record.get(i - 1)).contentEquals("VATNUM")) {
					ch.warningCount = ch.warningCount + 1;
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount)
							+ " - Κενό Πεδίο : " + "Αριθμός Παραστατικού του " + Integer.toString(l + 1) + "ου δικαιούχου");
					ch.iTotalEmptyArPar = ch.iTotalEmptyArPar + 1;
				}
			}
		}

		// ch.iCountAFM counts only groups that passed the name test above, so a group with a tax
		// number but no name makes this mismatch fire.
		if (ch.bCheckAfm && ch.Ypoxreoi != null && ch.iCountAFM != ch.Ypoxreoi) {
			ch.warningCount = ch.warningCount + 1;
			ch.iTotalDikaiAFMNrError = ch.iTotalDikaiAFMNrError + 1;
			ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount)
					+ " - " + "Το πλήθος των δικαιούχων δεν είναι συμβατό με τους ΑΦΜ της γραμμής");
		}

		if (!ch.arr_AFM.isEmpty() && !ch.arr_AFM_NAMES.isEmpty()) {
			
			// Όμοια ΑΦΜ παρατηρούνται σε διαφορετικά ονόματα
			int j = 0;
			// The inner loop stops at size - 2, so the last entry is compared only as k. With tax
			// numbers ["123456789", "123456789"] and names ["A", "B"], k = 1, l = 0 matches.
			for (int k = 0; k <= ch.arr_AFM.size() - 1; k++) {
				for (int l = 0; l < ch.arr_AFM.size() - 1; l++) {
					// Tax numbers whose first two characters are not both digits are left out of
					// the comparison, and equal numbers with equal names are not reported.
					if (j == 0 && (ch.arr_AFM.get(k).contentEquals(ch.arr_AFM.get(l))) &&
							!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(k))) &&
							!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(l))) &&
							ch.arr_AFM.get(k).length() > 2 &&
							ch.arr_AFM.get(k).substring(0, 2).matches("[0-9]{2}") && k != l
							&& ch.arr_AFM_NAMES.get(k).contentEquals(ch.arr_AFM_NAMES.get(l)) != true) {
						// Setting j to 1 blocks every later match, so at most one duplicate
						// warning is added per call however many pairs match.
						j++;
						ch.warningCount = ch.warningCount + 1;
						ch.iTotalDikaiAFMDoubles = ch.iTotalDikaiAFMDoubles + 1;
						ch.WarningRecList.add(
							Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount)
							+ " - " + "Ανευρέθει ΑΦΜ παραπάνω από 1 φορά με διαφορετικό Ονοματεπώνυμο/Επωνυμία Ν.Π. ή νομικής οντότητας");
					}
				}
			}
		}

	}

}
