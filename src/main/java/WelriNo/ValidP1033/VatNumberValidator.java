/*
 * Validates a VAT number, given without its country prefix, in two stages: it must first fully
 * match the regular expression for its two-letter country code, and only then is that country's
 * check-digit routine run. The expressions sit in a nested mapper whose static map is filled on
 * the first lookup. Most check routines recompute a check value from weighted digit sums and
 * return 1 on a match and 3 otherwise, while a pattern mismatch yields 2. A few return 1 for some
 * shapes without any arithmetic, and the Czech routine can also return 2. The main method runs
 * sample numbers through the full path and prints the outcome for each.
 */
package WelriNo.ValidP1033;

import java.util.Calendar;
import java.util.HashMap;

/**
 * All members are static and the check methods are protected, which lets same-package code or
 * subclasses call one country's routine directly; doing so skips the pattern stage, and the
 * routines rely on that stage for the lengths and character positions they index.
 */
public class VatNumberValidator {

    /**
     * Maps an upper-case two-letter country code to a fully anchored regular expression; each
     * fragment covers only the part of the number after the country prefix.
     */
    private static class CountryPatternMapper {

        /**
         * Each fragment is wrapped in a group before anchoring because several fragments are
         * alternations; without the parentheses, ^ would bind only to the first alternative and $
         * only to the last.
         */
        private static final String PATTERN_BEGIN = "^(";
        private static final String PATTERN_END = ")$";
        private static final String PATTERN_AT = "U[0-9]{8}"; // AUSTRIA
        private static final String PATTERN_BE = "0?[2-9][0-9]{8}"; // BELGIUM
        private static final String PATTERN_BG = "[0-9]{9,10}"; // BULGARIA
        private static final String PATTERN_CY = "(([03459][0-9])|(1[013-9]))[0-9]{6}[A-Z]"; // CYPRUS
        /**
         * Four alternatives: eight digits starting 0-8; nine digits whose first pair is 00-53
         * followed by a month field of 01-12 or 51-62 and a day valid for that month; nine digits
         * starting 6; and ten digits with the same month and day rule after any first pair.
         */
        private static final String PATTERN_CZ = "(([0-8][0-9]{7})|((([0-4][0-9])|(5[0-3]))(((([05][1-9])|([16][0-2]))((0[1-9])|([1-2][0-9])))|((([05][469])|([16]1))30)|((([05][13578])|([16][02]))31))[0-9]{3})|(6[0-9]{8})|([0-9]{2}(((([05][1-9])|([16][0-2]))((0[1-9])|([1-2][0-9])))|((([05][469])|([16]1))30)|((([05][13578])|([16][02]))31))[0-9]{4}))"; // CZECK REPUBLIC
        private static final String PATTERN_DE = "[1-9][0-9]{8}"; // GERMANY
        private static final String PATTERN_DK = "[1-9][0-9]{7}"; // DENMARK
        private static final String PATTERN_EE = "[0-9]{9}"; // ESTONIA
        /**
         * Nine digits with at least one nonzero digit: each alternative forces 1-9 at a different
         * position, so only 000000000 is rejected.
         */
        private static final String PATTERN_EL = "([0-9]{8}[1-9])|([0-9]{7}[1-9][0-9])|([0-9]{6}[1-9][0-9]{2})|([0-9]{5}[1-9][0-9]{3})|([0-9]{4}[1-9][0-9]{4})|([0-9]{3}[1-9][0-9]{5})|([0-9]{2}[1-9][0-9]{6})|([0-9][1-9][0-9]{7})|([1-9][0-9]{8})"; // GREECE
        /**
         * Three shapes: one of the listed letters, seven digits and a letter; eight digits and a
         * letter; or a letter A-H followed by eight digits. checkES tells them apart by the first
         * and last characters.
         */
        private static final String PATTERN_ES = "([A-HK-NPQSX][0-9]{7}[A-Z])|([0-9]{8}[A-Z])|([A-H][0-9]{8})"; // SPAIN
        private static final String PATTERN_FI = "[0-9]{8}"; // FINLAND
        private static final String PATTERN_FR = "[A-HJ-NP-Z0-9]{2}[0-9]{9}"; // FRANCE
        /**
         * Nine digits with an optional three-digit suffix from 001 to 999, or the five-character
         * GD and HA forms; checkGB only computes a checksum for the first two kinds.
         */
        private static final String PATTERN_GB = "(((00000000[1-9])|(000[1-9][0-9]{5})|(00[1-9][0-9]{6})|([1-9][0-9]{8}))((00[1-9])|([1-9][0-9]{2}))?)|(GD[0-4][0-9]{2})|(HA[5-9][0-9]{2})"; // UNITED KINGDOM
        private static final String PATTERN_HU = "[0-9]{8}"; // HUNGARY
        private static final String PATTERN_IE = "[0-9][A-Z0-9+*][0-9]{5}[A-W]"; // IRELAND
        /**
         * Digits eight to ten are restricted to 001-099, 100, 120, 121, 888 or 999; the final
         * digit is the check digit.
         */
        private static final String PATTERN_IT = "[0-9]{7}((0((0[1-9])|([1-9][0-9])))|100|(12[01])|888|999)[0-9]"; // ITALY
        /**
         * Nine or twelve digits whose second-to-last digit is 1.
         */
        private static final String PATTERN_LT = "(([0-9]{7})|([0-9]{10}))1[0-9]"; // LITHUANIA
        private static final String PATTERN_LU = "[0-9]{8}"; // LUXEMBOURG
        /**
         * Either a four-digit day-and-month prefix followed by seven digits, or eleven digits
         * starting 4-9; checkLV runs its weighted sum only for the second form.
         */
        private static final String PATTERN_LV = "(((((0[1-9])|([1-2][0-9]))((0[1-9])|(1[0-2])))|(30((0[469])|(11)))|(31((0[13578])|(1[02]))) )[0-9]{7})|([4-9][0-9]{10})"; // LATVIA
        private static final String PATTERN_MT = "[1-9][0-9]{7}"; // MALTA
        /**
         * Nine digits, a literal B, then two digits from 01 to 99; checkNL relies on the B sitting
         * at index 9.
         */
        private static final String PATTERN_NL = "[0-9]{9}B((0[1-9])|([1-9][0-9]))"; // NETHERLANDS
        private static final String PATTERN_PL = "[0-9]{10}"; // POLAND
        private static final String PATTERN_PT = "[1-9][0-9]{8}"; // PORTUGAL
        /**
         * Any length from 2 to 10 digits; checkRO aligns its weights to the right end to handle
         * that range.
         */
        private static final String PATTERN_RO = "[0-9]{2,10}"; // ROMANIA
        /**
         * Twelve digits whose last two are 01-94; checkSE uses only the first ten.
         */
        private static final String PATTERN_SE = "[0-9]{10}((0[1-9])|([1-8][0-9])|(9[0-4]))"; // SWEDEN
        private static final String PATTERN_SI = "[1-9][0-9]{7}"; // SLOVENIA
        /**
         * The third digit must be 2, 3, 4, 7, 8 or 9.
         */
        private static final String PATTERN_SK = "[1-9][0-9][2-47-9][0-9]{7}"; // SLOVAKIA

        /**
         * The map of patterns
         */
        private static HashMap<String, String> patterns = new HashMap<>(30);

        /**
         * Returns the pattern for the specified characteristics.
         *
         * @param ctryCode VAT number's country ID
         * @return the regular expression for the specified input characteristic
         */
        public static String getPattern(String ctryCode) {
            // The map is filled only when found empty, so the first call populates all 27 entries
            // and later calls reuse the same map.
            if (patterns.isEmpty()) {
                patterns.put("AT", PATTERN_AT);
                patterns.put("BE", PATTERN_BE);
                patterns.put("BG", PATTERN_BG);
                patterns.put("CY", PATTERN_CY);
                patterns.put("CZ", PATTERN_CZ);
                patterns.put("DE", PATTERN_DE);
                patterns.put("DK", PATTERN_DK);
                patterns.put("EE", PATTERN_EE);
                patterns.put("EL", PATTERN_EL);
                patterns.put("ES", PATTERN_ES);
                patterns.put("FI", PATTERN_FI);
                patterns.put("FR", PATTERN_FR);
                patterns.put("GB", PATTERN_GB);
                patterns.put("HU", PATTERN_HU);
                patterns.put("IE", PATTERN_IE);
                patterns.put("IT", PATTERN_IT);
                patterns.put("LT", PATTERN_LT);
                patterns.put("LU", PATTERN_LU);
                patterns.put("LV", PATTERN_LV);
                patterns.put("MT", PATTERN_MT);
                patterns.put("NL", PATTERN_NL);
                patterns.put("PL", PATTERN_PL);
                patterns.put("PT", PATTERN_PT);
                patterns.put("RO", PATTERN_RO);
                patterns.put("SE", PATTERN_SE);
                patterns.put("SI", PATTERN_SI);
                patterns.put("SK", PATTERN_SK);
            }
            // Lower-case codes work because the key is upper-cased first; a null code throws
            // NullPointerException here.
            return PATTERN_BEGIN + patterns.get(ctryCode.toUpperCase()) + PATTERN_END;
        }
    }

    /**
     * Austria check digit calculation
     */
    protected static int checkAT(String vatNumber) {
        // Starting at index 2 skips the leading U, so positions 1 to len-2 are summed; digits at
        // odd loop index are doubled with their digits added, as curr / 5 + (curr * 2) % 10 turns
        // 7 into 1 + 4 = 5, the digit sum of 14. For U10223006 the seven digits give 1+0+2+4+3+0+0
        // = 10, then (10 - (10 + 4) % 10) % 10 = 6, matching the last digit.
        int total = 0;
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 1));
        int curr;
        for (int index = 2; index < len; index++) {
            curr = Integer.parseInt(vatNumber.substring(index - 1, index));
            total += (index % 2 == 0) ? curr : curr / 5 + (curr * 2) % 10;
        }
        curr = (10 - (total + 4) % 10) % 10;
        return ((check == curr)) ? 1 : 3;
    }

    /**
     * Belgium check digit calculation
     */
    protected static int checkBE(String vatNumber) {
        // The last two digits must equal 97 minus the rest modulo 97, so the expected value ranges
        // 1 to 97. For 602602602, 6026026 % 97 = 95 and 97 - 95 = 2, matching 02. A leading 0
        // allowed by the pattern does not change the parsed value.
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 2));
        int curr = 97 - (Integer.parseInt(vatNumber.substring(0, len - 2)) % 97);
        return ((check == curr)) ? 1 : 3;
    }

    /**
     * Bulgaria check digit calculation
     */
    protected static int checkBG(String vatNumber) {
        // The rule is chosen by length, which the pattern limits to 9 or 10 digits; the try block
        // turns any parse failure into 3.
        try {
            int tot1 = 0;
            int tot2 = 0;
            int tot3 = 0;
            int len = vatNumber.length();
            int check = Integer.parseInt(vatNumber.substring(len - 1));
            int[] coef1 = {2, 4, 8, 5, 10, 9, 7, 3, 6};
            int[] coef2 = {21, 19, 17, 13, 11, 9, 7, 3, 1};
            int[] coef3 = {4, 3, 2, 7, 6, 5, 4, 3, 2};
            int curr;
            switch (len) {
                // Nine digits: tot1 weights the first eight by 1 to 8 and tot2 by 3 to 10, and
                // tot2 is used only when tot1 % 11 is 10. For 101004508, tot1 = 1+3+24+35 = 63 and
                // 63 % 11 = 8, matching the last digit.
                case 9:
                    for (int index = 1; index < len; index++) {
                        curr = Integer.parseInt(vatNumber.substring(index - 1, index));
                        tot1 += curr * index;
                        tot2 += curr * (index + 2);
                    }
                    curr = (tot1 % 11 == 10) ? (tot2 % 11) % 10 : tot1 % 11;
                    return (check == curr) ? 1 : 3;
                // Ten digits: three weighted sums over the first nine digits, and the number
                // passes if the last digit equals any one of the three derived values.
                case 10:
                    for (int index = 1; index < len; index++) {
                        curr = Integer.parseInt(vatNumber.substring(index - 1, index));
                        tot1 += curr * coef1[index - 1];
                        tot2 += curr * coef2[index - 1];
                        tot3 += curr * coef3[index - 1];
                    }
                    int cur1 = tot1 % 11 % 10;
                    int cur2 = tot2 % 10;
                    int cur3 = (11 - tot3 % 11) % 11;
                    return ((check == cur1) || (check == cur2) || (check == cur3)) ? 1 : 3;
                default:
                    return 3;
            }
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * Cyprus check digit calculation
     */
    protected static int checkCY(String vatNumber) {
        // The trailing letter becomes 0-25 by subtracting 'A'; digits at odd loop index (positions
        // 0, 2, 4, 6) are replaced through the table below, the others are added as they are, and
        // the sum modulo 26 must equal the letter's value.
        int total = 0;
        int len = vatNumber.length();
        int check = vatNumber.charAt(len - 1) - 65; //65: ASCII-Code of 'A'
        int curr;
        for (int index = 1; index < len; index++) {
            curr = Integer.parseInt(vatNumber.substring(index - 1, index));
            // For 00532445O the values 1,0,13,3,5,4,9,5 sum to 40, and 40 % 26 = 14, the value of
            // O.
            if (index % 2 == 1) {
                switch (curr) {
                    case 0: //value 1
                        curr = 1;
                        break;
                    case 1: //value 0
                        curr = 0;
                        break;
                    case 2:
                        curr = 5;
                        break;
                    case 3:
                        curr = 7;
                        break;
                    case 4:
                        curr = 9;
                        break;
                    case 5:
                        curr = 13;
                        break;
                    case 6:
                        curr = 15;
                        break;
                    case 7:
                        curr = 17;
                        break;
                    case 8:
                        curr = 19;
                        break;
                    case 9:
                        curr = 21;
                        break;
                }
            }
            total += curr;
        }
        curr = total % 26;
        return ((check == curr)) ? 1 : 3;
    }

    /**
     * Czech rep. check digit calculation
     */
    protected static int checkCZ(String vatNumber) {
        // The pattern admits 8, 9 and 10 digits; the branch is chosen by length and any parse
        // failure inside the try returns 3.
        try {
            int total = 0;
            int len = vatNumber.length();
            int check = Integer.parseInt(vatNumber.substring(len - 1));
            int curr = 0;
            switch (len) {
                // Weights 8 down to 2 over the first seven digits; a remainder of 1 gives (11 - 1)
                // % 10 = 0 and a remainder of 0 gives 11 % 10 = 1.
                case 8:
                    for (int index = 1; index < len; index++) {
                        curr = Integer.parseInt(vatNumber.substring(index - 1, index));
                        total += curr * (len - index + 1);
                    }
                    curr = (11 - total % 11) % 10;
                    return ((check == curr)) ? 1 : 3;
                case 9:
                    // Nine-digit numbers not starting with 6 return 1 without any checksum.
                    if (Integer.parseInt(vatNumber.substring(0, 1)) != 6) {
                        return 1;
                    }
                    // Starting at index 2 skips the leading 6, so the digits at positions 1 to 7
                    // get weights 8 down to 2; the reduced value is then translated through the
                    // table below into the expected last digit.
                    for (int index = 2; index < len; index++) {
                        curr = Integer.parseInt(vatNumber.substring(index - 1, index));
                        total += curr * (len - index + 1);
                    }
                    switch ((11 - total % 11) % 10) {
                        case 1: //that means remainder 0
                            curr = 8;
                            break;
                        case 2: //that means remainder 9
                            curr = 7;
                            break;
                        case 3: //that means remainder 8
                            curr = 6;
                            break;
                        case 4: //that means remainder 7
                            curr = 5;
                            break;
                        case 5: //that means remainder 6
                            curr = 4;
                            break;
                        case 6: //that means remainder 5
                            curr = 3;
                            break;
                        case 7: //that means remainder 4
                            curr = 2;
                            break;
                        case 8: //that means remainder 3
                            curr = 1;
                            break;
                        case 9: //that means remainder 2
                            curr = 0;
                            break;
                        case 10:
                            curr = 9;
                            break;
                        case 11:
                            curr = 8;
                            break;
                    }
                    break;
                case 10:
                    // Two-digit current year from the system clock, so the outcome depends on when
                    // the code runs; a ten-digit number whose first two digits fall between that
                    // year plus one and 53 returns 2.
                    int year = Integer.parseInt(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2));
                    if ((Integer.parseInt(vatNumber.substring(0, 2)) >= (year + 1)) && (Integer.parseInt(vatNumber.substring(0, 2)) <= 53)) {
                        return 2;
                    }
                    check = 0;
                    // The ten-digit case passes only if both the whole number and the sum of its
                    // five two-digit pairs are divisible by 11. For 7103192745 the pairs sum to
                    // 71+3+19+27+45 = 165 = 15 × 11, and the number itself is also a multiple of
                    // 11.
                    for (int index = 1; index < (len / 2 + 1); index++) {
                        total += Integer.parseInt(vatNumber.substring(2 * index - 2, 2 * index));
                    }
                    // Long is needed because ten-digit values can exceed the int range.
                    long cur1 = (Long.parseLong(vatNumber) % 11);
                    long cur2 = (total % 11);
                    return ((check == cur1) && (check == cur2)) ? 1 : 3;
                default:
                    return 3;
            }
            return ((check == curr)) ? 1 : 3;
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * Germany check digit calculation
     */
    protected static int checkDE(String vatNumber) {
        // A chained remainder: total starts at 10, each digit is added modulo 10, then the result
        // is doubled modulo 11. For 111111125 the eight leading digits step total through 2, 6, 3,
        // 8, 7, 5, 1, 6, and (11 - 6) % 10 = 5 matches the last digit.
        try {
            int total = 10;
            int len = vatNumber.length();
            int check = Integer.parseInt(vatNumber.substring(len - 1));
            int curr;
            for (int index = 1; index <= (len - 1); index++) {
                curr = Integer.parseInt(vatNumber.substring(index - 1, index));
                total = (total + curr) % 10;
                // Replacing 0 by 10 keeps the doubling step from collapsing to 0, which would
                // discard everything the earlier digits contributed.
                if (total == 0) {
                    total = 10;
                }
                total = (2 * total) % 11;
            }
            curr = (11 - total) % 10;
            return (check == curr) ? 1 : 3;
        } catch (Exception ex) {
            return 3;
        }
    }

    /**
     * Denmark check digit calculation
     */
    protected static int checkDK(String vatNumber) {
        // There is no separate check digit here: all eight digits, the last included, are weighted
        // by 2,7,6,5,4,3,2,1 and the sum must be divisible by 11, hence check is fixed at 0. For
        // 88146328 the sum is 143 = 13 × 11. A longer input runs past the eight weights and
        // returns 3 through the catch.
        int total = 0;
        int len = vatNumber.length();
        int check = 0;
        int[] coefs = {2, 7, 6, 5, 4, 3, 2, 1};
        int curr;
        try {
            for (int index = 1; index <= len; index++) {
                curr = Integer.parseInt(vatNumber.substring(index - 1, index));
                total += curr * coefs[index - 1];
            }
            curr = total % 11;
            return (check == curr) ? 1 : 3;
        } catch (Exception ex) {
            return 3;
        }
    }

    /**
     * Estonia check digit calculation
     */
    protected static int checkEE(String vatNumber) {
        // Weights 3,7,1 repeat over the first eight digits, and the check digit must raise the sum
        // to the next multiple of 10. For 100207415, 3+0+0+6+0+7+12+7 = 35 and (10 - 5) % 10 = 5
        // matches.
        int total = 0;
        int len = vatNumber.length();
        int curr;
        try {
            int check = Integer.parseInt(vatNumber.substring(len - 1));
            int[] coefs = {3, 7, 1, 3, 7, 1, 3, 7};
            for (int index = 1; index < len; index++) { //last one is not included
                curr = Integer.parseInt(vatNumber.substring(index - 1, index));
                total += curr * coefs[index - 1];
            }
            curr = (10 - (total % 10)) % 10;
            return (check == curr) ? 1 : 3;
        } catch (Exception ex) {
            return 3;
        }
    }

    /**
     * Greece check digit calculation
     */
    protected static int checkEL(String vatNumber) {
        // Each of the first eight digits is weighted by a power of two, 256 for the first down to
        // 2 for the eighth, and the sum is reduced modulo 11 and then modulo 10. For 040127797 the
        // sum is 512+32+32+56+28+18 = 678, and 678 % 11 = 7 matches the last digit.
        int total = 0;
        int len = vatNumber.length();
        int curr;
        int check = Integer.parseInt(vatNumber.substring(len - 1));
        for (int index = 1; index < len; index++) {
            curr = Integer.parseInt(vatNumber.substring(index - 1, index));
            total += curr * (int) Math.pow(2, len - index);
        }
        curr = (total % 11 % 10);
        return (check == curr) ? 1 : 3;
    }

    /**
     * Spain check digit calculation
     */
    protected static int checkES(String vatNumber) {
        // Handles all three Spanish shapes; only the seven middle characters (positions 1 to
        // len-2) enter the weighted total, with every second one doubled and its digits summed. A
        // non-digit there throws and is caught as 3.
        char check;
        char curr;
        try {
            int total = 0;
            int tmp;
            int curr_int;
            int posft = 0;
            int len = vatNumber.length();
            char start = vatNumber.substring(0, 1).charAt(0);
            check = vatNumber.substring(len - 1).charAt(0);
            curr = ' ';
            // For A0011012B the middle digits 0,0,1,1,0,1,2 contribute 0+0+2+1+0+1+4 = 8.
            for (int index = 2; index < len; index++) {
                curr = String.valueOf(Integer.parseInt(vatNumber.substring(index - 1, index))).charAt(0);
                curr_int = Integer.parseInt(vatNumber.substring(index - 1, index));
                tmp = (index % 2 == 0) ? curr_int / 5 + curr_int * 2 % 10 : curr_int;
                total += tmp;
            }
            // A trailing letter is checked by the letter rules; a trailing digit goes to the else
            // branch, where it must bring the total up to a multiple of 10.
            if ((check >= 'A') && (check <= 'Z')) {
                // For these leading letters the expected letter is 'A' plus 9 - total % 10; with
                // total 8 that is 65 + 1 = 'B', which is why A0011012B passes.
                if (((start >= 'A') && (start <= 'H')) || (start == 'N') || (start == 'P') || (start == 'Q') || (start == 'S')) {
                    curr = (char) (65 + ((10 - total % 10) - 1));
                } else {
                    // For any other start the numeric part is read from index 0 when it begins
                    // with a digit, otherwise from index 1, and its remainder modulo 23 plus 1
                    // selects from the table, so remainder 0 expects T and remainder 22 expects E.
                    posft = ((start >= '0') && (start <= '9')) ? 0 : 1;
                    switch ((Integer.parseInt(vatNumber.substring(posft, len - 1))) % 23 + 1) {
                        case 1:
                            curr = 'T';
                            break;
                        case 2:
                            curr = 'R';
                            break;
                        case 3:
                            curr = 'W';
                            break;
                        case 4:
                            curr = 'A';
                            break;
                        case 5:
                            curr = 'G';
                            break;
                        case 6:
                            curr = 'M';
                            break;
                        case 7:
                            curr = 'Y';
                            break;
                        case 8:
                            curr = 'F';
                            break;
                        case 9:
                            curr = 'P';
                            break;
                        case 10:
                            curr = 'D';
                            break;
                        case 11:
                            curr = 'X';
                            break;
                        case 12:
                            curr = 'B';
                            break;
                        case 13:
                            curr = 'N';
                            break;
                        case 14:
                            curr = 'J';
                            break;
                        case 15:
                            curr = 'Z';
                            break;
                        case 16:
                            curr = 'S';
                            break;
                        case 17:
                            curr = 'Q';
                            break;
                        case 18:
                            curr = 'V';
                            break;
                        case 19:
                            curr = 'H';
                            break;
                        case 20:
                            curr = 'L';
                            break;
                        case 21:
                            curr = 'C';
                            break;
                        case 22:
                            curr = 'K';
                            break;
                        case 23:
                            curr = 'E';
                            break;
                    }
                }
            } else {
                // Adding 48 turns (10 - total % 10) % 10 into a character from '0' to '9'; a total
                // of 8 expects '2'.
                curr = (char) (48 + (10 - total % 10) % 10);
            }
        } catch (Exception ex) {
            return 3;
        }
        return (check == curr) ? 1 : 3;
    }

    /**
     * Finland check digit calculation
     */
    protected static int checkFI(String vatNumber) {
        // Weights 7,9,10,5,8,4,2 on the first seven digits; the check is 11 minus the remainder,
        // with a remainder of 0 folded back to 0 by the final % 11. For 09853608 the sum is 234,
        // 234 % 11 = 3 and 11 - 3 = 8 matches.
        int check;
        int curr;
        try {
            int total = 0;
            int len = vatNumber.length();
            check = Integer.parseInt(vatNumber.substring(len - 1));
            int[] coefs = {7, 9, 10, 5, 8, 4, 2};
            for (int index = 1; index < len; index++) { //last one is not included
                curr = Integer.parseInt(vatNumber.substring(index - 1, index));
                total += curr * coefs[index - 1];
            }
            curr = (11 - total % 11) % 11;
            // A remainder of 1 yields 10, which no single digit can equal, so such numbers are
            // rejected directly.
            if (curr == 10) {
                return 3;
            }
        } catch (Exception ex) {
            return 3;
        }
        return (check == curr) ? 1 : 3;
    }

    /**
     * France check digit calculation
     */
    protected static int checkFR(String vatNumber) {
        // The first two characters form a key that is validated against the nine-digit remainder
        // in one of three ways, depending on which of the two characters are digits.
        long check, curr;
        try {
            long tot1 = 0L;
            long tot2 = 0L;
            long total = 0L;
            char chk1 = vatNumber.substring(0, 1).charAt(0);
            char chk2 = vatNumber.substring(1, 2).charAt(0);
            check = 0;
            curr = 0;
            if (chk1 >= '0' && chk1 <= '9') {
                tot1 = chk1 - 48;
            }
            if (chk1 >= 'A' && chk1 <= 'H') {
                tot1 = chk1 - 'A' + 10;
            }
            if (chk1 >= 'J' && chk1 <= 'N') {
                tot1 = chk1 - 'J' + 18;
            }
            if (chk1 >= 'P' && chk1 <= 'Z') {
                tot1 = chk1 - 'P' + 23;
            }
            if (chk2 >= '0' && chk2 <= '9') {
                tot2 = chk2 - 48;
            }
            if (chk2 >= 'A' && chk2 <= 'H') {
                tot2 = chk2 - 'A' + 10;
            }
            if (chk2 >= 'J' && chk2 <= 'N') {
                tot2 = chk2 - 'J' + 18;
            }
            if (chk2 >= 'P' && chk2 <= 'Z') {
                tot2 = chk2 - 'P' + 23;
            }
            // Two digits: the key must equal (rest × 100 + 12) % 97, computed by appending 12 to
            // the nine digits; Long is needed because the eleven-digit string overflows int.
            if ((chk1 >= '0') && (chk1 <= '9') && (chk2 >= '0') && (chk2 <= '9')) {
                check = Long.parseLong(vatNumber.substring(2) + "12") % 97;
                curr = Long.parseLong(vatNumber.substring(0, 2));
            }
            // Digit then non-digit: total = first × 24 + second - 10, and (rest + total / 11 + 1)
            // % 11 must equal total % 11. For a key 1A, total = 24 + 10 - 10 = 24, so the rest
            // must satisfy (rest + 3) % 11 = 2.
            if ((chk1 >= '0') && (chk1 <= '9') && ((chk2 < '0') || (chk2 > '9'))) {
                total = (tot1 * 24) + tot2 - 10L;
                check = (Long.parseLong(vatNumber.substring(2)) + total / 11 + 1) % 11L;
                curr = total % 11;
            }
            // Non-digit first: the same comparison, with total = first × 34 + second - 100.
            if ((chk1 < '0') || (chk1 > '9')) {
                total = (tot1 * 34) + tot2 - 100L;
                check = (Long.parseLong(vatNumber.substring(2)) + total / 11 + 1) % 11L;
                curr = total % 11;
            }
        } catch (Exception ex) {
            return 3;
        }
        return (check == curr) ? 1 : 3;
    }

    /**
     * Ireland, check digit calculation
     */
    protected static int checkIE(String vatNumber) {
        // The weights run from len down to 2 over the first len - 1 characters; the sum modulo 23
        // selects '@' + 1 to 23, i.e. A to W, with remainder 0 mapped to 23, which is W. curr
        // holds a digit value, not a digit character.
        int total = 0;
        int len = vatNumber.length();
        char check = vatNumber.charAt(len - 1);
        char curr = ' ';
        for (int index = 1; index < len; index++) {
            // When the second character is a digit, the first seven digits are weighted in place;
            // otherwise position 0 gets weight len times 0, positions 2 to len-2 shift one weight
            // up, and the leading digit takes the last weight.
            if ((vatNumber.charAt(1) >= '0') && (vatNumber.charAt(1) <= '9')) {
                curr = (char) (Integer.parseInt(vatNumber.substring(index - 1, index)));
            } else {
                // For 8Z49289F the products are 4×7, 9×6, 2×5, 8×4, 9×3 and the leading 8×2,
                // summing to 167; 167 % 23 = 6 and '@' + 6 = 'F'.
                if (index == 1) {
                    curr = 0;
                } else {
                    int pos = (index == len - 1) ? 0 : index;
                    curr = (char) (Integer.parseInt(vatNumber.substring(pos, pos + 1)));
                }
            }
            total += curr * (len - index + 1);
        }
        curr = (char) ('@' + ((total % 23 == 0) ? 23 : (total % 23)));
        return (check == curr) ? 1 : 3;
    }

    /**
     * United Kingdom check digit calculation
     */
    protected static int checkGB(String vatNumber) {
        // Numbers of nine or more characters are checked on their first nine digits only, so an
        // optional three-digit suffix is ignored; the shorter GD and HA forms return 1 without a
        // checksum.
        int total = 0;
        int curr;
        int len;
        if (vatNumber.length() >= 9) {
            len = 8;
        } else {
            len = 0;
        }
        int check = 0;
        if (len == 8) {
            // Weights 8 down to 2 on the first seven digits, then the two-digit value at positions
            // 7 and 8 is added and the sum must be divisible by 97. For 832673226 the weighted sum
            // is 168, and adding 26 gives 194 = 2 × 97.
            for (int i = 1; i < len; i++) {
                curr = Integer.parseInt(vatNumber.substring(i - 1, i));
                total += curr * (len - i + 1);
            }
            int pars = Integer.parseInt(vatNumber.substring(len - 1, len + 1));
            curr = (total + pars) % 97;
            return ((check == curr)) ? 1 : 3;
        } else {
            return 1;
        }
    }

    /**
     * Hungary check digit calculation
     */
    protected static int checkHU(String vatNumber) {
        // Weights 9,7,3,1 repeat over the first seven digits, and the eighth must bring the sum to
        // a multiple of 10. For 21376414, 18+7+9+7+54+28+3 = 126 and (10 - 6) % 10 = 4 matches.
        final int[] coefs = {9, 7, 3, 1, 9, 7, 3};
        int total = 0;
        int curr;
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 1));
        for (int i = 1; i < len; i++) {
            curr = Integer.parseInt(vatNumber.substring(i - 1, i));
            total += curr * coefs[i - 1];
        }
        curr = (10 - (total % 10)) % 10;
        return (check == curr) ? 1 : 3;
    }

    /**
     * Italy check digit calculation
     */
    protected static int checkIT(String vatNumber) {
        // Digits at even loop index (positions 1, 3, 5 and so on) are doubled with their digits
        // summed, the others are added directly. For 00000010215 the digits 1,0,2,1 at positions 6
        // to 9 contribute 1+0+2+2 = 5, so the check is (10 - 5) % 10 = 5.
        int total = 0;
        int curr;
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 1));
        for (int i = 1; i < len; i++) { //last one is not included
            curr = Integer.parseInt(vatNumber.substring(i - 1, i));
            total += (i % 2 == 0) ? curr / 5 + (curr * 2) % 10 : curr;
        }
        curr = (10 - (total % 10)) % 10;
        return (check == curr) ? 1 : 3;
    }

    /**
     * Slovakian, check digit calculation
     */
    protected static int checkSK(String vatNumber) {
        // There is no separate check digit: the whole ten-digit number must be divisible by 11,
        // read as a long because ten-digit values can exceed the int range. 4030000007 passes
        // since its alternating digit sum from the right is 7 - 3 - 4 = 0.
        int check = 0;
        int curr = (int) (Long.parseLong(vatNumber) % 11);
        return (check == curr) ? 1 : 3;
    }

    /**
     * Slovenian check digit calculation
     */
    protected static int checkSI(String vatNumber) {
        // Weights 8 down to 2 on the first seven digits. For 15012557 the sum is 81, 81 % 11 = 4
        // and (11 - 4) % 10 = 7 matches; a remainder of 1 expects 0.
        int total = 0;
        int curr;
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 1));
        for (int i = 1; i < len; i++) {
            curr = Integer.parseInt(vatNumber.substring(i - 1, i));
            total += curr * (len - i + 1);
        }
        // A sum divisible by 11 would make 11 % 10 = 1 the expected digit; here it is rejected
        // outright instead.
        if (total % 11 == 0) {
            return 3;
        }
        curr = (11 - total % 11) % 10;
        return (check == curr) ? 1 : 3;
    }

    /**
     * Swedish check digit calculation
     */
    protected static int checkSE(String vatNumber) {
        // Only the first ten of the twelve digits take part: len stops before the trailing two,
        // which only the pattern covers, and the tenth digit is the check. Odd loop index digits
        // are doubled. For 556188840401 the nine digits give 36, and (10 - 6) % 10 = 4 is the
        // tenth digit.
        int total = 0;
        int curr;
        int len = vatNumber.length() - 2;
        int check = Integer.parseInt(vatNumber.substring(len - 1, len));
        for (int i = 1; i < len; i++) { //last one is not included
            curr = Integer.parseInt(vatNumber.substring(i - 1, i));
            total += (i % 2 == 0) ? curr : curr / 5 + (curr * 2) % 10;
        }
        curr = (10 - (total % 10)) % 10;
        return (check == curr) ? 1 : 3;
    }

    /**
     * Romanian check digit calculation
     */
    protected static int checkRO(String vatNumber) {
        // The weights are right-aligned: the offset 10 - len makes the digit just before the check
        // always get weight 2. For 99908, length 5 uses weights 7,5,3,2 on 9,9,9,0 for a sum of
        // 135, and 1350 % 11 = 8 matches the last digit.
        final int[] coefs = {7, 5, 3, 2, 1, 7, 5, 3, 2};
        int total = 0;
        int curr;
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 1));
        for (int i = 1; i < len; i++) {
            curr = Integer.parseInt(vatNumber.substring(i - 1, i));
            total += curr * coefs[10 - len + (i - 1)];
        }
        curr = ((total * 10) % 11) % 10;
        return (check == curr) ? 1 : 3;
    }

    /**
     * Portuguese check digit calculation
     */
    protected static int checkPT(String vatNumber) {
        // Weights 9 down to 2, and the check is 11 minus the remainder, folded so that remainders
        // 0 and 1 both expect 0. For 502757191 the sum is 175, 175 % 11 = 10, and 11 - 10 = 1
        // matches.
        int total = 0;
        int curr;
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 1));
        for (int i = 1; i < len; i++) {
            curr = Integer.parseInt(vatNumber.substring(i - 1, i));
            total += curr * (len - i + 1);
        }
        curr = ((11 - total % 11) % 11) % 10;
        return (check == curr) ? 1 : 3;
    }

    /**
     * Polish check digit calculation
     */
    protected static int checkPL(String vatNumber) {
        // Weights 6,5,7,2,3,4,5,6,7 on the first nine digits; the remainder modulo 11 is the
        // check, so a remainder of 10 can never match. For 5260001246 the sum is 127 and 127 % 11
        // = 6.
        int[] coefs = {6, 5, 7, 2, 3, 4, 5, 6, 7};
        int total = 0;
        int curr;
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 1));
        for (int i = 1; i < len; i++) {
            curr = Integer.parseInt(vatNumber.substring(i - 1, i));
            total += curr * coefs[i - 1];
        }
        curr = total % 11;
        return (check == curr) ? 1 : 3;
    }

    /**
     * Netherlands check digit calculation
     * @param vatNumber NL
     * @return 1 if the check digit matches, 3 otherwise
     */
    protected static int checkNL(String vatNumber) {
        // The pattern puts B at index 9, so len is 9; the ninth digit is the check and the first
        // eight take weights 9 down to 2. For 010000446B01, 8 + 12 + 8 = 28 and 28 % 11 = 6
        // matches; the two digits after B are not part of the checksum.
        int total = 0;
        int curr;
        int len = vatNumber.indexOf("B"); //it has to be 9
        int check = Integer.parseInt(vatNumber.substring(8, 9));
        for (int i = 1; i < len; i++) {
            curr = Integer.parseInt(vatNumber.substring(i - 1, i));
            total += curr * (len - i + 1);
        }
        curr = total % 11;
        return (check == curr) ? 1 : 3;
    }

    /**
     * Malta check digit calculation
     */
    protected static int checkMT(String vatNumber) {
        // The last two digits form the check and must equal 37 minus the weighted sum modulo 37,
        // so they range 1 to 37. For 15121333 the sum is 3+20+6+14+8+27 = 78, 78 % 37 = 4 and 37 -
        // 4 = 33.
        final int[] coefs = {3, 4, 6, 7, 8, 9};
        int total = 0;
        int curr;
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 2));
        for (int i = 1; i < len - 1; i++) {
            curr = Integer.parseInt(vatNumber.substring(i - 1, i));
            total += curr * coefs[i - 1];
        }
        curr = 37 - (total % 37);
        return (check == curr) ? 1 : 3;
    }

    /**
     * Latvian check digit calculation
     */
    protected static int checkLV(String vatNumber) {
        // Only numbers starting with 4 to 9 are weighted; the others, the day-and-month form,
        // return 1 unchecked.
        final int[] coefs = {9, 1, 4, 8, 3, 10, 2, 5, 7, 6};
        int total = 0;
        int curr;
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 1));
        if (Integer.parseInt(vatNumber.substring(0, 1)) > 3) {
            for (int i = 1; i < len; i++) {
                curr = Integer.parseInt(vatNumber.substring(i - 1, i));
                total += curr * coefs[i - 1];
            }
            // Remainder 4 would give an expected digit of -1, so it is rejected; remainders above
            // 4 add 11 to stay within 0 to 9. For 40003009497 the sum is 172, 172 % 11 = 7 and 3 -
            // 7 + 11 = 7 matches.
            if (total % 11 == 4) {
                return 3;
            } else {
                int myint_case = 0;
                if (total % 11 > 4) {
                    myint_case = 11;
                }
                curr = 3 - (total % 11) + myint_case;
                return (check == curr) ? 1 : 3;
            }
        } else {
            return 1;
        }
    }

    /**
     * Luxembourg check digit calculation
     */
    protected static int checkLU(String vatNumber) {
        // The last two digits must equal the first six modulo 89. For 10000356, 100003 % 89 = 56.
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 2));
        int curr = Integer.parseInt(vatNumber.substring(0, len - 2)) % 89;
        return (check == curr) ? 1 : 3;
    }

    /**
     * Lithuanian check digit calculation
     */
    protected static int checkLT(String vatNumber) {
        // Both weight series use the digit sum of the position, so i = 10 gives 1 and i = 11 gives
        // 2; tot2 uses positions shifted by two and decides only when tot1 % 11 is 10. For
        // 213179412, tot1 = 142 leaves 10, so tot2 = 189 is used, and 189 % 11 = 2 matches the
        // last digit.
        int tot1 = 0;
        int tot2 = 0;
        int curr;
        int len = vatNumber.length();
        int check = Integer.parseInt(vatNumber.substring(len - 1));
        for (int i = 1; i < len; i++) {
            curr = Integer.parseInt(vatNumber.substring(i - 1, i));
            tot1 += curr * (i / 10 + i % 10);
            tot2 += curr * ((i + 2) / 10 + (i + 2) % 10);
        }
        curr = (tot1 % 11 == 10) ? tot2 % 11 % 10 : tot1 % 11;
        return (check == curr) ? 1 : 3;
    }

    /**
     * Each VAT-Number is first checked against its country's regex.
     * If this step succeeds the responsible check algorithm is selected.
     * @param ctryID The VAT number's country code
     * @param vatNumber The VAT number without the country code
     * @return The status of the VAT number
     */
    public static int checkVatNumber(String ctryID, String vatNumber) {
        // The pattern stage fixes the lengths and character positions that every check routine
        // relies on, so it must run first; a null number or country code throws a
        // NullPointerException here.
        if (!vatNumber.matches(CountryPatternMapper.getPattern(ctryID))) {
            return 2;
        }
        // Country codes compare case-insensitively, matching the upper-casing in getPattern.
        if (ctryID.equalsIgnoreCase("AT")) {
            return checkAT(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("BE")) {
            return checkBE(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("BG")) {
            return checkBG(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("CY")) {
            return checkCY(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("CZ")) {
            return checkCZ(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("DE")) {
            return checkDE(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("DK")) {
            return checkDK(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("EE")) {
            return checkEE(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("EL")) {
            return checkEL(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("ES")) {
            return checkES(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("FI")) {
            return checkFI(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("FR")) {
            return checkFR(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("GB")) {
            return checkGB(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("HU")) {
            return checkHU(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("IE")) {
            return checkIE(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("IT")) {
            return checkIT(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("LT")) {
            return checkLT(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("LU")) {
            return checkLU(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("LV")) {
            return checkLV(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("MT")) {
            return checkMT(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("NL")) {
            return checkNL(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("PL")) {
            return checkPL(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("PT")) {
            return checkPT(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("RO")) {
            return checkRO(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("SE")) {
            return checkSE(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("SI")) {
            return checkSI(vatNumber);
        }
        if (ctryID.equalsIgnoreCase("SK")) {
            return checkSK(vatNumber);
        }
        // Reached only for a code with no branch above.
        return 3;
    }

    /**
     * Prints one line per sample and counts only a status of 1 as success; each sample goes
     * through checkVatNumber, so both the pattern stage and the checksum stage run.
     */
    public static void main(String[] args) {
        System.out.println("AT " + ((checkVatNumber("AT", "U10223006") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("BE " + ((checkVatNumber("BE", "602602602") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("BG " + ((checkVatNumber("BG", "101004508") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("CY " + ((checkVatNumber("CY", "00532445O") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("CZ " + ((checkVatNumber("CZ", "7103192745") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("DE " + ((checkVatNumber("DE", "111111125") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("DK " + ((checkVatNumber("DK", "88146328") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("EE " + ((checkVatNumber("EE", "100207415") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("EL " + ((checkVatNumber("EL", "040127797") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("ES " + ((checkVatNumber("ES", "A0011012B") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("FI " + ((checkVatNumber("FI", "09853608") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("FR " + ((checkVatNumber("FR", "00300076965") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("GB " + ((checkVatNumber("GB", "832673226") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("HU " + ((checkVatNumber("HU", "21376414") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("IE " + ((checkVatNumber("IE", "8Z49289F") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("IT " + ((checkVatNumber("IT", "00000010215") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("LT " + ((checkVatNumber("LT", "213179412") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("LU " + ((checkVatNumber("LU", "10000356") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("LV " + ((checkVatNumber("LV", "40003009497") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("MT " + ((checkVatNumber("MT", "15121333") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("NL " + ((checkVatNumber("NL", "010000446B01") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("PL " + ((checkVatNumber("PL", "5260001246") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("PT " + ((checkVatNumber("PT", "502757191") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("RO " + ((checkVatNumber("RO", "99908") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("RO " + ((checkVatNumber("RO", "11198699") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("SE " + ((checkVatNumber("SE", "556188840401") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("SI " + ((checkVatNumber("SI", "15012557") == 1) ? "succeeded :)" : "failed :("));
        System.out.println("SK " + ((checkVatNumber("SK", "4030000007") == 1) ? "succeeded :)" : "failed :("));
    }
}
