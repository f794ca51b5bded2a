package WelriNo.ParseFiles;

import WelriNo.AppFunctions;
import WelriNo.ValidP1033.app;
import WelriNo.ValidP1033.checkVariables;

import java.io.IOException;

import org.apache.commons.csv.CSVRecord;

public class parse11e {


    public static void parse11eLine(CSVRecord record, checkVariables ch)
    {
        Number bEnaPososto = new Long(0);
        Double bLineTotalPososta = new Double(0);


        for (int i = 0; i <= record.size() - 1; i++) {
            if (i == 0) {
                if (AppFunctions.isNullOrEmptyRecord(record.get(i)))
                {
                    checkVariables ctemp = ch;
                    Integer warningCount = ctemp.warningCount;
                    ctemp.warningCount = ctemp.warningCount + 1;

                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                            "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Πιστωτικό Ίδρυμα");

                    checkVariables ctemp1 = ch;
                    Integer iTotalEmptyKodikos = ctemp1.iTotalEmptyKodikos;
                    ctemp1.iTotalEmptyKodikos = ctemp1.iTotalEmptyKodikos + 1;
                }
            }
            if (i == 1) {

                if (!AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                    try {
                        ch.Nr_Daneio = Integer.parseInt(AppFunctions.TrimAllSpaces(record.get(i)));
                        if (ch.Nr_Daneio <= 0 || ch.Nr_Daneio >= 4) {
                            checkVariables ctemp = ch;
                            Integer warningCount = ctemp.warningCount;
                            ctemp.warningCount = ctemp.warningCount + 1;

                            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                    "Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Είδος Δανείου :" + record.get(i));
                            Integer iTotalEmptyDaneio = ch.iTotalEmptyDaneio;
                            ch.iTotalEmptyDaneio = ch.iTotalEmptyDaneio + 1;
                        }
                    } catch (Exception e) {
                        checkVariables ctemp = ch;
                        Integer warningCount = ctemp.warningCount;
                        ctemp.warningCount = ctemp.warningCount + 1;

                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Είδος Δανείου :" + record.get(i));
                        checkVariables ctemp1 = ch;
                        Integer iTotalEmptyDaneio = ctemp1.iTotalEmptyDaneio;
                        ctemp1.iTotalEmptyDaneio = ctemp1.iTotalEmptyDaneio + 1;
                    }
                }
                else
                    {
                checkVariables ctemp = ch;
                Integer warningCount = ctemp.warningCount;
                ctemp.warningCount = ctemp.warningCount + 1;

                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                        "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Είδος Δανείου");
                checkVariables ctemp1 = ch;
                Integer iTotalEmptyDaneio = ctemp1.iTotalEmptyDaneio;
                ctemp1.iTotalEmptyDaneio = ctemp1.iTotalEmptyDaneio + 1;
            }
            }

            if ((i == 2)||(i==4)) {

                if (!AppFunctions.isNullOrEmptyRecord(record.get(i))) {
                    try {
                        ch.Number_Amount = AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i)));
                    } catch (Exception e) {
                        checkVariables ctemp = ch;
                        Integer warningCount = ctemp.warningCount;
                        ctemp.warningCount = ctemp.warningCount + 1;

                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Ποσό :" + record.get(i));
                        checkVariables ctemp1 = ch;
                        Integer iTotalPoso = ctemp1.iTotalPoso;
                        ctemp1.iTotalPoso = ctemp1.iTotalPoso + 1;
                    }
                }
                else {
                    checkVariables ctemp = ch;
                    Integer warningCount = ctemp.warningCount;
                    ctemp.warningCount = ctemp.warningCount + 1;
                    if (i == 2) {
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό  Πεδίο : Ύψος Δανείου");
                    }
                    if (i == 4) {
                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Σύνολο Δόσεων");
                    }
                    checkVariables ctemp1 = ch;
                    Integer iTotalEmptyDaneio = ctemp1.iTotalEmptyDaneio;
                    ctemp1.iTotalEmptyDaneio = ctemp1.iTotalEmptyDaneio + 1;

                }

            }
            if (i == 3) {
                if (AppFunctions.isNullOrEmptyRecord(record.get(i))) {

                    checkVariables ctemp = ch;
                    Integer warningCount = ctemp.warningCount;
                    ctemp.warningCount = ctemp.warningCount + 1;

                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                            "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό  Πεδίο : Ημερομηνία χορήγησης δανείου");
                }
            }
            if (i==5) {
            try {
                    ch.Ypoxreoi = Integer.parseInt(AppFunctions.TrimAllSpaces(record.get(i)));
                } catch (Exception e) {
                    checkVariables ctemp = ch;
                    Integer warningCount = ctemp.warningCount;
                    ctemp.warningCount = ctemp.warningCount + 1;

                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                            "Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτός Αριθμός Πλήθους Οφειλετών / Συνοφειλετών :" + record.get(i));

                    checkVariables ctemp1 = ch;
                    Integer iTotalValidOfeilte = ctemp1.iTotalValidOfeilte;
                    ctemp1.iTotalValidOfeilte = ctemp1.iTotalValidOfeilte + 1;
                }
            }

            if ((i == 6) || (i > 6 && (i - 6) % 4 == 0)) {

                if ((record.size() > i + 2) && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i+2)))) {
                    int l = (i - 6) / 4;
                    ch.bCheckAfm=true;
                    Integer iCountAFM = ch.iCountAFM;
                    ch.iCountAFM = ch.iCountAFM + 1;
                    try {
                        app.ValidateAFM(record.get(i), ch.lineCount, l, ch);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //ADDING TO ARRAY AFM and AFM_Names
                    if (record.size() > i + 2) {
                        ch.arr_AFM.add(AppFunctions.TrimAllSpaces(record.get(i)));
                        ch.arr_AFM_NAMES.add(AppFunctions.TrimAllSpaces(record.get(i + 2)));
                    }
                }
            }

        //check empty participation percentage, if the name is not empty

            if(i == 7 || i > 7 && (i - 7) % 4 == 0){

                int l = (i - 7) / 4;

                        if (record.size() > i + 1 && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i + 1)))) {
                    if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i).replace("%","")))) {
                        checkVariables ctemp = ch;
                        Integer warningCount = ctemp.warningCount;
                        ctemp.warningCount = ctemp.warningCount + 1;

                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Ποσοστό συμμετοχής "+ Integer.toString(l + 1) +"ου οφειλέτη");
                        checkVariables ctemp1 = ch;
                        Integer iTotalEmptyName = ctemp1.iTotalEmptyName;
                        ctemp1.iTotalEmptyName = ctemp1.iTotalEmptyName + 1;
                    }
                }

                //Validate the percentage and add it to the line total
                if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                    try {
                        AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i).replace("%","")));

                        try {
                            bEnaPososto = AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i).replace("%"," ")));
                        } catch (Exception e) {
                            bEnaPososto = 0;
                        }

                        bLineTotalPososta = bLineTotalPososta + bEnaPososto.doubleValue();

                    } catch (Exception e) {
                        checkVariables ctemp = ch;
                        Integer warningCount = ctemp.warningCount;
                        ctemp.warningCount = ctemp.warningCount + 1;

                        ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Μη Αποδεκτό Ποσοστό συμμετοχής "+ Integer.toString(l + 1) +"ου οφειλέτη :"+ record.get(i));
                    }
                }
            }

            if (i == 8 || i > 8 && (i - 8) % 4 == 0){

                int l = (i - 8) / 4;

                if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i-2)))){

                   if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                       checkVariables ctemp = ch;
                       Integer warningCount = ctemp.warningCount;
                       ctemp.warningCount = ctemp.warningCount + 1;

                       ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                               "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Ονοματεπώνυμο/Επωνυμία του "+ Integer.toString(l + 1) +"ου οφειλέτη");
                       checkVariables ctemp1 = ch;
                       Integer iTotalEmptyName = ctemp1.iTotalEmptyName;
                       ctemp1.iTotalEmptyName = ctemp1.iTotalEmptyName + 1;

                   }
                }
                else{
                    //No AFM: a positive percentage still requires a name
                        try {
                            ch.Number_Amount = AppFunctions.StringToNumber(AppFunctions.TrimAllSpaces(record.get(i-1).replace("%","")));
                        } catch (Exception e) {
                            ch.Number_Amount = 0;
                        }

                        if (!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i-1))) &&
                                (ch.Number_Amount.intValue() > Integer.valueOf(0)) &&
                                AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {
                            checkVariables ctemp = ch;
                            Integer warningCount = ctemp.warningCount;
                            ctemp.warningCount = ctemp.warningCount + 1;

                            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                    "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Ονοματεπώνυμο/Επωνυμία του "+ Integer.toString(l + 1) +"ου οφειλέτη");
                            checkVariables ctemp1 = ch;
                            Integer iTotalEmptyName = ctemp1.iTotalEmptyName;
                            ctemp1.iTotalEmptyName = ctemp1.iTotalEmptyName + 1;
                        }

                }
            }
        //ID or passport number of each debtor, if the name is not empty
            if (i == 9 || i > 10 && (i - 9) % 4 == 0){

                int l = (i - 9) / 4;
            if(!AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i-1)))){

                if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(record.get(i)))) {

                    checkVariables ctemp = ch;
                    Integer warningCount = ctemp.warningCount;
                    ctemp.warningCount = ctemp.warningCount + 1;

                    ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " +
                                "Γραμμή : " + Integer.toString(ch.lineCount) + " - Κενό Πεδίο : Αριθμός ταυτότητας ή διαβατηρίου "+ Integer.toString(l + 1) +"ου οφειλέτη");
                    checkVariables ctemp1 = ch;
                    Integer iTotalEmptyArPar = ctemp1.iTotalEmptyArPar;
                    ctemp1.iTotalEmptyArPar = ctemp1.iTotalEmptyArPar + 1;
                    }
            }
            }

        }
         if (ch.bCheckAfm && ch.Ypoxreoi!=null) {

            if (ch.iCountAFM != ch.Ypoxreoi) {
                checkVariables ctemp = ch;
                Integer warningCount = ctemp.warningCount;
                ctemp.warningCount = ctemp.warningCount + 1;

                ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - " + "Γραμμή : " + Integer.toString(ch.lineCount) +
                        " - Το πλήθος των οφειλετών δεν είναι συμβατό με τους ΑΦΜ της γραμμής");

                checkVariables ctemp1 = ch;
                Integer iTotalDikaiAFMNrError = ctemp1.iTotalDikaiAFMNrError;
                ctemp1.iTotalDikaiAFMNrError = ctemp1.iTotalDikaiAFMNrError + 1;

                }
        }

        //FIND AFM DUPES IN PAIRS
        int WarningCounter=0;
        if (!ch.arr_AFM.isEmpty() && !ch.arr_AFM_NAMES.isEmpty()) {

            for (int a = 0; a <= ch.arr_AFM.size() - 1; a++) {
                for (int b = 0; b < ch.arr_AFM.size() - 1; b++) {

                    if (WarningCounter == 0) {
                        if ((ch.arr_AFM.get(a).contentEquals(ch.arr_AFM.get(b)))
                                && !(AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(a))))
                                && !(AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(ch.arr_AFM.get(b))))
                        ) {
                            if (ch.arr_AFM.get(a).length()>2) {
                                if (ch.arr_AFM.get(a).substring(0, 2).matches("[0-9]{2}")
                                ) {
                                    if (a != b) {
                                        if (!ch.arr_AFM_NAMES.get(a).contentEquals(ch.arr_AFM_NAMES.get(b))) {

                                            WarningCounter = WarningCounter + 1;
                                            Integer warningCount = ch.warningCount;
                                            ch.warningCount = warningCount + 1;

                                            Integer iTotalDikaiAFMDoubles = ch.iTotalDikaiAFMDoubles;
                                            ch.iTotalDikaiAFMDoubles = iTotalDikaiAFMDoubles + 1;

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
        if(bLineTotalPososta > 100.01){

            checkVariables ctemp = ch;
            Integer warningCount = ctemp.warningCount;
            ctemp.warningCount = ctemp.warningCount + 1;

            ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - "+
                    "Γραμμή : " + Integer.toString(ch.lineCount) + " - To σύνολο των πεδίων Ποσοστό συμμετοχής υπερβαίνει το 100% " );
        }
        }
}
