/*
 * Tests for the validation run: each test writes CSV files into a fresh temporary folder, runs the
 * folder scan, the single-file parse or a single line parser, and checks the findings. The folder
 * tests locate each produced report by its file-name prefix and search its text for expected
 * lines. The line-parser tests instead read the counters and warning list held in ch. The last
 * test checks the return codes of VatNumberValidator.checkVatNumber directly.
 */
package WelriNo.ValidP1033;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import WelriNo.ParseFiles.parse1177;
import WelriNo.ParseFiles.parse11e;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ValidP1033Test {

	/**
	 * JUnit gives each test its own empty folder, so a folder scan only ever sees the files that
	 * test wrote.
	 */
	@TempDir
	Path dir;

	/**
	 * Shared by the scan or parser call and the assertions that follow it; it carries lineCount,
	 * warningCount and WarningRecList.
	 */
	checkVariables ch = new checkVariables();

	@BeforeEach
	void setUp() {
		// bAdmin is reached through the class, so it is static and would keep any value set by an
		// earlier test unless reset here.
		AppPrompt.bAdmin = false;
		ch.setWarningCount(0);
		ch.iCountAFM = 0;
	}

	private void write(String name, Charset charset, String... lines) throws IOException {
		// Each line ends with a newline, including the last one, and the charset argument lets a
		// test write bytes in something other than UTF-8.
		Files.writeString(dir.resolve(name + ".csv"), String.join("\n", lines) + "\n", charset);
	}

	// the report of name.csv, which CreateOutputFile names namecsv_poloutput_<date>.txt
	private String report(String name) throws IOException {
		try (Stream<Path> files = Files.list(dir)) {
			// The prefix includes the full name, for example pol1033_d gives
			// pol1033_dcsv_poloutput_, so it cannot match the pol1054_1d_d report in the same
			// folder. If no report exists, orElseThrow fails the test.
			Path report = files.filter(f -> f.getFileName().toString().startsWith(name + "csv_poloutput_")).findFirst().orElseThrow();
			// Reports are always read as UTF-8, even when the input file was written in
			// windows-1253.
			return Files.readString(report, StandardCharsets.UTF_8);
		}
	}

	private String batch(String name, String... lines) throws IOException {
		write(name, StandardCharsets.UTF_8, lines);
		AppPrompt.displayDirectoryContents(dir.toFile(), ch);
		return report(name);
	}

	private static CSVRecord record(String line) throws IOException {
		// Quoting is disabled, so quote characters stay literal, and only the first record of the
		// line is used. A trailing ';' yields one extra empty value.
		return CSVFormat.DEFAULT.withDelimiter(';').withQuote(null).parse(new StringReader(line)).getRecords().get(0);
	}

	@Test
	void pol1033FileReportsAnInvalidBeneficiaryAfm() throws IOException {
		String report = batch("pol1033_a",
				"0001;GR1601101250000000012300695;EUR;10,50;0;2,10;2;094 019 245;ΠΑΠΑΔΟΠΟΥΛΟΣ ΓΕΩΡΓΙΟΣ;ΑΤ;Χ123456;040127797;ΝΙΚΟΛΑΟΥ ΜΑΡΙΑ;ΑΤ;Υ654321;",
				"0001;GR1601101250000000012300695;EUR;5;0;1;1;123456789;ΙΩΑΝΝΟΥ ΠΕΤΡΟΣ;ΑΤ;Ζ111111;");
		assertTrue(report.contains("Ελεγμένες εγγραφές  : 2"));
		assertTrue(report.contains("Σύνολο Διαπιστώσεων : 1"));
		assertTrue(report.contains("1 - Γραμμή : 2 - Μη έγκυρος ΑΦΜ 1ου δικαιούχου : 123456789"));
	}

	@Test
	void pol1033BeneficiaryRules() throws IOException {
		String report = batch("pol1033_b",
				"0001;IBAN;EUR;1;0;0;;;;;;",
				"0001;IBAN;EUR;1;0;0;;094019245;ΠΑΠΑΣ;ΑΤ;Χ1;",
				"0001;IBAN;EUR;1;0;0;3;094019245;ΑΛΦΑ;ΑΤ;Χ1;094019245;ΒΗΤΑ;ΑΤ;Χ2;",
				"0001;IBAN;EUR;1;0;0;δύο;094019245;;ΑΤ;Χ1;");
		assertTrue(report.contains("1 - Γραμμή : 1 - Μη ύπαρξη δικαιούχων"));
		assertTrue(report.contains("2 - Γραμμή : 2 - Το σύνολο των δικαιούχων είναι κενό ενώ υφίσταται τουλάχιστον ένα ΑΦΜ"));
		assertTrue(report.contains("3 - Γραμμή : 3 - Το πλήθος των δικαιούχων δεν είναι συμβατό με τους ΑΦΜ της γραμμής"));
		assertTrue(report.contains("4 - Γραμμή : 3 - Ανευρέθει ΑΦΜ παραπάνω από 1 φορά"));
		assertTrue(report.contains("5 - Γραμμή : 4 - Μη Αποδεκτός Αριθμός Πλήθους Δικαιούχων :δύο"));
		assertTrue(report.contains("6 - Γραμμή : 4 - Κενό Πεδίο : Ονοματεπώνυμο/Επωνυμία ΝΠ ή νομικής οντότητας  του 1ου δικαιούχου"));
		assertTrue(report.contains("Σύνολο Διαπιστώσεων : 6"));
	}

	@Test
	void amountsOfAGreekWindows1253File() throws IOException {
		// The amount 1234,56 with a decimal comma raises no finding, while 12a and δώδεκα each do.
		// The Greek text must survive the windows-1253 reading.
		write("pol1033_c", Charset.forName("windows-1253"), "0001;IBAN;EUR;12a;1234,56;δώδεκα;1;094019245;ΆΝΝΑ ΠΑΠΑΔΟΠΟΥΛΟΥ;ΑΤ;Χ1;");
		AppPrompt.displayDirectoryContents(dir.toFile(), ch);
		String report = report("pol1033_c");
		assertTrue(report.contains("1 - Γραμμή : 1 - Μη Αποδεκτό Ποσό :12a"));
		assertTrue(report.contains("2 - Γραμμή : 1 - Μη Αποδεκτό Ποσό :δώδεκα"));
		assertTrue(report.contains("Σύνολο Διαπιστώσεων : 2"));
	}

	@Test
	void pol1177FileChecksBondInterest2021() throws IOException {
		String report = batch("pol1177_a", "0001;9;IBAN;EUR;1;0;0;0;1;094019245;ΠΑΠΑΣ;ΑΤ;Χ1;");
		assertTrue(report.contains("Σύνολο Διαπιστώσεων : 1"));
		assertTrue(report.contains("1 - Γραμμή : 1 - Μη Αποδεκτό Είδος Τόκου :9"));
	}

	@Test
	void tab727FileChecksLoans2021() throws IOException {
		// The second line declares two debtors and lists two AFMs, yet the expected finding is a
		// debtor count mismatch.
		String report = batch("tab727_a", "0001;3;1000;01/01/2022;12;1;094019245;100;ΠΑΠΑΣ;ΑΚ123456",
				"0001;1;1000;01/01/2022;12;2;094019245;50;ΠΑΠΑΣ;ΑΚ123456;040127797;50");
		assertTrue(report.contains("Σύνολο Διαπιστώσεων : 2"));
		assertTrue(report.contains("1 - Γραμμή : 1 - Μη Αποδεκτό Είδος Δανείου :3"));
		assertTrue(report.contains("2 - Γραμμή : 2 - Το πλήθος των οφειλετών δεν είναι συμβατό με τους ΑΦΜ της γραμμής"));
	}

	@Test
	void dividends2021FileRefusesEarlierYearsAndChecksBeneficiaries() throws IOException {
		write("div2021", StandardCharsets.UTF_8,
				"123;2020;094019245;ΕΤΑΙΡΕΙΑ Α.Ε.;1;2;3;4;1;123456789;ΝΙΚΟΛΑΟΥ;Α ΑΘΗΝΩΝ",
				"123;2021;094019245;ΕΤΑΙΡΕΙΑ Α.Ε.;1;2;3;4;1;040127797;ΝΙΚΟΛΑΟΥ;Α ΑΘΗΝΩΝ");
		// This flag is set before ParsePromptFile is called on the single file. The 2021 line
		// raises no finding.
		ch.jr_11d2021value = true;
		AppPrompt.ParsePromptFile(dir.resolve("div2021.csv"), ch);
		String report = report("div2021");
		assertTrue(report.contains("Σύνολο Διαπιστώσεων : 2"));
		assertTrue(report.contains("1 - Γραμμή : 1 - Μη Αποδεκτό Έτος :2020"));
		assertTrue(report.contains("2 - Γραμμή : 1 - Μη έγκυρος ΑΦΜ 1ου δικαιούχου μερίσματος : 123456789"));
	}

	// also the 1.1.δ type, read from the pol1054_1d file
	@Test
	void eachReportOfAFolderHoldsItsOwnFindings() throws IOException {
		// The second pol1033 line has only three fields. The assertFalse checks below confirm that
		// neither report picks up the other file's findings.
		write("pol1033_d", StandardCharsets.UTF_8, "0001;IBAN;EUR;1;0;0;1;094019245;ΠΑΠΑΣ;ΑΤ;Χ1;", "0001;IBAN;EUR");
		write("pol1054_1d_d", StandardCharsets.UTF_8, "123;2022;094019245;ΕΤΑΙΡΕΙΑ Α.Ε.;100;15;1;040127797;ΝΙΚΟΛΑΟΥ;Α ΑΘΗΝΩΝ");
		AppPrompt.displayDirectoryContents(dir.toFile(), ch);
		String short1033 = report("pol1033_d");
		String dividends = report("pol1054_1d_d");
		assertTrue(short1033.contains("Σύνολο Διαπιστώσεων : 1"));
		assertTrue(short1033.contains("1 - Γραμμή : 2 - Μη Αποδεκτός Αριθμός Στηλών"));
		assertFalse(short1033.contains("Έτος"));
		assertTrue(dividends.contains("Σύνολο Διαπιστώσεων : 1"));
		assertTrue(dividends.contains("1 - Γραμμή : 1 - Μη Αποδεκτό Έτος :2022"));
		assertFalse(dividends.contains("Στηλών"));
	}

	@Test
	void parse1177ChecksBondInterest() throws IOException {
		// Direct parser calls need lineCount set by hand, because it appears in the warning text.
		ch.lineCount = 1;
		parse1177.parse1177Line(record("0001;5;IBAN;EUR;1;0;0;1;094019245;ΠΑΠΑΣ;ΑΤ;Χ1;"), ch);
		assertEquals(1, ch.warningCount);
		assertEquals("1 - Γραμμή : 1 - Μη Αποδεκτό Είδος Τόκου :5", ch.WarningRecList.get(0));
	}

	@Test
	void parse11eTakesAnEmptyPercentageOfAnEmptyDebtor() throws IOException {
		ch.lineCount = 1;
		// With zero debtors and empty debtor fields, the loan type is the only finding.
		parse11e.parse11eLine(record("0001;7;1000;01/01/2020;12;0;;;;"), ch);
		assertEquals(1, ch.warningCount);
		assertEquals("1 - Γραμμή : 1 - Μη Αποδεκτό Είδος Δανείου :7", ch.WarningRecList.get(0));
	}

	@Test
	void parse11eChecksABadPercentageOfAnEmptyDebtorAndALineEndingAtAPercentage() throws IOException {
		ch.lineCount = 1;
		parse11e.parse11eLine(record("0001;1;1000;01/01/2020;12;0;;abc;;"), ch);
		ch.lineCount = 2;
		parse11e.parse11eLine(record("0001;1;1000;01/01/2020;12;2;094019245;50;ΠΑΠΑΣ;ΑΚ1;040127797;50"), ch);
		// The bad percentage is flagged even with zero debtors, and the two-debtor line that ends
		// at a percentage field yields the count mismatch.
		assertEquals(List.of("1 - Γραμμή : 1 - Μη Αποδεκτό Ποσοστό συμμετοχής 1ου οφειλέτη :abc",
				"2 - Γραμμή : 2 - Το πλήθος των οφειλετών δεν είναι συμβατό με τους ΑΦΜ της γραμμής"), ch.WarningRecList);
	}

	@Test
	void vatCheckDigitsOfEuNumbers() {
		// Valid numbers are expected to return 1. The French number with a digit where a letter
		// stands in the others expects 3 instead.
		assertEquals(1, VatNumberValidator.checkVatNumber("EE", "100000010"));
		assertEquals(1, VatNumberValidator.checkVatNumber("CZ", "1001010010"));
		assertEquals(1, VatNumberValidator.checkVatNumber("ES", "12345678Z"));
		assertEquals(1, VatNumberValidator.checkVatNumber("FR", "A7404833048"));
		assertEquals(3, VatNumberValidator.checkVatNumber("FR", "0A404833048"));
		assertEquals(1, VatNumberValidator.checkVatNumber("FR", "AK404833048"));
	}
}
