/*
 * Checks one CSV record against a fixed column layout and records each problem as a numbered Greek
 * warning string in the shared checkVariables object. Fields 0 to 5 are single columns, each
 * checked on its own. From field 6 on, the record repeats four-field groups per debtor: tax
 * number, participation percentage, name and ID number, and each field is checked against the
 * others in its group. While looping, the method collects debtor tax numbers with their names and
 * sums the percentages; after the loop it compares the tax-number count with the declared debtor
 * count, looks for one tax number with two names, and checks the percentage total.
 */
package WelriNo.ParseFiles;

import WelriNo.AppFunctions;
import WelriNo.ValidP1033.app;
import WelriNo.ValidP1033.checkVariables;

import java.io.IOException;

import org.apache.commons.csv.CSVRecord;

public class parse11e {


    /**
     * Uses ch.lineCount only for message text and turns each bad field into a warning, an
     * incremented warningCount and usually a category counter. It never clears bCheckAfm,
     * iCountAFM, arr_AFM or arr_AFM_NAMES, so those start from whatever ch holds when it is
     * called.
     */
    public static void parse11eLine(CSVRecord record, checkVariables ch)
    {
        // bLineTotalPososta is the running sum of this record's parsed participation percentages,
        // checked against 100 after the loop; bEnaPososto holds the one being added.
        Number bEnaPososto = 0;
        Double bLineTotalPososta = 0.0;


        // One pass over the fields: each if below selects its column by index, and the group
        // checks fire on every fourth index, so a shorter record simply skips the later checks.
        for (int i = 0; i <= record.size() - 1; i++) {
            if (i == 0) {
                // A missing field 0 counts toward iTotalEmptyKodikos; any non-empty value passes.
                if (AppFunctions.isNullOrEmptyRecord(record.get(i)))
                {
                    ch.warningCount++;

                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                            "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Πιστωτικό Ίδρυμα");

                    ch.iTotalEmptyKodikos++;
                }
            }
            if (i == 1) {

                if (!AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                    try {
                        // Only 1, 2 or 3 pass. For example "04" parses to 4 and is rejected here,
                        // while text such as "A" throws and takes the catch; both add to
                        // iTotalEmptyDaneio.
                        ch.Nr_Daneio = Integer.parseInt(AppFunctions.TrimAllSpaces(record.get(i)));
                        if (ch.Nr_Daneio <= 0 || ch.Nr_Daneio >= 4) {
                            ch.warningCount++;

                            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                    "Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Είδος Δανείου :" + record.get(i));
                            ch.iTotalEmptyDaneio++;
                        }
                    } catch (Exception e) {
                        ch.warningCount++;

                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Είδος Δανείου :" + record.get(i));
                        ch.iTotalEmptyDaneio++;
                    }
                }
                else
                    {
                // An empty field 1 is counted under the same iTotalEmptyDaneio as an invalid one.
                ch.warningCount++;

                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                        "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Είδος Δανείου");
                ch.iTotalEmptyDaneio++;
            }
            }

            if ((i == 2)||(i==4)) {

                if (!AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                    try {
                        // Fields 2 and 4 share this block and both write ch.Number_Amount, so
                        // field 4 overwrites field 2; here the value serves only as a parse check.
                        ch.Number_Amount = AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i)));
                    } catch (Exception e) {
                        ch.warningCount++;

                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Ποσό :" + record.get(i));
                        ch.iTotalPoso++;
                    }
                }
                else {
                    // For an empty amount the message names which field is blank, but both cases
                    // count toward iTotalEmptyDaneio, while iTotalPoso is kept for unparsable
                    // amounts.
                    ch.warningCount++;
                    if (i == 2) {
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό  Πεδίο : Ύψος Δανείου");
                    }
                    if (i == 4) {
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Σύνολο Δόσεων");
                    }
                    ch.iTotalEmptyDaneio++;

                }

            }
            if (i == 3) {
                // An empty field 3 only produces a warning: no category counter is raised and the
                // content is never parsed.
                if (AppFunctions.isNullOrEmptyRecord(record.get(i))) {

                    ch.warningCount++;

                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                            "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό  Πεδίο : Ημερομηνία χορήγησης δανείου");
                }
            }
            if (i==5) {
            try {
                    // Stores the declared debtor count used after the loop. An empty or
                    // non-numeric value ends in the catch, leaving ch.Ypoxreoi as it was and
                    // raising iTotalValidOfeilte.
                    ch.Ypoxreoi = Integer.parseInt(AppFunctions.TrimAllSpaces(record.get(i)));
                } catch (Exception e) {
                    ch.warningCount++;

                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                            "Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτός Αριθμός Πλήθους Οφειλετών / Συνοφειλετών :" + record.get(i));

                    ch.iTotalValidOfeilte++;
                }
            }

            // Tax-number columns are 6, 10, 14 and so on. A debtor is counted only when its name
            // column, two to the right, exists and is non-blank, so a tax number without a name is
            // neither validated nor counted.
            if ((i == 6) || (i > 6 && (i - 6) % 4 == 0)) {

                if ((record.size() > i + 2) && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i+2)))) {
                    // l is the zero-based debtor index; for example field 10 gives (10-6)/4 = 1,
                    // the second debtor.
                    int l = (i - 6) / 4;
                    ch.bCheckAfm=true;
                    ch.iCountAFM++;
                    try {
                        // Checked exceptions from the validator are printed and the loop
                        // continues; iCountAFM and the list additions below still take effect.
                        app.ValidateAFM(record.get(i), ch.lineCount, l, ch);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //ADDING TO ARRAY AFM and AFM_Names
                    if (record.size() > i + 2) {
                        // The two lists stay index-aligned, one entry per counted debtor, which
                        // the duplicate search after the loop relies on.
                        ch.arr_AFM.add(AppFunctions.TrimAllSpaces(record.get(i)));
                        ch.arr_AFM_NAMES.add(AppFunctions.TrimAllSpaces(record.get(i + 2)));
                    }
                }
            }

        //check empty participation percentage, if the name is not empty

            if(i == 7 || i > 7 && (i - 7) % 4 == 0){

                // Percentage columns are 7, 11, 15 and so on; field 11 gives l = 1, reported as
                // the 2nd debtor.
                int l = (i - 7) / 4;

                        // A named debtor, with the name column one to the right, must have a
                        // percentage; a value of only "%" counts as empty because the sign is
                        // stripped first.
                        if (record.size() > i + 1 && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i + 1)))) {
                    if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i).replace("%","")))) {
                        ch.warningCount++;

                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Ποσοστό συμμετοχής "+ Integer.toString(l + 1) +"ου οφειλέτη");
                        ch.iTotalEmptyName++;
                    }
                }

                //Validate the percentage and add it to the line total
                if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                    // The first parse, with "%" removed, decides validity; an unparsable value
                    // warns in the catch without raising any category counter.
                    try {
                        AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i).replace("%","")));

                        try {
                            // The value actually summed is parsed again with "%" turned into a
                            // space, and falls back to 0 if that parse throws, so such a field
                            // then adds nothing to the total.
                            bEnaPososto = AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i).replace("%"," ")));
                        } catch (Exception e) {
                            bEnaPososto = 0;
                        }

                        bLineTotalPososta = bLineTotalPososta + bEnaPososto.doubleValue();

                    } catch (Exception e) {
                        ch.warningCount++;

                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Ποσοστό συμμετοχής "+ Integer.toString(l + 1) +"ου οφειλέτη :"+ record.get(i));
                    }
                }
            }

            // Name columns are 8, 12, 16 and so on; the tax number sits two columns to the left
            // and the percentage one to the left.
            if (i == 8 || i > 8 && (i - 8) % 4 == 0){

                int l = (i - 8) / 4;

                if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i-2)))){

                   if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                       ch.warningCount++;

                       ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                               "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Ονοματεπώνυμο/Επωνυμία του "+ Integer.toString(l + 1) +"ου οφειλέτη");
                       ch.iTotalEmptyName++;

                   }
                }
                else{
                    //No AFM: a positive percentage still requires a name
                        try {
                            // Without a tax number, the percentage is parsed into the shared
                            // ch.Number_Amount, with 0 on failure, only for the test below.
                            ch.Number_Amount = AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i-1).replace("%","")));
                        } catch (Exception e) {
                            ch.Number_Amount = 0;
                        }

                        // The test uses intValue, so a parsed percentage whose whole part is 0
                        // does not require a name, while a value such as 5 with a blank name is
                        // reported.
                        if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i-1))) &&
                                (ch.Number_Amount.intValue() > 0) &&
                                AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                            ch.warningCount++;

                            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                    "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Ονοματεπώνυμο/Επωνυμία του "+ Integer.toString(l + 1) +"ου οφειλέτη");
                            ch.iTotalEmptyName++;
                        }

                }
            }
        //ID or passport number of each debtor, if the name is not empty
            if (i == 9 || i > 10 && (i - 9) % 4 == 0){

                // ID columns are 9, 13, 17 and so on, since the i > 10 part still admits 13 and
                // later; an ID is required only when the name column just before it is non-blank.
                int l = (i - 9) / 4;
            if(!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i-1)))){

                if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {

                    ch.warningCount++;

                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Αριθμός ταυτότητας ή διαβατηρίου "+ Integer.toString(l + 1) +"ου οφειλέτη");
                    ch.iTotalEmptyArPar++;
                    }
            }
            }

        }
         // Runs only if at least one debtor was counted and a debtor count is set; for example two
         // counted tax numbers against a declared 3 give one warning and raise
         // iTotalDikaiAFMNrError.
         if (ch.bCheckAfm && ch.Ypoxreoi!=null) {

            if (ch.iCountAFM != ch.Ypoxreoi) {
                ch.warningCount++;

                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) +
                        " - Το πλήθος των οφειλετών δεν είναι συμβατό με τους ΑΦΜ της γραμμής");

                ch.iTotalDikaiAFMNrError++;

                }
        }

        //FIND AFM DUPES IN PAIRS
        int WarningCounter=0;
        // Looks for a tax number that appears twice with different names; WarningCounter limits
        // the search to at most one such warning per call.
        if (!ch.arr_AFM.isEmpty() && !ch.arr_AFM_NAMES.isEmpty()) {

            // For example, tax numbers ["123","123"] with names ["A","B"]: a=1, b=0 matches on
            // every test and is reported once.
            for (int a = 0; a <= ch.arr_AFM.size() - 1; a++) {
                for (int b = 0; b < ch.arr_AFM.size() - 1; b++) {

                    if (WarningCounter == 0) {
                        if ((ch.arr_AFM.get(a).contentEquals(ch.arr_AFM.get(b)))
                                && !(AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(a))))
                                && !(AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(b))))
                        ) {
                            // Only values longer than two characters whose first two characters
                            // are digits take part, and a equal to b is skipped because an entry
                            // always matches itself.
                            if (ch.arr_AFM.get(a).length()>2) {
                                if (ch.arr_AFM.get(a).substring(0, 2).matches("[0-9]{2}")
                                ) {
                                    if (a != b) {
                                        if (!ch.arr_AFM_NAMES.get(a).contentEquals(ch.arr_AFM_NAMES.get(b))) {

                                            WarningCounter = WarningCounter + 1;
                                            ch.warningCount++;

                                            ch.iTotalDikaiAFMDoubles++;

                                            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) +
                                                    " - Ανευρέθει ΑΦΜ παραπάνω από 1 φορά με διαφορετικό Ονοματεπώνυμο/Επωνυμία");

                                        }
                                    }
                                }
                            }
                        }
                    }

                    }
                }
            }
        // The 0.01 margin above 100 allows for rounding: shares of 60 and 40.5 sum to 100.5 and
        // warn, while shares summing to exactly 100 do not. This check raises no category counter.
        if(bLineTotalPososta > 100.01){

            ch.warningCount++;

            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - "+
                    "Γραμμή : " + Integer.toString(ch.lineCount) + " - To σύνολο των πεδίων Ποσοστό συμμετοχής υπερβαίνει το 100% " );
        }
        }
}
