/*
 * Checks one CSV record column by column and appends numbered warnings to the shared
 * checkVariables object, raising a per-category counter for each one. Columns 0–2 must be filled,
 * 3–5 must parse as amounts, and 6 is an optional integer beneficiary count. From column 7 onward,
 * every four columns describe one beneficiary. The AFMs of named beneficiaries are passed to
 * app.ValidateAFM, and their trimmed AFM and name go into two parallel lists, which the
 * record-level checks after the loop then use.
 */
package WelriNo.ParseFiles;

import WelriNo.AppFunctions;
import WelriNo.ValidP1033.app;
import WelriNo.ValidP1033.checkVariables;

import java.io.IOException;

import org.apache.commons.csv.CSVRecord;

public class parse1033 {

    @SuppressWarnings("Duplicates")
    public static void parse1033Line(CSVRecord record, checkVariables ch) {

        // Only these two flags are cleared on each call. bCheckAfm, iCountAFM and the two AFM
        // lists are not touched here, so whatever they hold on entry feeds the final checks.
        ch.bFindAfm = false;
        ch.bCheckNames = false;

        for (int i = 0; i <= record.size() - 1; i++) {
            // Each warning raises warningCount before its text is built, so entries read "n -
            // Γραμμή : line - message", with n continuing from the current warningCount.
            if (i == 0 && AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                ch.warningCount++;
                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Πιστωτικό Ίδρυμα");
                ch.iTotalEmptyKodikos++;
            }

            if (i == 1 && AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                ch.warningCount++;
                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Αριθμός Λογαριασμού (IBAN)");
                ch.iTotalEmptyIBAN++;
            }

            if (i == 2 && AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                ch.warningCount++;
                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Νόμισμα Τήρησης");
                ch.iTotalEmptyCurrency++;
            }

            //Έλεγχος αριθμητικού Στοιχείου
            if (i == 3 || i == 4 || i == 5) {
                // Amounts are parsed only to validate them. Number_Amount is overwritten for each
                // of columns 3–5, and a blank cell passes as 0.
                try {
                    ch.Number_Amount = AppFunctions.StringToNumber(record.get(i));

                } catch (Exception e) {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Μη Αποδεκτό Ποσό :" + record.get(i));
                    ch.iTotalPoso++;
                }
            }//end if Poso check lines

            if (i == 6) {
                // Ypoxreoi is reset first so that a blank count leaves it null, which later skips
                // the count-versus-AFM comparison. Text such as "3.0" fails parseInt and produces
                // a warning instead.
                ch.Ypoxreoi = null;
                if (!AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                    try {
                        ch.Ypoxreoi = Integer.parseInt(record.get(i));
                    } catch (Exception e) {
                        ch.warningCount++;
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Μη Αποδεκτός Αριθμός Πλήθους Δικαιούχων :" + record.get(i));
                        ch.iTotalYperPlithos++;
                    }
                }
            }

            //Από τη στήλη 7, ανά τέσσερις στήλες ο δικαιούχος : ΑΦΜ, Ονοματεπώνυμο, Είδος και Αριθμός Παραστατικού
            if (i == 7 || (i > 7 && (i - 7) % 4 == 0)) {
                // Columns 7, 11, 15, … hold each beneficiary's AFM. Any non-blank AFM, even one
                // with no name, marks the record as having beneficiaries.
                if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                    ch.bFindAfm = true;
                }
                // An AFM is counted, passed to app.ValidateAFM and listed only when the next
                // column exists and holds a name. l is the zero-based beneficiary index: column 11
                // gives (11-7)/4 = 1.
                if (record.size() > i + 1 && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i + 1)))) {

                    int l = (i - 7) / 4;

                    ch.bCheckAfm = true;
                    ch.bCheckNames = true;
                    ch.iCountAFM++;

                    try {
                        app.ValidateAFM(record.get(i), ch.lineCount, l, ch);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    //Για να τσεκάρουμε τους διαφορετικού ονόματος ΑΦΜ
                    ch.arr_AFM.add(AppFunctions.TrimAllSpaces(record.get(i)));
                    ch.arr_AFM_NAMES.add(AppFunctions.TrimAllSpaces(record.get(i + 1)));
                }
            }

            if (i == 8 || (i > 8 && (i - 8) % 4 == 0)) {
                // Name columns are 8, 12, …. A blank name warns only when the AFM just before it
                // is filled, and it is reported 1-based: column 12 gives l = 1, shown as the 2nd
                // beneficiary.
                int l = (i - 8) / 4;
                if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 1)))
                        && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Ονοματεπώνυμο/Επωνυμία ΝΠ ή νομικής οντότητας  του " + Integer.toString(l + 1) + "ου δικαιούχου");
                    ch.iTotalEmptyName++;
                }
            }

            // Document-type columns 9, 13, … follow the same rule, keyed on the name column just
            // before them.
            if (i == 9 || (i > 9 && (i - 9) % 4 == 0)) {
                int l = (i - 9) / 4;
                if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 1)))
                        && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Είδος Παραστατικού του " + Integer.toString(l + 1) + "ου δικαιούχου");
                    ch.iTotalEmptyPara++;
                }
            }

            if (i == 10 || (i > 10 && (i - 10) % 4 == 0)) {
                int l = (i - 10) / 4;
                // Document-number columns are 10, 14, …. A blank number warns only if the AFM two
                // columns back is filled, and it is excused when the type column in between reads
                // VATNUM with spaces removed.
                if ((!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 2))))
                        && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))
                        && (!AppFunctions.TrimAllSpaces(record.get(i - 1)).contentEquals("VATNUM"))) {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Αριθμός Παραστατικού του " + Integer.toString(l + 1) + "ου δικαιούχου");
                    ch.iTotalEmptyArPar++;
                }
            }

        }//end for

        // No filled AFM cell and no filled name beside an AFM column was found, so the record
        // lists no beneficiary.
        if (!ch.bFindAfm && !ch.bCheckNames) {
            ch.warningCount++;
            ch.iTotalNotExcDikai++;
            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Μη ύπαρξη δικαιούχων");
        }

        if (ch.bFindAfm && AppFunctions.isNullOrEmptyRecord(record.get(6))) {
            ch.warningCount++;
            ch.iTotalDikaiAFMNrEmpty++;
            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Το σύνολο των δικαιούχων είναι κενό ενώ υφίσταται τουλάχιστον ένα ΑΦΜ");
        }

        // The declared count is compared with iCountAFM, which counts only AFMs that have a name.
        // For example, a count of 2 with iCountAFM at 1 adds this warning.
        if (ch.bCheckAfm && ch.Ypoxreoi != null && !ch.Ypoxreoi.equals(ch.iCountAFM)) {
            ch.warningCount++;
            ch.iTotalDikaiAFMNrError++;
            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Το πλήθος των δικαιούχων δεν είναι συμβατό με τους ΑΦΜ της γραμμής");
        }

        if (!ch.arr_AFM.isEmpty() && !ch.arr_AFM_NAMES.isEmpty()) {
            //ανεύρεση ιδίου ΑΦΜ αλλά με διαφορετικό όνομα
            int j = 0;
            // j stops the search after the first hit, so each call gives at most one warning. AFMs
            // [A, B, A] with names [X, Y, Z] warn at j1 = 0, j2 = 2 and nowhere else, and blank
            // AFMs never match.
            for (int j1 = 0; j1 <= ch.arr_AFM.size() - 1; j1++) {
                for (int j2 = 0; j2 <= ch.arr_AFM.size() - 1; j2++) {
                    if (j == 0
                            && ch.arr_AFM.get(j1).contentEquals(ch.arr_AFM.get(j2))
                            && !AppFunctions.isNullOrEmpty(ch.arr_AFM.get(j1))
                            && j1 != j2
                            && !ch.arr_AFM_NAMES.get(j1).contentEquals(ch.arr_AFM_NAMES.get(j2))) {
                        j++;
                        ch.warningCount++;
                        ch.iTotalDikaiAFMDoubles++;
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Ανευρέθει ΑΦΜ παραπάνω από 1 φορά με διαφορετικό Ονοματεπώνυμο/Επωνυμία Ν.Π. ή νομικής οντότητας");
                    }
                }
            }
        }
    }
}
