/*
 * Validates one CSV record of a loan/debtor listing field by field and records each problem as a
 * numbered warning string in the shared checkVariables object. The single static method walks the
 * record by column index: columns 0 to 5 are fixed loan fields, and from column 6 onward every
 * four columns form one debtor group of AFM, participation percentage, name and identity document.
 * While walking, it collects AFMs with their names into ch's lists and sums the percentages
 * locally. After the loop it checks the debtor count against the AFM count, looks for repeated
 * AFMs with differing names, and tests the percentage total. Each warning first increments
 * ch.warningCount and then embeds ch.lineCount, which this code reads but never sets.
 */
package WelriNo.ParseFiles;

import WelriNo.AppFunctions;
import WelriNo.ValidP1033.app;
import WelriNo.ValidP1033.checkVariables;

import java.io.IOException;

import org.apache.commons.csv.CSVRecord;

public class parse11e2021 {
    /**
     * Only adds to ch's counters and lists and never resets them, so bCheckAfm, iCountAFM, arr_AFM
     * and arr_AFM_NAMES carry whatever ch held on entry into the checks after the loop. Returns
     * nothing; every result lives in ch.
     */
    public static void parse11e2021Line(CSVRecord record, checkVariables ch)
    {

        // Holds one debtor's parsed percentage; it is reused across groups and set to 0 when the
        // second parse fails.
        Number  bEnaPososto = 0 ;
        // Running sum of all parseable percentages on this line, tested against 100.01 after the
        // loop.
        Double bLineTotalPososta =0.0;
        // Dispatch is by index alone, so a short record silently skips the checks for columns it
        // does not have, mandatory ones included.
        for (int i = 0; i <= record.size() - 1; i++)
        {

            // Πρώτο πεδίο : Πιστωτικό Ίδρυμα - Υποχρεωτικό
            if (i == 0)
            {
                // Column 0 only gets an emptiness check; its content is not validated.
                if (AppFunctions.isNullOrEmptyRecord(record.get(i)))
                {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Πιστωτικό Ίδρυμα");
                    ch.iTotalEmptyKodikos++;
                }
            }
            // Δεύτερο πεδίο : Είδος Δανείου (1, 2, 4, 5) - Υποχρεωτικό
            if (i == 1)
            {
                if (!AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                    try {
                        // An unparsable value and a number outside 1, 2, 4, 5 produce the same
                        // message and the same counter.
                        ch.Nr_Daneio = Integer.parseInt(AppFunctions.TrimAllSpaces(record.get(i)));
                        if ((ch.Nr_Daneio != 1) && (ch.Nr_Daneio != 2) && (ch.Nr_Daneio != 4) && (ch.Nr_Daneio != 5)) {
                            ch.warningCount++;
                            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Είδος Δανείου :" + record.get(i));
                            ch.iTotalEmptyDaneio++;
                        }

                    } catch (Exception e) {
                        ch.warningCount++;
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Είδος Δανείου :" + record.get(i));
                        ch.iTotalEmptyDaneio++;
                    }
                } else
                    {
                        ch.warningCount++;
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Είδος Δανείου");
                        ch.iTotalEmptyDaneio++;
                    }
            }

            // Τρίτο και πέμπτο πεδίο : Ύψος Δανείου και Σύνολο Δόσεων - Υποχρεωτικά

            if (i == 2 || i == 4  )
            {
                // Columns 2 and 4 share one code path and one target field, so ch.Number_Amount
                // ends up holding column 4 when both parse; only the empty-field message tells
                // them apart.
                if (!AppFunctions.isNullOrEmptyRecord(record.get(i)))
                {

                    try
                    {
                        ch.Number_Amount = AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i)));
                    }

                    catch (Exception e)
                    {
                        ch.warningCount++;
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Ποσό :" + record.get(i));
                        ch.iTotalPoso++;
                    }
                }

                else {
                    ch.warningCount++;
                    if ( i == 2 )
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό  Πεδίο : Ύψος Δανείου");
                    if ( i == 4 )
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Σύνολο Δόσεων");
                    // An empty amount is counted under iTotalEmptyDaneio, the same counter as the
                    // loan-type column, whereas an unparsable one goes to iTotalPoso.
                    ch.iTotalEmptyDaneio++;

                }
                }


            // Τέταρτο πεδίο : Ημερομηνία χορήγησης δανείου - Υποχρεωτικό
            if (i == 3  )
                {
                // The date is only checked for presence; its format is not parsed and no counter
                // is incremented.
                if (AppFunctions.isNullOrEmptyRecord(record.get(i)))
                {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό  Πεδίο : Ημερομηνία χορήγησης δανείου");
                }
            }

            // Έκτο πεδίο : Πλήθος Οφειλετών / Συνοφειλετών

            if (i == 5  )
                {
                try
                {
                    // Empty and non-numeric counts both end in the catch and get the same message;
                    // on success ch.Ypoxreoi feeds the AFM-count comparison after the loop.
                    ch.Ypoxreoi =  Integer.parseInt(AppFunctions.TrimAllSpaces(record.get(i)));
                }
                catch (Exception e)
                {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτός Αριθμός Πλήθους Οφειλετών / Συνοφειλετών :" + record.get(i));
                    ch.iTotalValidOfeilte++;
                }

            }

            // Έβδομο πεδίο και ανά 4 : ΑΦΜ οφειλέτη - Επίσης κάνουμε έλεγχο ΑΦΜ

            if (i == 6 || (i > 6 && (i - 6) % 4 == 0))
            {
                // An AFM is only counted and validated when its name column (i + 2) exists and is
                // non-empty; an AFM with no name is ignored by every later AFM check.
                if (record.size() > i + 2)
                {
                    if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i+2))))
                    {
                        // Zero-based debtor index: columns 6, 10 and 14 give 0, 1 and 2.
                        int iCountPart = (i - 6) / 4;
                        ch.bCheckAfm = true; // Δικαιούχος Οφειλέτης με ΑΦΜ
                        ch.iCountAFM++;
                        try
                    {
                        // ClassNotFoundException and IOException from the validator are printed
                        // rather than turned into a warning, so the loop continues with the next
                        // column.
                        app.ValidateAFM(record.get(i), ch.lineCount,iCountPart, ch) ;

                    }
                        catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

          if (record.size() > i +2 )
         {
             // Adding AFM and name together keeps the two lists index-aligned, which the duplicate
             // check after the loop relies on.
             ch.arr_AFM.add(AppFunctions.TrimAllSpaces(record.get(i)));
             ch.arr_AFM_NAMES.add(AppFunctions.TrimAllSpaces(record.get(i + 2)));

         }
                    }
                }

        }

            // Ανά οφειλέτη : Ποσοστό συμμετοχής, Ονοματεπώνυμο/Επωνυμία, Αριθμός ταυτότητας ή διαβατηρίου

        if (i==7 || (i > 7 && (i-7) % 4 == 0))
        {
            // Columns 7, 11 and 15 give debtor indexes 0, 1 and 2; messages show index + 1.
            int iCountPart = (i -7 )/4;
            // Το Ποσοστό συμμετοχής είναι υποχρεωτικό όταν υπάρχει Ονοματεπώνυμο/Επωνυμία
            if (record.size() > i + 1 && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i + 1))))
            {
                // The "%" is stripped before the emptiness test, so a lone "%" counts as empty
                // when a name is present.
                if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i).replace("%","") )))
                    {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Ποσοστό συμμετοχής "+Integer.toString(iCountPart+1)+"ου οφειλέτη" );
                    ch.iTotalEmptyName++;
                }
            }

        // Any non-empty percentage is parsed, whether or not a name follows; for example "25%"
        // parses as 25 and adds 25 to the line total.
        if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i))))
        {
            try
            {
                //Δοκιμάζουμε πρώτα να μετατρέψουμε το Value σε αριθμό χωρίς το %
               AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i).replace("%", "")));
                // The first parse, with "%" removed, only decides validity; this second parse
                // supplies the value, and if it fails the share counts as 0 instead of raising a
                // warning.
                try
                {
                    bEnaPososto = AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i).replace("%", " ")));
                }
                catch (Exception e)
                {
                    bEnaPososto = 0;
                }
                bLineTotalPososta = bLineTotalPososta+bEnaPososto.doubleValue();

            }
            catch (Exception e)
            {
                // An unparsable percentage is reported, but no counter is incremented and nothing
                // is added to the total.
                ch.warningCount++;
                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Ποσοστό συμμετοχής "+Integer.toString(iCountPart+1)+"ου οφειλέτη :" + record.get(i));
            }
        }
    }

        // Ονοματεπώνυμο/Επωνυμία οφειλέτη
        if (i == 8  || (i > 8 && (i-8) % 4 == 0))
            {
            int iCountPart = (i - 8) / 4;
                // When the AFM two columns back is filled, the name is mandatory; otherwise the
                // else branch requires a name only when the percentage is above zero.
                if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 2))))
                {

                if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i))))
                    {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Ονοματεπώνυμο/Επωνυμία του "+Integer.toString(iCountPart+1)+"ου οφειλέτη");
                    ch.iTotalEmptyName++;

                    }
                }

            else
                    {
                try
                {

                     // Re-parses the percentage into ch.Number_Amount, overwriting any amount
                     // stored from columns 2 or 4.
                     ch.Number_Amount = AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i-1).replace("%", "" )));
                }
                catch (Exception e)
                {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Ποσοστό συμμετοχής "+Integer.toString(iCountPart+1)+"ου οφειλέτη :"+ record.get(i -1 ));

                }

                // intValue truncates, so a share of 0.5 counts as zero and does not require a
                // name, while 1.5 does.
                if ((!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i -1))))  && ch.Number_Amount.intValue() > 0 )
                {
                    if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i))))
                    {
                        ch.warningCount++;
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Ονοματεπώνυμο/Επωνυμία του "+Integer.toString(iCountPart+1)+"ου οφειλέτη");
                        ch.iTotalEmptyName++;
                    }
                }


            }
        }

        // Αριθμός ταυτότητας ή διαβατηρίου
        if (i == 9  || (i > 10 && (i-9) % 4 == 0))
            {
            // Together with 9, the test i > 10 with (i - 9) % 4 == 0 selects 13, 17, 21 and so on,
            // covering every identity column; indexes 9, 13 and 17 give debtors 0, 1 and 2.
            int iCountPart = (i - 9) / 4;
            // The identity column is required only when the name column just before it is filled.
            if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i - 1))))
            {
                      if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i))) 
                              )
                          {
                    ch.warningCount++;
                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Αριθμός ταυτότητας ή διαβατηρίου "+Integer.toString(iCountPart+1)+"ου οφειλέτη");
                    ch.iTotalEmptyArPar++;
                }
            }  
        }
   
}		   
            

        // Πλήθος οφειλετών σε σχέση με τα ΑΦΜ της γραμμής
        if (ch.bCheckAfm && (ch.Ypoxreoi != null) && ch.iCountAFM != ch.Ypoxreoi )
        {
            // Runs only if at least one AFM with a name was seen and a debtor count was parsed;
            // for example, a declared count of 2 with a single named AFM gives 1 != 2 and a
            // warning.
            ch.warningCount++;
            ch.iTotalDikaiAFMNrError++; 
            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Το πλήθος των οφειλετών δεν είναι συμβατό με τους ΑΦΜ της γραμμής");
            }

        if (!ch.arr_AFM.isEmpty() && !ch.arr_AFM_NAMES.isEmpty()) 
        {  
            // k acts as a once-per-line flag: after the first duplicate with a differing name, k
            // is 1 and no further pairs are reported.
            int k = 0; 
            for (int i = 0; i <= ch.arr_AFM.size()-1; i++)
            {

                // j stops before the last index, yet every pair is still reached, because i covers
                // that index and the pair is then tested in reverse order.
                for (int j = 0; j< ch.arr_AFM.size()-1; j++)
                {    // Αναφέρεται μόνο μία φορά ανά γραμμή
                    if (k == 0) 
                    {
                        // Only AFMs longer than two characters whose first two characters are
                        // digits take part; equality is an exact comparison of the untrimmed
                        // strings, and i != j skips comparing an entry with itself.
                        if  // Δεν ενεργείται για το ίδιο ΑΦΜ με τον εαυτό του
                          (
                              ch.arr_AFM.get(i).contentEquals( ch.arr_AFM.get(j)
                              ) &&
                              !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(i))) && 
                              !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(j)))
                                   &&  (ch.arr_AFM.get(i).length() > 2 ) 
                                   && ( ch.arr_AFM.get(i).substring(0,2).matches( "[0-9]{2}" ))
                                  && (i != j) 
                               )
                           { 
                             // A repeated AFM with exactly the same name is accepted; any
                             // difference in the name, including case or spacing, is reported.
                             if // Σε περίπτωση που έχουμε δύο άτομα διαφορετικών ονοματεπώνυμων
                            
                            (!(ch.arr_AFM_NAMES.get(i).contentEquals(ch.arr_AFM_NAMES.get(j)) ))
                            {
                                k = k + 1;
                                ch.warningCount++;
                                ch.iTotalDikaiAFMDoubles++;
                                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " + Integer.toString(ch.lineCount) + " - Ανευρέθει ΑΦΜ παραπάνω από 1 φορά με διαφορετικό Ονοματεπώνυμο/Επωνυμία");
                            }
                        }
                    }
                } 
            }
        }
                      
        // The 0.01 margin tolerates a small rounding excess: shares of 60 and 50 total 110 and
        // warn, while 99.99 does not. This warning increments no counter.
        if(bLineTotalPososta > 100.01)
        {
            ch.warningCount++;
            ch.WarningRecList.add(Integer.toString(ch.warningCount)  + " - Γραμμή : " + Integer.toString(ch.lineCount) +  " - To σύνολο των πεδίων Ποσοστό συμμετοχής υπερβαίνει το 100% " );            
        }
        
}
}
