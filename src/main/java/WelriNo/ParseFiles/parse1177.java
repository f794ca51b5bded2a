/*
 * Checks one CSV row of a 1177 record and reports each problem as a numbered Greek warning line in
 * ch.WarningRecList, also raising the matching counter in ch. parse1177Line walks the fields by
 * position: eight fixed fields, then repeating groups of four (AFM, name, document type, document
 * number) for each beneficiary. For each group whose name is filled in, it hands the group to
 * ValidateAFM1177 and records the AFM and name. After the loop it compares the beneficiary count
 * with the declared count and looks for one AFM listed under different names. All checks read and
 * update the shared checkVariables object, and neither method resets it.
 */
package WelriNo.ParseFiles;

import WelriNo.AppFunctions;
import WelriNo.ValidP1033.VatNumberValidator;
import WelriNo.ValidP1033.checkVariables;

import java.io.IOException;

import org.apache.commons.csv.CSVRecord;

public class parse1177 {

    /**
     * Checks one beneficiary's tax number and adds at most one warning for it. If the AFM is blank
     * while a name is given, the number must come from document type VATNUM plus a foreign VAT
     * number in sArithmosPa. A non-blank AFM is instead checked for length and then as a Greek
     * number. j is the zero-based beneficiary index and is shown as j + 1 in messages; lineCount
     * is only used in message text. The IOException and ClassNotFoundException come from
     * VatNumberValidator and are passed to the caller.
     */
    private static void ValidateAFM1177(String sForeasAFM,
                                        String sForeasName,
                                        String sForeasEidosPa,
                                        String sArithmosPa,
                                        Integer lineCount,
                                        Integer j,
                                        checkVariables ch) throws IOException, ClassNotFoundException {

        // Stays false unless the validator returns exactly 1.
        boolean bValidAFM = false;
        // Greek country code used for a filled AFM; the foreign path overwrites it with the first
        // two characters of the document number.
        String ctry_ID = "EL";
        //Έλεγχος σωστού ΑΦΜ
        if (sForeasName != null && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM))) {

            // Blank document type with blank AFM gives the first warning, and the VATNUM checks
            // below are skipped.
            if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasEidosPa))) {

                ch.warningCount++;
                ch.iTotalAFMKENO++;
                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(lineCount) + " - " + "Κενό Πεδίο : ΑΦΜ " + Integer.toString(j + 1) + "ου δικαιούχου, " + "Κενό πεδίο : " + "Είδος Παραστατικού");
            }

            //Έλεγχος είδους παραστατικού (Θα πρέπει να είναι VATNUM)
            else if (sForeasEidosPa != null) {
                // A blank AFM is only acceptable with type VATNUM, so any other type is reported
                // here.
                if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)) && !sForeasEidosPa.contentEquals("VATNUM")) {

                    ch.warningCount++;
                    ch.iTotalAFMKENO++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(lineCount) + " - " + "Κενό Πεδίο : ΑΦΜ " + Integer.toString(j + 1) + "ου δικαιούχου, " + "πεδίο : " + "Είδος Παραστατικού <> VATNUM (ξένο ΑΦΜ)");
                }

                // VATNUM with no document number leaves nothing to validate, so it counts as a
                // blank AFM.
                if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)) && sForeasEidosPa.contentEquals("VATNUM") && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sArithmosPa))) {

                    ch.warningCount++;
                    ch.iTotalAFMKENO++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(lineCount) + " - " + "Κενό Πεδίο : ΑΦΜ " + Integer.toString(j + 1) + "ου δικαιούχου, " + "πεδίο : " + "Είδος Παραστατικού = VATNUM (ξένο ΑΦΜ) και Κενό Πεδίο : Αριθμός Παραστατικού Χώρα Προέλευσης - Ξένο ΑΦΜ");
                }

                // Only here are both VATNUM and a document number present, so the foreign number
                // is parsed. For example "DE123456789" gives country "DE" and digits "123456789".
                if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)) && sForeasEidosPa.contentEquals("VATNUM") && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sArithmosPa))) {
                    //Έλεγχος Ξένου ΑΦΜ
                    if (AppFunctions.TrimAllSpaces(sArithmosPa).length() > 2) {
                        //Πάρε δύο πρώτα ψηφία
                        ctry_ID = sArithmosPa.substring(0, 2);
                        // The length check above uses the trimmed value, but the country code and
                        // digits are cut from the raw value; the digits are trimmed again before
                        // validation.
                        String sVatDigits = sArithmosPa.substring(2, sArithmosPa.length());

                        //Πρέπει να είναι διαφορετικό από GR
                        if ((ctry_ID.toUpperCase().contentEquals("EL") || ctry_ID.toUpperCase().contentEquals("GR"))) {
                            // A foreign-number slot holding a Greek prefix, EL or GR in any case,
                            // is reported without calling the validator.
                            ch.warningCount++;
                            ch.iTotalAFM_Not_Valid++;
                            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(lineCount) + " - "
                                    + "Κενό Πεδίο : ΑΦΜ " + Integer.toString(j + 1) + "ου δικαιούχου, " + "πεδίο Είδος Παραστατικού = VATNUM (ξένο ΑΦΜ), Πεδίο Αριθμός Παραστατικού : Η χώρα προέλευσης υποδηλώνει ελληνικό ΑΦΜ  : " + AppFunctions.TrimAllSpaces(sArithmosPa));

                        } else {

                            //Έλεγχος εγκυρότητας ξένου ΑΦΜ
                            bValidAFM = VatNumberValidator.checkVatNumber(ctry_ID, AppFunctions.TrimAllSpaces(sVatDigits)) == 1;
                            // The validator's result must be exactly 1 to pass; any other value is
                            // reported as an invalid foreign number.
                            if (!bValidAFM) {
                                ch.warningCount++;
                                ch.iTotalAFM_Not_Valid++;
                                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(lineCount) + " - "
                                        + "Κενό Πεδίο : ΑΦΜ " + Integer.toString(j + 1) + "ου δικαιούχου, " + "πεδίο Είδος Παραστατικού = VATNUM (ξένο ΑΦΜ), Πεδίο Αριθμός Παραστατικού : Μη έγκυρος ΑΦΜ ξένης προέλευσης - " + AppFunctions.TrimAllSpaces(sArithmosPa));
                            }

                        }

                    } else {

                        //Ενημέρωση ξένο ΑΦΜ μήκος έως 2
                        ch.warningCount++;
                        // Values of two characters or fewer have no digits after the country code,
                        // so they count as invalid without calling the validator.
                        ch.iTotalAFM_Not_Valid++;
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(lineCount) + " - "
                                + "Κενό Πεδίο : ΑΦΜ " + Integer.toString(j + 1) + "ου δικαιούχου, " + "πεδίο Είδος Παραστατικού = VATNUM (ξένο ΑΦΜ), Πεδίο Αριθμός Παραστατικού : Μη έγκυρος ΑΦΜ ξένης προέλευσης - " + AppFunctions.TrimAllSpaces(sArithmosPa));
                    }
                }

            }

        } else if (AppFunctions.TrimAllSpaces(sForeasAFM).length() > 9) {

            // This branch runs when the AFM is filled or the name is null. An AFM longer than nine
            // characters after trimming is reported here and never reaches the validator.
            ch.warningCount++;
            ch.iTotalAFM_lenght++;
            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(lineCount) + " - " + "ΑΦΜ " + Integer.toString(j + 1) + "ου δικαιούχου είναι μεγαλύτερος από 9 ψηφία : " + AppFunctions.TrimAllSpaces(sForeasAFM));

        } else {

            // Reached also when the name is null and the AFM is blank. The validator is still
            // called then, but the emptiness test below suppresses any warning.
            bValidAFM = VatNumberValidator.checkVatNumber(ctry_ID, AppFunctions.TrimAllSpaces(sForeasAFM)) == 1;
            if (!bValidAFM && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM))) {
                ch.warningCount++;
                ch.iTotalAFM_Not_Valid++;
                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(lineCount) + " - " + "Μη έγκυρος ΑΦΜ " + Integer.toString(j + 1) + "ου δικαιούχου : " + AppFunctions.TrimAllSpaces(sForeasAFM));
            }
        }
    }

    /**
     * Validates every field of one record against fixed positions and adds to ch's counters and
     * lists without clearing them. The row number in messages comes from ch.lineCount, which the
     * caller must set before the call.
     */
    @SuppressWarnings("Duplicates")
    public static void parse1177Line(CSVRecord record, checkVariables ch) {

        // Each position test below is independent, so one index can match several blocks, for
        // example index 8 is both an AFM slot and past the fixed fields.
        for (int i = 0; i <= record.size() - 1; i++) {
            // Field 0 is the credit institution; only emptiness is checked.
            if (i == 0 && AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                ch.warningCount++;
                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Πιστωτικό Ίδρυμα");
                ch.iTotalEmptyKodikos++;
            }

            if (i == 1) {
                if (!AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                    try {
                        // Field 1, the interest type, must parse as an integer; text that does not
                        // parse ends up in the catch below and gets the same warning as a value
                        // out of range.
                        ch.Nr_Daneio = Integer.parseInt(AppFunctions.TrimAllSpaces(record.get(i)));
                        // Only 1 and 2 are accepted; 0, negatives and 3 or above are reported.
                        if (ch.Nr_Daneio <= 0 || ch.Nr_Daneio >= 3) {
                            ch.warningCount++;
                            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Μη Αποδεκτό Είδος Τόκου :" + record.get(i));
                            ch.iTotalEidosTokou++;
                        }
                    } catch (Exception e) {
                        ch.warningCount++;
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Μη Αποδεκτό Είδος Τόκου :" + record.get(i));
                        ch.iTotalEidosTokou++;
                    }
                } else {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Είδος Τόκων");
                    ch.iTotalEmptyEidosTokon1177++;
                }
            }

            if (i == 2 && AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                ch.warningCount++;
                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Αριθμός Λογαριασμού (IBAN)");
                ch.iTotalEmptyIBAN++;
            }

            if (i == 3 && AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                ch.warningCount++;
                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Νόμισμα Τήρησης");
                ch.iTotalEmptyCurrency++;
            }

            //Έλεγχος αριθμητικού Στοιχείου
            if (i == 4 || i == 5 || i == 6) {
                try {
                    // Fields 4 to 6 are amounts that must convert through StringToNumber. Each
                    // result overwrites ch.Number_Amount, so only the last one that converts stays
                    // there.
                    ch.Number_Amount = AppFunctions.StringToNumber(record.get(i));

                } catch (Exception e) {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Μη Αποδεκτό Ποσό :" + record.get(i));
                    ch.iTotalPoso++;
                }
            }//end if Poso check lines

            if (i == 7) {
                try {
                    // Field 7 holds the declared number of beneficiaries, which is later compared
                    // with iCountAFM. If it does not parse, Ypoxreoi keeps its earlier value.
                    ch.Ypoxreoi = Integer.parseInt(AppFunctions.TrimAllSpaces(record.get(i)));
                } catch (Exception e) {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Μη Αποδεκτός Αριθμός Πλήθους Δικαιούχων :" + record.get(i));
                    ch.iTotalYperPlithos++;
                }
            }

            // Beneficiary groups start at 8, 12, 16 and so on. A group is processed only if its
            // name field exists and is not blank, so an AFM with no name is neither validated nor
            // counted.
            if ((i == 8 || (i > 8 && (i - 8) % 4 == 0)) && record.size() > i + 1
                    && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i + 1)))) {

                // Zero-based group index, for example i = 12 gives l = 1, shown as the 2nd
                // beneficiary.
                int l = (i - 8) / 4;

                // Marks that at least one beneficiary was seen, which turns on the count check
                // after the loop.
                ch.bCheckAfm = true;
                ch.iCountAFM++;

                String sAfmName = null;
                String sAfmPar = null;
                String sAfmParArith = null;

                // CSVRecord.get throws for an index past the end of the row, so missing trailing
                // fields of the last group become null here instead of ending the loop.
                try {
                    sAfmName = record.get(i + 1);
                } catch (Exception E) {
                    sAfmName = null;
                }

                try {
                    sAfmPar = record.get(i + 2);
                } catch (Exception E) {
                    sAfmPar = null;
                }

                try {
                    sAfmParArith = record.get(i + 3);
                } catch (Exception E) {
                    sAfmParArith = null;
                }

                // If the validator throws, only the stack trace is printed, and the AFM and name
                // below are still recorded.
                try {
                    ValidateAFM1177(record.get(i), sAfmName, sAfmPar, sAfmParArith, ch.lineCount, l, ch);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //Για να τσεκάρουμε τους διαφορετικού ονόματος ΑΦΜ
                if (record.size() > i + 1) {
                    // The two lists stay index-aligned, one entry per counted beneficiary, and the
                    // duplicate search relies on this.
                    ch.arr_AFM.add(AppFunctions.TrimAllSpaces(record.get(i)));
                    ch.arr_AFM_NAMES.add(AppFunctions.TrimAllSpaces(record.get(i + 1)));
                }
            }

            // Name slot at 9, 13, 17 and so on; a blank name is reported only when the AFM just
            // before it is filled.
            if (i == 9 || (i > 9 && (i - 9) % 4 == 0)) {
                int l = (i - 9) / 4;
                // A group with a filled AFM but a blank name is reported here, while the AFM block
                // above skipped that group.
                if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 1)))
                        && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Ονοματεπώνυμο/Επωνυμία ΝΠ ή νομικής οντότητας  του " + Integer.toString(l + 1) + "ου δικαιούχου");
                    ch.iTotalEmptyName++;
                }
            }

            if (i == 10 || (i > 10 && (i - 10) % 4 == 0)) {
                int l = (i - 10) / 4;
                // Document type slot; here i - 1 is the name, so a missing type is reported only
                // for a named beneficiary.
                if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 1)))
                        && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Είδος Παραστατικού του " + Integer.toString(l + 1) + "ου δικαιούχου");
                    ch.iTotalEmptyPara++;
                }
            }

            if (i == 11 || (i > 11 && (i - 11) % 4 == 0)) {
                int l = (i - 11) / 4;
                // Document number slot: i - 2 is the name and i - 1 the type. A blank number is
                // allowed when the type is VATNUM, because ValidateAFM1177 reports that case
                // itself.
                if ((!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 2))))
                        && AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))
                        && (!AppFunctions.TrimAllSpaces(record.get(i - 1)).contentEquals("VATNUM"))) {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Κενό Πεδίο : Αριθμός Παραστατικού του " + Integer.toString(l + 1) + "ου δικαιούχου");
                    ch.iTotalEmptyArPar++;
                }
            }

        }//end for

        // Applies only when some group was processed and field 7 produced a value; any mismatch
        // between counted groups and the declared count is reported once.
        if (ch.bCheckAfm && ch.Ypoxreoi != null && ch.iCountAFM != ch.Ypoxreoi) {
            ch.warningCount++;
            ch.iTotalDikaiAFMNrError++;
            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) + " - " + "Το πλήθος των δικαιούχων δεν είναι συμβατό με τους ΑΦΜ της γραμμής");
        }

        // Looks for one AFM listed under different names; the j flag allows at most one such
        // warning per call.
        if (!ch.arr_AFM.isEmpty() && !ch.arr_AFM_NAMES.isEmpty()) {
            //ανεύρεση ιδίου ΑΦΜ αλλά με διαφορετικό όνομα
            int j = 0;
            // j1 covers every entry, while j2 stops before the last one; the j1 != j2 test still
            // drops pairing an entry with itself.
            for (int j1 = 0; j1 <= ch.arr_AFM.size() - 1; j1++) {
                for (int j2 = 0; j2 < ch.arr_AFM.size() - 1; j2++) {
                    // Only AFMs starting with two digits are compared, so blank entries and values
                    // that begin with a letter prefix never match.
                    if (j == 0
                            && ch.arr_AFM.get(j1).contentEquals(ch.arr_AFM.get(j2))
                            && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(j1)))
                            && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(j2)))
                            && ch.arr_AFM.get(j1).length() > 2
                            && ch.arr_AFM.get(j1).substring(0, 2).matches("[0-9]{2}")
                            && j1 != j2
                            && !ch.arr_AFM_NAMES.get(j1).contentEquals(ch.arr_AFM_NAMES.get(j2))) {
                        // Raising j blocks every later match, so three AFMs that match still give
                        // a single warning.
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
