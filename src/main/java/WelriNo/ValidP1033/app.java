/*
 * Builds a Swing window that checks the layout of a semicolon-separated CSV file against the
 * record type picked from a set of mutually exclusive radio buttons. Clicking the upload button
 * opens a file chooser, detects the file's charset and starts a worker thread that counts lines,
 * then reads each record, checks its column count for the selected type, and either hands it to a
 * per-type parser or checks the year, tax-ID and amount fields here. Findings build up as numbered
 * strings and counters in a checkVariables instance, which ValidateAFM and ValidateAFMAndIdentity
 * also update. When reading ends, normally or after a caught exception, CreateOutputFile writes a
 * timestamped text report next to the input file and re-enables the upload button.
 */
package WelriNo.ValidP1033;

import WelriNo.AppFunctions;
import WelriNo.ParseFiles.parse1033;
import WelriNo.ParseFiles.parse1177;
import WelriNo.ParseFiles.parse11772021;
import WelriNo.ParseFiles.parse11d;
import WelriNo.ParseFiles.parse11d2021;
import WelriNo.ParseFiles.parse11e;
import WelriNo.ParseFiles.parse11e2021;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

/**
 * Holds the window, its controls and the shared selection state. The radio buttons are public
 * static fields, so their selection is shared by every instance of the class.
 */
public class app {

	private JFrame frmValidate;
	/**
	 * Starts a check. It is disabled while a run is in progress and enabled again by
	 * CreateOutputFile, or at once when charset detection fails.
	 */
	final  JButton upload = new JButton("Αρχείο Προς Έλεγχο");
	final  JButton save  = new JButton("Save");
	/**
	 * Selected by default in initialize. RadioButtonActionListener keeps exactly one of the ten
	 * type buttons selected, and that button decides which branch of the read loop handles each
	 * record.
	 */
	public static final JRadioButton jr_11a  = new JRadioButton("Άρθρο 1.1.α ΠΟΛ.1033/2014 (Τόκοι καταθέσεων) για όλα τα φορολογικά έτη");
	public static final JRadioButton jr_11d  = new JRadioButton("Άρθρο 1.1.δ ΠΟΛ.1054/2015 (Μερίσματα) για φορολογικά έτη έως 2020");
	public static final JRadioButton jr_11e  = new JRadioButton("Άρθρο 1.1.ε ΠΟΛ.1054/2015 (Δάνεια) για φορολογικά έτη έως 2020");
	public static final JRadioButton jr_Telecomms = new JRadioButton("Άρθρο 5 ΠΟΛ.1033/2014 (Εταιριών Κινητής/Σταθερής)");
	public static final JRadioButton jr_Electricity = new JRadioButton("Άρθρο 6 ΠΟΛ.1033/2014 (Εταιριών Ηλεκτρ.Ενέργειας)");
	public static final JRadioButton jr_Water_CSV = new JRadioButton("Άρθρο 7 ΠΟΛ.1033/2014 (Εταιριών Ύδρευσης σε CSV)");
	public static final JRadioButton jr_11a1177  = new JRadioButton("Άρθρο 1.1.α ΠΟΛ 1177/2019 (Τόκοι Ομολόγων) για φορολογικά έτη έως 2020");
	public static final JRadioButton jr_11a11772021  = new JRadioButton("Άρθρο 1.1.α Α.1271/2021 (Τόκοι Ομολόγων) για φορολογικά έτη από 2021");
	public static final JRadioButton jr_11d2021  = new JRadioButton("Άρθρο 1.1.δ Α.1271/2021 (Μερίσματα) για φορολογικά έτη από 2021");
	public static final JRadioButton jr_11e2021  = new JRadioButton("Άρθρο 1.1.ε Α.1271/2021 (Δάνεια) για φορολογικά έτη από 2021");
	/**
	 * Width that addColoredText forces on the log pane each time it appends text. The height comes
	 * from rowHeight.
	 */
	static Dimension textBoxSize=new Dimension(20,20);
	public static int  numRows = 1;
	private static final int rowHeight = 20;
	private final int maxHeight = 80;
	/**
	 * Built in initialize to poll task every ONE_SECOND milliseconds. It copies the task's message
	 * into lblStatus and stops itself once the task reports it is done.
	 */
	private Timer timer;
    private  DemoTask task;
    public String ctry_ID="EL";
    /**
     * Command-line arguments saved by main. showSelectFileDialong scans them on every file
     * selection to decide admin mode.
     */
    public static String [] argsPro;
    /**
     * Reset to false on each selection and set to true if any argument equals ADMIN, ignoring
     * case. When true, CreateOutputFile adds per-category summary lines to the report.
     */
    public static Boolean bAdmin;
    /**
     * Last directory approved in the chooser, so the next dialog opens there. It is null until the
     * first file is approved.
     */
    private File dir;
    /**
     * Log pane for a run. It is cleared at the start of each check and appended to only through
     * addColoredText.
     */
    private final JTextPane textPane = new JTextPane();
    private final JLabel lblVersion = new JLabel("Α.Α.Δ.Ε. P1033 File Formatting Check v.1.0.3");
    private static final int ONE_SECOND = 1000;
    /**
     * Status text updated both from the worker thread and by the timer. It shows progress counts
     * and the final outcome.
     */
    private final JLabel lblStatus = new JLabel("Waiting");
    /**
     * Its maximum is set to the counted line count and its value to the current record number.
     * That count is -1 if counting failed.
     */
    private final JProgressBar progressBar = new JProgressBar();
    private final JTextPane textPaneDescription = new JTextPane();
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		
		// The arguments are stored before the window exists, because showSelectFileDialong reads
		// argsPro on every upload click.
		argsPro= args;
		
		// The frame is built and shown on the Swing event thread. Exceptions during construction
		// are only printed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					app window = new app();
					window.frmValidate.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public app() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	@SuppressWarnings("serial")
	private void initialize() {

		// Each click runs the whole selection flow on the event thread. The heavy reading later
		// moves to a separate thread.
		upload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSelectFileDialong();
			}
		});

		// Only frames created after this static call get the look-and-feel decorations, so it must
		// come before the JFrame is constructed.
		JFrame.setDefaultLookAndFeelDecorated(true);
		frmValidate = new JFrame();
		frmValidate.setResizable(true);
		frmValidate.setTitle("Έλεγχος Γραμμογράφησης Αρχείων της ΠΟΛ.1033/2014");
		frmValidate.setBounds(100, 100, 1188, 400);
		frmValidate.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Three columns, the first growing up to 800px, and ten rows. Row 0 holds the description,
		// rows 1 to 4 the radio buttons, row 5 the upload button, rows 6 and 7 the log pane, row 8
		// the version and status labels, and row 9 the progress bar.
		frmValidate.getContentPane().setLayout(new MigLayout("", "[::800px,grow][161px][145px]", "[74.00px:n,grow][25px:25px][25px:25px][25px:25px][25px:25px][25px:25px][193px,grow][][][]"));
		textPaneDescription.setText("Η παρούσα εφαρμογή ελέγχει την γραμμογράφηση αρχείου, σύμφωνα με τις προδιαγραφές που έχουν αναρτηθεί για την ΠΟΛ.1033/2014 (όπως τροποποιήθηκε και ισχύει). Σύμφωνα με την επιλογή τύπου αρχείου (radiobutton), ο χρήστης κάνει click στο button «Αρχείο Προς Έλεγχο» και διενεργείται ανάγνωση του αρχείου γραμμή - γραμμή. Μετά την ολοκλήρωση του ελέγχου, παράγεται αρχείο «όνομα_αρχείου_poloutpout_ημερομηνία_ώρα.txt» με όλες τις διαπιστώσεις, που αποθηκεύεται στον κατάλογο από όπου επιλέχτηκε το αρχείο. Επισημαίνεται ότι το όνομα του τελικού υποβληθέντος αρχείου πρέπει να είναι σύμφωνο με την ονοματολογία των προδιαγραφών του εκάστοτε αρχείου.");
		textPaneDescription.setForeground(new Color(0, 0, 204));
		textPaneDescription.setBackground(UIManager.getColor("Button.background"));
		textPaneDescription.setEditable(false);
		textPaneDescription.setBorder(new LineBorder(Color.BLACK));
		frmValidate.getContentPane().add(textPaneDescription, "cell 0 0 3 1,grow");
		jr_11a.setSelected(true);
		jr_11a.setHorizontalAlignment(SwingConstants.LEFT);
		frmValidate.getContentPane().add(jr_11a, "cell 0 1,alignx left,aligny top");
		
		frmValidate.getContentPane().add(jr_11a11772021, "flowx,cell 0 2");
		
		// Keeps the ten type buttons mutually exclusive by hand rather than through a ButtonGroup.
		// Every branch sets all ten buttons explicitly. A new type button needs its own branch,
		// and a setSelected(false) line in every existing branch.
		class RadioButtonActionListener implements ActionListener {
			public void actionPerformed(ActionEvent event) {
				// See which button was selected.
				
				JRadioButton button = (JRadioButton) event.getSource();
				// For example, clicking jr_11e runs the third branch. It selects jr_11e and clears
				// the other nine, including a button that was selected before.
				if (button == jr_11a) 
				{
					jr_11a.setSelected(true);jr_11d.setSelected(false);jr_11d2021.setSelected(false);jr_11e.setSelected(false);jr_11e2021.setSelected(false);jr_Telecomms.setSelected(false);jr_Electricity.setSelected(false);jr_Water_CSV.setSelected(false);jr_11a1177.setSelected(false);jr_11a11772021.setSelected(false);
				} 
				else if (button == jr_11d) 
				{
					jr_11a.setSelected(false);jr_11d.setSelected(true);jr_11d2021.setSelected(false);jr_11e.setSelected(false);jr_11e2021.setSelected(false);jr_Telecomms.setSelected(false);jr_Electricity.setSelected(false);jr_Water_CSV.setSelected(false);jr_11a1177.setSelected(false);jr_11a11772021.setSelected(false);
				} 
				else if (button == jr_11e) 
				{
					jr_11a.setSelected(false);jr_11d.setSelected(false);jr_11d2021.setSelected(false);jr_11e.setSelected(true);jr_11e2021.setSelected(false);jr_Telecomms.setSelected(false);jr_Electricity.setSelected(false);jr_Water_CSV.setSelected(false);jr_11a1177.setSelected(false);jr_11a11772021.setSelected(false);
				}
				else if (button == jr_Telecomms) 
				{
					jr_11a.setSelected(false);jr_11d.setSelected(false);jr_11d2021.setSelected(false);jr_11e.setSelected(false);jr_11e2021.setSelected(false);jr_Telecomms.setSelected(true);jr_Electricity.setSelected(false);jr_Water_CSV.setSelected(false);jr_11a1177.setSelected(false);jr_11a11772021.setSelected(false);
				}
				else if (button == jr_Electricity) 
				{
					jr_11a.setSelected(false);jr_11d.setSelected(false);jr_11d2021.setSelected(false);jr_11e.setSelected(false);jr_11e2021.setSelected(false);jr_Telecomms.setSelected(false);jr_Electricity.setSelected(true);jr_Water_CSV.setSelected(false);jr_11a1177.setSelected(false);jr_11a11772021.setSelected(false);
				}
				else if (button == jr_Water_CSV) 
				{
					jr_11a.setSelected(false);jr_11d.setSelected(false);jr_11d2021.setSelected(false);jr_11e.setSelected(false);jr_11e2021.setSelected(false);jr_Telecomms.setSelected(false);jr_Electricity.setSelected(false);jr_Water_CSV.setSelected(true);jr_11a1177.setSelected(false);jr_11a11772021.setSelected(false);
				}
				else if (button == jr_11a1177) 
				{
					jr_11a.setSelected(false);jr_11d.setSelected(false);jr_11d2021.setSelected(false);jr_11e.setSelected(false);jr_11e2021.setSelected(false);jr_Telecomms.setSelected(false);jr_Electricity.setSelected(false);jr_Water_CSV.setSelected(false);jr_11a1177.setSelected(true);jr_11a11772021.setSelected(false);
				}
				else if (button == jr_11a11772021) 
				{
					jr_11a.setSelected(false);jr_11d.setSelected(false);jr_11d2021.setSelected(false);jr_11e.setSelected(false);jr_11e2021.setSelected(false);jr_Telecomms.setSelected(false);jr_Electricity.setSelected(false);jr_Water_CSV.setSelected(false);jr_11a1177.setSelected(false);jr_11a11772021.setSelected(true);
				}
				else if (button == jr_11d2021) 
				{
					jr_11a.setSelected(false);jr_11d.setSelected(false);jr_11d2021.setSelected(true);jr_11e.setSelected(false);jr_11e2021.setSelected(false);jr_Telecomms.setSelected(false);jr_Electricity.setSelected(false);jr_Water_CSV.setSelected(false);jr_11a1177.setSelected(false);jr_11a11772021.setSelected(false);
				}
				else if (button == jr_11e2021) 
				{
					jr_11a.setSelected(false);jr_11d.setSelected(false);jr_11d2021.setSelected(false);jr_11e.setSelected(false);jr_11e2021.setSelected(true);jr_Telecomms.setSelected(false);jr_Electricity.setSelected(false);jr_Water_CSV.setSelected(false);jr_11a1177.setSelected(false);jr_11a11772021.setSelected(false);
				}
				
			}
			
		}
		
		// Create your own listener.
	    RadioButtonActionListener actionListener = new RadioButtonActionListener();

			//
			// Set the action listener for the radio buttons to our 
			// RadioButtonActionListener.
			//
			frmValidate.getContentPane().add(jr_11d2021, "cell 1 2");
			// Each button is added to its layout cell and wired to the shared listener. jr_11a and
			// jr_11a11772021 are wired further down, so all ten buttons end up registered.
			jr_11d2021.addActionListener(actionListener);
			frmValidate.getContentPane().add(jr_11e2021, "cell 2 2");
			jr_11e2021.addActionListener(actionListener);
			frmValidate.getContentPane().add(jr_11a1177, "cell 0 3");
			jr_11a1177.addActionListener(actionListener);
			frmValidate.getContentPane().add(jr_11d, "cell 1 3,alignx left,aligny top");
			jr_11d.addActionListener(actionListener);
			frmValidate.getContentPane().add(jr_11e, "cell 2 3,alignx left,aligny top");
			jr_11e.addActionListener(actionListener);
			frmValidate.getContentPane().add(jr_Telecomms, "cell 0 4,alignx left,aligny top");
		
			jr_Telecomms.addActionListener(actionListener);
			frmValidate.getContentPane().add(jr_Electricity, "cell 1 4,alignx left,aligny top");
			jr_Electricity.addActionListener(actionListener);
			frmValidate.getContentPane().add(jr_Water_CSV, "cell 2 4,alignx left,aligny top");
			jr_Water_CSV.addActionListener(actionListener);
			
			upload.setHorizontalAlignment(SwingConstants.LEFT);
			frmValidate.getContentPane().add(upload, "cell 0 5,alignx left,aligny top");
			jr_11a.addActionListener(actionListener);
			jr_11a11772021.addActionListener(actionListener);
			upload.setHorizontalAlignment(SwingConstants.LEFT);
			
			
			textPane.setBorder(new LineBorder(Color.BLACK));
			// The log spans all three columns and rows 6 to 7, and grows with the window.
			frmValidate.getContentPane().add(textPane, "flowx,cell 0 6 3 2,grow");
			frmValidate.getContentPane().add(lblVersion, "cell 0 8");
			lblStatus.setHorizontalAlignment(SwingConstants.CENTER);
			lblStatus.setFont(new Font("Tahoma", Font.BOLD, 12));
			
			frmValidate.getContentPane().add(lblStatus, "cell 1 8 2 1,alignx center,growy");
			
			progressBar.setStringPainted(true);
			
			frmValidate.getContentPane().add(progressBar, "cell 0 9 3 1,grow");
			
			// Each tick reads task and copies any non-null message to the status label. When task
			// reports completion, the timer stops and the default cursor is restored.
			timer = new Timer(ONE_SECOND, new ActionListener() {
	            public void actionPerformed(ActionEvent evt) {
	                String s = task.getMessage();
	                if (s != null) {
	    				
	                	 lblStatus.setText(s);
	                }
	                if (task.isDone()) {
	                    timer.stop();
	                    frmValidate.setCursor(null);
	                }
	            }
	        });	
			
	}

	/**
	 * Checks the subscriber tax ID together with the identity field for the telecom, electricity
	 * and water types. It adds at most one warning, and checks in this order: both fields empty,
	 * tax ID longer than nine characters after TrimAllSpaces, then the validator. The reported
	 * line number comes from the checkVariables lineCount, not from the lineCount argument. Unlike
	 * ValidateAFM, it raises no per-category iTotal counter.
	 */
	private void ValidateAFMAndIdentity(String sForeasAFM,String sIdentity,Integer lineCount,Integer j, checkVariables ch ) throws IOException, ClassNotFoundException {
		
		String ctry_ID="EL";
		
		if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM))&&
			AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sIdentity)))
		{
			ch.warningCount = ch.warningCount+ 1;
			ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Κενά πεδία : ΑΦΜ και Ταυτότητα" );
		}
		else  if (AppFunctions.TrimAllSpaces(sForeasAFM).length()>9)
		{
			ch.warningCount = ch.warningCount+ 1;	
			ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Ο ΑΦΜ συνδρομητή είναι μεγαλύτερος από 9 ψηφία : "+AppFunctions.TrimAllSpaces(sForeasAFM));				
		} 
		else	 
		{
			// The validator is called with the country code and the space-trimmed value. A return
			// value of 1 is the only result treated as valid.
			boolean bValidAFM = VatNumberValidator.checkVatNumber(ctry_ID,AppFunctions.TrimAllSpaces(sForeasAFM))==1;
			    
			 // An empty tax ID can still reach this point when the identity field is filled. The
			 // non-empty test means that case adds no warning.
			 if (bValidAFM == false && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)))
				{
					
					ch.warningCount = ch.warningCount+ 1;	
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη έγκυρος ΑΦΜ συνδρομητή : "+AppFunctions.TrimAllSpaces(sForeasAFM));	
						
				}
		 }
	} 
	
	/**
	 * Checks one tax ID in three tiers: empty, longer than nine characters, or rejected by the
	 * validator. Each failing tier raises warningCount once and also one of iTotalAFMKENO,
	 * iTotalAFM_lenght or iTotalAFM_Not_Valid. The message wording follows the type flags stored
	 * in checkVariables. j is a zero-based position shown as j+1, so j=2 prints the third holder.
	 * For the dividend types, j=-1 means the distributing company's tax ID.
	 */
	public static void ValidateAFM (String sForeasAFM,Integer lineCount,Integer j, checkVariables ch) throws IOException, ClassNotFoundException 
	{
	
		String ctry_ID="EL";

		if (AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)))
		{
				
			ch.warningCount = ch.warningCount + 1;	
			
			ch.iTotalAFMKENO=ch.iTotalAFMKENO+1;
			
			// The empty-field tier has wording only for the interest, loan and dividend flags. For
			// the telecom, electricity and water flags, the counters still rise but no message is
			// added to the list.
			if (ch.jr_11aValue || ch.jr_11a1177Value || ch.jr_11a11772021Value)
			{
				ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount) + " - Κενό Πεδίο : ΑΦΜ " + Integer.toString(j+1) + "ου δικαιούχου"  );
			}
			if (ch.jr_11eValue || ch.jr_11e2021Value)
			{
				ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount) + " - Κενό Πεδίο : ΑΦΜ " + Integer.toString(j+1) + "ου οφειλέτη"  );
			}
			if (ch.jr_11dValue || ch.jr_11d2021value)
					{
						if (j==-1)
						{
							ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Κενό Πεδίο : ΑΦΜ εταιρείας που διένειμε το μέρισμα");
						}
						else
						{
							ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Κενό Πεδίο : ΑΦΜ " + Integer.toString(j+1)+"ου δικαιούχου μερίσματος");
						}
					}
		}
		else if(AppFunctions.TrimAllSpaces(sForeasAFM).length()>9)
		{
			ch.warningCount = ch.warningCount+ 1;	
			
			ch.iTotalAFM_lenght=ch.iTotalAFM_lenght+1;
				if (ch.jr_11aValue || ch.jr_11a1177Value || ch.jr_11a11772021Value)
				{
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Ο ΑΦΜ " + Integer.toString(j+1) + "ου δικαιούχου είναι μεγαλύτερος από 9 ψηφία : "+AppFunctions.TrimAllSpaces(sForeasAFM)  );	
				}
				if (ch.jr_11eValue || ch.jr_11e2021Value)
				{
					ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Ο ΑΦΜ " + Integer.toString(j+1) + "ου οφειλέτη είναι μεγαλύτερος από 9 ψηφία : "+AppFunctions.TrimAllSpaces(sForeasAFM)  );	
				}
				if (ch.jr_11dValue || ch.jr_11d2021value)
					{
						if (j==-1)
						{
							ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Ο ΑΦΜ εταιρείας που διένειμε το μέρισμα είναι μεγαλύτερος από 9 ψηφία : "+AppFunctions.TrimAllSpaces(sForeasAFM)  );		
						}
						else
						{
							ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Ο ΑΦΜ " + Integer.toString(j+1)+"ου δικαιούχου μερίσματος είναι μεγαλύτερος από 9 ψηφία : "+AppFunctions.TrimAllSpaces(sForeasAFM)  );	
						}
					}
			// Only the length tier has a message for the telecom, electricity and water types. It
			// uses generic wording with no holder position.
			if (ch.jr_Water_CSVvalue || ch.jr_Telecommsvalue || ch.jr_Electricityvalue )
			{
				ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Ο ΑΦΜ είναι μεγαλύτερος από 9 ψηφία : "+AppFunctions.TrimAllSpaces(sForeasAFM)  );	

			}
		} 
		else
		{
			// Same validity rule as in ValidateAFMAndIdentity: only a result of 1 from the
			// validator counts as valid.
			boolean bValidAFM = VatNumberValidator.checkVatNumber(ctry_ID,AppFunctions.TrimAllSpaces(sForeasAFM))==1;
			    
			 if (bValidAFM == false && !AppFunctions.isNullOrEmpty(AppFunctions.TrimAllSpaces(sForeasAFM)))
				{
				 	ch.warningCount = ch.warningCount + 1;	
				 	
					ch.iTotalAFM_Not_Valid=ch.iTotalAFM_Not_Valid+1;
					
					if ((ch.jr_Water_CSVvalue || ch.jr_Telecommsvalue || ch.jr_Electricityvalue ))
					{
						ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη έγκυρος ΑΦΜ συνδρομητή : "+AppFunctions.TrimAllSpaces(sForeasAFM)  );	
					}
					
					if ((ch.jr_11aValue || ch.jr_11a1177Value || ch.jr_11a11772021Value ))
					{
						ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη έγκυρος ΑΦΜ " + Integer.toString(j+1) + "ου δικαιούχου : "+AppFunctions.TrimAllSpaces(sForeasAFM)  );	
					}
					if ((ch.isJr_11eValue() || ch.isJr_11e2021Value()))
					{
						ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη έγκυρος ΑΦΜ " + Integer.toString(j+1) + "ου οφειλέτη : "+AppFunctions.TrimAllSpaces(sForeasAFM)  );
					}
					if (ch.jr_11dValue || ch.isJr_11d2021value())
					{
						if (j==-1)
						{
							ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη έγκυρος ΑΦΜ εταιρείας που διένειμε το μέρισμα : "+AppFunctions.TrimAllSpaces(sForeasAFM)  );
						}
						else 
						{
							ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη έγκυρος ΑΦΜ " + Integer.toString(j+1)+"ου δικαιούχου μερίσματος : "+AppFunctions.TrimAllSpaces(sForeasAFM)  );
						}
					}
						
				}
			}
			
	    } 
	
	/**
	 * Runs on the event thread. It reads admin mode, lets the user pick a CSV file, resets the
	 * visible state, detects the charset and then starts the worker thread that does the actual
	 * check. The checkVariables created here only receives the resets at this level. The worker
	 * thread builds its own instance, and that instance feeds the report.
	 */
	protected void showSelectFileDialong() {
		
		checkVariables ch= new checkVariables();
		
		bAdmin=false; 
		
		// Any argument equal to ADMIN, ignoring case, turns on admin mode, wherever it appears in
		// the argument list.
		for (int i = 0; i <= argsPro.length - 1; i += 1) {
			if (argsPro[i].toUpperCase().contentEquals("ADMIN"))
			{
				bAdmin=true; 
			}	
		}
		
		JFileChooser fileChooser = new JFileChooser();
		

		ch.sChoise = ""; 
		fileChooser.setDialogTitle("Επιλέξτε αρχείο προς έλεγχο γραμμογράφησης");

		// The filter only pre-selects CSV files in the dialog. The user can still switch it off
		// and pick any file.
		FileFilter filter = new FileNameExtensionFilter("CSV FILES", "csv");

		if(dir!=null) {
			fileChooser.setCurrentDirectory(dir);
		}

		fileChooser.setFileFilter(filter);
		progressBar.setValue(0);
		// The dialog is modal, so this call blocks the event thread until the user approves or
		// cancels. Nothing after it runs on cancel.
		int response = fileChooser.showOpenDialog(fileChooser);
		
		if (response == JFileChooser.APPROVE_OPTION)
		{
			
			// Disabled so that a second run cannot start while this one's worker thread is still
			// reading.
			upload.setEnabled(false);
			
			
			ch.iTotalAFMKENO=0;
			ch.iTotalAFM_lenght=0;
			ch.iTotalAFM_Not_Valid=0;
			ch.iTotalStiles=0;
			ch.iTotalEidosTokou=0;
			ch.iTotalPoso=0;
			ch.iTotalYperPlithos=0;
			ch.iTotalEmptyName=0;
			ch.iTotalEmptyArPar=0;
			ch.iTotalEmptyPara=0;
			ch.iTotalEmptyDaneio=0;
			ch.iTotalValidOfeilte=0;
			ch.iTotalWrongEtos=0;
			ch.iTotalNotExcDikai=0;
			ch.iTotalDikaiAFMNrError=0;
			ch.iTotalDikaiAFMNrEmpty=0;
			ch.iTotalDikaiAFMDoubles=0;
			
			// Stored so that the next file chooser opens in the same directory.
			dir=fileChooser.getCurrentDirectory();
			
		
			lblStatus.setText("Starting...");
			
			ch.warningCount=0;
			
			ch.sChoise=null;
			ch.WarningRecList.clear();
			
			// Selecting everything and replacing it with an empty string empties the log before
			// the new run writes to it.
			textPane.selectAll();
			textPane.replaceSelection("");

			
			addColoredText(textPane,"START\n",Color.BLACK);
			addColoredText(textPane,"ΑΠΟΤΕΛΕΣΜΑΤΑ ΣΕ ΤΧΤ ΑΡΧΕΙΟ ΣΤΟΝ ΚΑΤΑΛΟΓΟ ΕΠΙΛΟΓΗΣ CSV ΑΡΧΕΙΟΥ :\n",Color.BLACK);
			
			    File selectedFile = fileChooser.getSelectedFile();

			    // Candidate encodings that CharsetDetector tries on the selected file. The null
			    // check below shows that detectCharset returns null when it accepts none of them.
			    String[] charsetsToBeTested = { "UTF-8", "windows-1253","ISO-8859-7", "UTF-8-BOM" };
			    
			    CharsetDetector cd = new CharsetDetector();
			    
			    Charset charset = cd.detectCharset(selectedFile, charsetsToBeTested, cd);
			    
			    // With no usable charset, the run stops here. No worker thread or report is
			    // created, and the upload button is enabled again at once.
			    if (charset == null) {
			    	addColoredText(textPane,"Παρακαλώ ελέγξε την κωδικοποίηση γλώσσας του αρχείου. \n",Color.RED);
			    	upload.setEnabled(true);
			    }	
			    else
			    {

			    // The reading and parsing run on this separate thread so the window keeps
			    // repainting during long files. The thread updates labels, the progress bar and
			    // the log directly.
			    new Thread(){
			    	
			    	
			        public void run(){
			        	
			        	// A fresh instance for each run, so counters, lists and flags from an
			        	// earlier file cannot leak into this report.
			        	checkVariables ch= new checkVariables();
			        	    
			        	ch.lineCount=0;		
			        	 ch.iEtos=null;
				         ch.Number_Amount=null;
				         ch.Ypoxreoi = null;
				         
				         ch.Nr_Daneio = null;
				         
				         ch.iCountAFM=null;
				         ch.arr_Dik_afm.clear();
				         ch.arr_AFM.clear();
				         ch.arr_AFM_NAMES.clear();

				         ch.bFindAfm=false;

				         ch.iTotalAFMKENO=0;
				         ch.iTotalAFM_lenght=0;
				         ch.iTotalAFM_Not_Valid=0;
				         ch.iTotalStiles=0;
				         ch.iTotalEidosTokou=0;
				         ch.iTotalPoso=0;
				         ch.iTotalYperPlithos=0;
				         
				         ch.iTotalEmptyName=0;
				         ch.iTotalEmptyArPar=0;
				         ch.iTotalEmptyPara=0;
				         ch.iTotalEmptyDaneio=0;
				         
				         ch.iTotalValidOfeilte=0;
				         ch.iTotalWrongEtos=0;
				         
				         ch.iTotalNotExcDikai=0;
				         ch.iTotalDikaiAFMNrError=0;
				         ch.iTotalDikaiAFMNrEmpty=0;
				         ch.iTotalDikaiAFMDoubles=0;
				         
				         
				         ch.warningCount=0;
				         
				         ch.WarningRecList = new ArrayList<String>();
				         // The radio selection is copied into checkVariables once, at the start.
				         // ValidateAFM and the parsers read these copies. The read loop below
				         // re-reads isSelected for each record.
				         ch.jr_11aValue=jr_11a.isSelected();
				         ch.jr_11a1177Value=jr_11a1177.isSelected();
				         ch.jr_11a11772021Value=jr_11a11772021.isSelected();
				         ch.jr_11dValue=jr_11d.isSelected();
				         ch.jr_11d2021value=jr_11d2021.isSelected();
				         ch.jr_11eValue=jr_11e.isSelected();
				         ch.jr_11e2021Value=jr_11e2021.isSelected();
				         ch.jr_Telecommsvalue=jr_Telecomms.isSelected();
				         ch.jr_Electricityvalue=jr_Electricity.isSelected();
				         ch.jr_Water_CSVvalue=jr_Water_CSV.isSelected();
			        	
			        	// Stays -1 if counting throws. In that case the progress bar maximum
			        	// becomes -1, and the report's admin line shows -1.
			        	int icountLines=0;
			        	
						try {
							lblStatus.setText("Counting lines....");
							
							// countLines counts LF bytes, not CSV records. A file whose last line
							// has no trailing newline reports one fewer line than the records
							// actually read.
							icountLines=countLines(selectedFile);
						} catch (IOException e1) {
							
							e1.printStackTrace();
							icountLines=-1;
							
						}
			        	
						InputStreamReader ins=null;
						
			        	try {
			        		
			        		// The reader uses the detected charset so that Greek text decodes
			        		// correctly. The finally block below closes it whether reading
			        		// succeeds or fails.
			        		ins = new InputStreamReader(new FileInputStream(selectedFile),charset);					
			        		
			        		progressBar.setMaximum(icountLines);
							
							try {
								// Uses the default CSV format with ';' as the delimiter and
								// quoting switched off. Quote characters stay in the data as
								// ordinary text, and every ';' starts a new field.
								Iterable<CSVRecord> records = CSVFormat.DEFAULT.withDelimiter(';').withQuote(null).parse(ins);
									
								while(records.iterator().hasNext()) 
								{
									// Record number, starting at 1, used in every warning message.
									// It counts parsed records, not physical lines.
									ch.lineCount = ch.lineCount + 1 ;
									
									// Per-record state is reset before each record, so a parser
									// sees only what belongs to the current line.
									ch.Ypoxreoi = null;    
									
									ch.bCheckAfm=false;
									ch.bCheckNames=false;
									ch.bsizeError=false;								
									 
									ch.iCountAFM=0;
									
									ch.arr_Dik_afm.clear();
									
									ch.arr_AFM.clear();
									          			   			
				        			ch.arr_AFM_NAMES.clear();
				        								      
									// On large files, periodically update the progress label and bar and sleep 0.10 second
									if(ch.lineCount>20000)
									{
										
										 BigDecimal bg1 = new BigDecimal(ch.lineCount);
			        			          
										 BigDecimal bg2 = new BigDecimal(20000);
										 
										 BigDecimal bg3 = bg1.divide(bg2, 10, RoundingMode.CEILING);
										 
			                               BigInteger INTEGER = bg3.abs().toBigInteger();
			                               
			                               //subtract to get the decimal part
			                               int decimals = 10;
			                              
			                               BigInteger DECIMAL = bg3.subtract(new BigDecimal(INTEGER)) .multiply(new BigDecimal(10).pow(decimals)).toBigInteger();
			                              
			                               
			                               if (DECIMAL.equals(BigInteger.ZERO) && INTEGER.intValue()>1)
			        			          {
			                            	   // Each update costs 100 ms. For example, a
			                            	   // 100000-record file updates at 40000, 60000, 80000
			                            	   // and 100000, adding about 0.4 seconds in total.
			                            	   Thread.sleep(100);//milliseconds
										 	   lblStatus.setText(Integer.toString(ch.lineCount)+"/"+icountLines + "  ");
											   progressBar.setValue(ch.lineCount);
											   lblStatus.repaint();
			        			          }
									}
				        			
									CSVRecord record = records.iterator().next(); 
									
									
									
									// Each type branch checks the selected button directly. On the
									// first record it stores that button's label in sChoise and
									// echoes it to the log, and the report header later uses
									// sChoise. Records with too few fields are counted in
									// iTotalStiles and skip the parser. Records with extra fields
									// are accepted.
									if (jr_11a11772021.isSelected())
									{
										
										if (ch.sChoise==null)
										{
										  ch.sChoise = jr_11a11772021.getText();
										  addColoredText(textPane,ch.sChoise+"\n",Color.BLACK);
										  
										}
										
										// Requires at least 14 fields. For example, a 13-field
										// record gets the column-count warning, sets bsizeError,
										// and is not passed to parse11772021.
										if  (record.size() < 14) 
										 {
												 ch.warningCount = ch.warningCount+ 1;	
												 ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτός Αριθμός Στηλών" );
												 
												 ch.bsizeError=true;
												 ch.iTotalStiles=ch.iTotalStiles+1;
										 }	 
										
										else
										{
										 	parse11772021.parse11772021Line(record,ch);	
										}
										 
										
										
									}
									
									if (jr_11a1177.isSelected())
									{
										
										if (ch.sChoise==null)
										{
										  ch.sChoise = jr_11a1177.getText();
										  addColoredText(textPane,ch.sChoise+"\n",Color.BLACK);
										  
										}
										
										// Requires at least 13 fields before parse1177 sees the
										// record.
										if  (record.size() < 13) 
										 {
												 ch.warningCount = ch.warningCount+ 1;	
												 ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτός Αριθμός Στηλών" );
												 
												 ch.bsizeError=true;
												 ch.iTotalStiles=ch.iTotalStiles+1;
										 }	 
										
										else
										{
										 	parse1177.parse1177Line(record,ch);	
										}
									}
									
									if (jr_11a.isSelected())
									{	
										if (ch.sChoise==null)
										{
										  ch.sChoise = jr_11a.getText();
										  addColoredText(textPane,ch.sChoise+"\n",Color.BLACK);
										  
										}
										
										// Requires at least 12 fields before parse1033 sees the
										// record.
										if  (record.size() < 12) 
										 {
												 ch.warningCount = ch.warningCount+ 1;	
												 ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτός Αριθμός Στηλών" );
												 
												 ch.bsizeError=true;
												 ch.iTotalStiles=ch.iTotalStiles+1;
										 }	 
										
										else
										{
										 	parse1033.parse1033Line(record,ch);	
										}
										
									}
									
									if (jr_11e.isSelected())
									{
										if (ch.sChoise==null)
										{
										  ch.sChoise = jr_11e.getText();
										  addColoredText(textPane,ch.sChoise+"\n",Color.BLACK);
										  
										}
										
										// Requires at least 10 fields before parse11e sees the
										// record.
										if  (record.size() < 10) 
										 {
												 ch.warningCount = ch.warningCount+ 1;	
												 ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτός Αριθμός Στηλών" );
												 
												 ch.bsizeError=true;
												 ch.iTotalStiles=ch.iTotalStiles+1;
										 }	 
										
										else
										{
											parse11e.parse11eLine(record,ch);	
										}
										
										
									}
									
									if (jr_11e2021.isSelected())
									{
										if (ch.sChoise==null)
										{
										  ch.sChoise = jr_11e2021.getText();
										  addColoredText(textPane,ch.sChoise+"\n",Color.BLACK);
										  
										}
										
										// Requires at least 10 fields before parse11e2021 sees the
										// record.
										if  (record.size() < 10) 
										 {
												 ch.warningCount = ch.warningCount+ 1;	
												 ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτός Αριθμός Στηλών" );
												 
												 ch.bsizeError=true;
												 ch.iTotalStiles=ch.iTotalStiles+1;
										 }	 
										
										else
										{
											parse11e2021.parse11e2021Line(record,ch);	
										}
										
										
									}
									
									if (jr_11d.isSelected())
									{
										if (ch.sChoise==null)
										{
										  ch.sChoise = jr_11d.getText();
										  addColoredText(textPane,ch.sChoise+"\n",Color.BLACK);
										  
										}
										
										// Requires at least 10 fields. This branch and the 2021
										// dividend branch leave bsizeError false on a short
										// record.
										if  (record.size() < 10) 
										 {
												 ch.warningCount = ch.warningCount+ 1;	
												 ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτός Αριθμός Στηλών" );
												 
												 ch.iTotalStiles=ch.iTotalStiles+1;
										 }	 
										
										else
										{
											parse11d.parse11dLine(record,ch);	
										}
										
										
									}
									
									if (jr_11d2021.isSelected())
									{
										if (ch.sChoise==null)
										{
										  ch.sChoise = jr_11d2021.getText();
										  addColoredText(textPane,ch.sChoise+"\n",Color.BLACK);
										  
										}
										
										// Requires at least 12 fields before parse11d2021 sees the
										// record.
										if  (record.size() < 12) 
										 {
												 ch.warningCount = ch.warningCount+ 1;	
												 ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτός Αριθμός Στηλών" );
												 
												 ch.iTotalStiles=ch.iTotalStiles+1;
										 }	 
										
										else
										{
											parse11d2021.parse11d2021Line(record,ch);	
										}
										
										
									}
									
									// Telecom records are checked here rather than in a parser.
									// They must have exactly four fields: year, tax ID, identity
									// and amount.
									if (jr_Telecomms.isSelected())
									{	
										if (ch.sChoise==null)
										{
										  ch.sChoise = jr_Telecomms.getText();
										  addColoredText(textPane,ch.sChoise+"\n",Color.BLACK);
										  
										}
										
										if  (record.size() != 4) 
										{
												 ch.warningCount = ch.warningCount+ 1;	
												 ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτός Αριθμός Στηλών" );
												 
												 ch.iTotalStiles=ch.iTotalStiles+1;
										}	 
										
										else
										{
											try
											{
												// The year is rejected if it is above the current
												// calendar year or is not four digits long. For
												// example, 99 fails the length check. Any parse
												// failure falls into the catch below, which records
												// the raw text and leaves iEtos null.
												ch.iEtos = Integer.parseInt(record.get(0));
												
												int yearcur = Calendar.getInstance().get(Calendar.YEAR);
												
												if (ch.iEtos>yearcur || String.valueOf(ch.iEtos).length()!=4)
												{
													ch.warningCount = ch.warningCount+ 1;	
													ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτό Έτος :"+ch.iEtos.toString());
													ch.iTotalWrongEtos=ch.iTotalWrongEtos+1;
												}
											} 
											catch (Exception e) 
											{  
												ch.warningCount = ch.warningCount+ 1;	
												ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτό Έτος :"+record.get(0));
												ch.iEtos = null;
												ch.iTotalWrongEtos=ch.iTotalWrongEtos+1;
											}
											
											try {
												// The year check is wrapped in its own try, so a bad
												// year does not stop the tax-ID and amount checks.
												// The 1 passed as j is not read by
												// ValidateAFMAndIdentity.
												ValidateAFMAndIdentity(record.get(1),record.get(2),ch.lineCount,1,ch);
												// Set once the check has run, whether or not it
												// added warnings.
												ch.bCheckAfm=true;
											} catch (ClassNotFoundException e) {
												
												e.printStackTrace();
												addColoredText(textPane,e.toString()+"\n",Color.RED);
											}
																						
											try {
												 
												// Any exception from the conversion counts as one
												// invalid amount. The value is kept in Number_Amount
												// only when it converts.
												ch.Number_Amount = AppFunctions.StringToNumber(record.get(3));
												
											} 
											catch (Exception e) 
											{ 
												ch.warningCount = ch.warningCount+ 1;	
												ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτό Ποσό :"+record.get(3));
												ch.iTotalPoso=ch.iTotalPoso+1;
											
											}	
											
										}	
									}
									
									// Electricity and water share one branch and need exactly six
									// fields. Index 0 is the year, 1 and 2 are the tax ID and
									// identity, and 4 and 5 are amounts. Index 3 is not examined
									// here.
									if (jr_Electricity.isSelected()|| jr_Water_CSV.isSelected())
									{	
										if (ch.sChoise==null)
										{
											if (jr_Electricity.isSelected())
											{
												ch.sChoise = jr_Electricity.getText();
											}
											else
											{
												ch.sChoise = jr_Water_CSV.getText();
											}
											addColoredText(textPane,ch.sChoise+"\n",Color.BLACK);
										  
										}
										
										if  (record.size() != 6) 
										{
												 ch.warningCount = ch.warningCount+ 1;	
												 ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτός Αριθμός Στηλών" );
												 
												 ch.iTotalStiles=ch.iTotalStiles+1;
										}	 
										else		
										{
											try
										{
										
											ch.iEtos = Integer.parseInt(record.get(0));
											
											int yearcur = Calendar.getInstance().get(Calendar.YEAR);
											
											if (ch.iEtos>yearcur || String.valueOf(ch.iEtos).length()!=4)
											{
												ch.warningCount = ch.warningCount+ 1;	
												ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτό Έτος :"+ch.iEtos.toString());
												ch.iTotalWrongEtos=ch.iTotalWrongEtos+1;
											}
										} 
										catch (Exception e) 
										{  
											ch.warningCount = ch.warningCount+ 1;	
											ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτό Έτος :"+record.get(0));
											ch.iEtos = null;
											ch.iTotalWrongEtos=ch.iTotalWrongEtos+1;
										}
										
										try {
											ValidateAFMAndIdentity(record.get(1),record.get(2),ch.lineCount,1,ch);
											ch.bCheckAfm=true;
										} catch (ClassNotFoundException e) {
											e.printStackTrace();
											addColoredText(textPane,e.toString()+"\n",Color.RED);
										}
			
										
										try {
											 
											// Both amount columns are converted into Number_Amount
											// in turn, so after a clean record it holds the value
											// from index 5.
											ch.Number_Amount = AppFunctions.StringToNumber(record.get(4));
											
										} 
										catch (Exception e) 
										{ 
										
											ch.warningCount = ch.warningCount+ 1;	
											ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτό Ποσό : "+record.get(4));
											ch.iTotalPoso=ch.iTotalPoso+1;
										
										}	
										
										 try {
											 
											// Only ArithmeticException is caught here. Any other
											// exception from this conversion leaves the record
											// loop and reaches the general catch below, which ends
											// the check and writes a partial report.
											ch.Number_Amount = AppFunctions.StringToNumber(record.get(5));
											
										 } 
										 catch (ArithmeticException e) 
										 {  
											ch.warningCount = ch.warningCount+ 1;	
											ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Μη Αποδεκτό Ποσό : "+record.get(5));
											ch.iTotalPoso=ch.iTotalPoso+1;
										}
											
										}	
									}
									
							}
								
								// The bar is set to the full counted total at the end, even when
								// no intermediate updates happened.
								progressBar.setValue(icountLines);
								DefaultCaret caret = (DefaultCaret)textPane.getCaret();
								caret.setUpdatePolicy(8);
								lblStatus.setText("End of file  ");
								// Normal completion. The number of records read is passed as the
								// count for the report.
								CreateOutputFile(selectedFile,ch.lineCount,null,ch);
						
								
							} 
							catch (IOException e) 
							{
								
								e.printStackTrace();
								
								addColoredText(textPane,"ΣΦΑΛΜΑ : "+ e.toString()+"\n",Color.RED);
								addColoredText(textPane,"Διαπιστώσεις έως γραμμή : "+ ch.lineCount +"\n",Color.RED);
													
								ch.warningCount = ch.warningCount+ 1;	
																
								ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - IOException : " + e.toString());
				
								lblStatus.setText("IOException  ");
								
								try {
									
									CreateOutputFile(selectedFile,icountLines,"ΠΡΟΣΟΧΗ!!! Ο έλεγχος του αρχείου δεν ολοκληρώθηκε, παρακαλώ όπως ελέγξετε τις διαπιστώσεις. Java Exception : " + e.toString(),ch);
								} catch (IOException e1) {
									 
									e1.printStackTrace();
								}
							}
							catch (Exception e) 
							{
								System.out.println(ch.lineCount);
								e.printStackTrace();
								addColoredText(textPane,"ΣΦΑΛΜΑ : "+ e.toString()+"\n",Color.RED);
								addColoredText(textPane,"Διαπιστώσεις έως γραμμή : "+ ch.lineCount +"\n",Color.RED);
													
								ch.warningCount = ch.warningCount+ 1;	
																
								ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - Exception : " + e.toString());
				
								lblStatus.setText("Exception  ");
								
								try {
									
									CreateOutputFile(selectedFile,icountLines,"ΠΡΟΣΟΧΗ!!! Ο έλεγχος του αρχείου δεν ολοκληρώθηκε, παρακαλώ όπως ελέγξετε τις διαπιστώσεις. Java Exception : " + e.toString(),ch);
								} catch (IOException e1) {
									 
									e1.printStackTrace();
								}
								
							}
				
						} catch (FileNotFoundException e) {
							
							e.printStackTrace();
							addColoredText(textPane,"ΣΦΑΛΜΑ : "+ e.toString()+"\n",Color.RED);
							
							ch.warningCount = ch.warningCount+ 1;	
							
							ch.WarningRecList.add(Integer.toString(ch.warningCount) + " - Γραμμή : " +  Integer.toString(ch.lineCount)+ " - FileNotFoundException : " + e.toString());
			
							lblStatus.setText("FileNotFoundException  ");
							
							try {
				        	   
								CreateOutputFile(selectedFile,icountLines,"Δημιουργήθηκε σφάλμα σχετικά με την ανεύρεση του αρχείου java exception :"+e.toString(),ch);
							} catch (IOException e1) {
				        		   
								e1.printStackTrace();
							}
							
								
			        	}
			        	finally {
			        		// Closes the reader on every path. A failure while closing is only
			        		// printed.
			        		try {
			        			if (ins!=null)
			        			{
			        				ins.close();
			        			}
			        		} catch (IOException e) {
			        			e.printStackTrace();
			        		}
			        	}
			        					        	
			        	
			        }
			     }.start();
			    }
				    
			 	}
		
		}
	 
	/**
	 * Appends text in the given colour at the end of the log and moves the caret there, so the
	 * pane scrolls to the newest line. It is called from both the event thread and the worker
	 * thread. Each call also resizes the pane to textBoxSize's width and adds rowHeight pixels to
	 * its height.
	 */
	public void addColoredText(JTextPane pane, String text, Color color) 
	{
		 
        StyledDocument doc = pane.getStyledDocument();
        pane.setSize(textBoxSize.width, pane.getHeight() + rowHeight);

        Style style = pane.addStyle("Color Style", null);
        StyleConstants.setForeground(style, color);
        
        

        try 
        {
        	// Inserting at the document's current length always appends. This means the order of
        	// the calls is the order the lines appear in.
        	doc.insertString(doc.getLength(), text, style);
        	int pos = pane.getDocument().getLength();
        	pane.setCaretPosition(pos);
        	
        	
        }	
        catch (BadLocationException e) 
        {
            e.printStackTrace();
            System.out.println(e.toString());
        }
	}	
	
	/**
	 * Counts lines by running the external wc -l command on the file's absolute path, so it works
	 * only where wc is on the path. For output such as "  120 /data/x.csv", trimming and splitting
	 * on a space yields 120. With no output at all it returns -1.
	 */
	public static final int countLinesa(File file) throws IOException
    {
        ProcessBuilder builder = new ProcessBuilder("wc", "-l", file.getAbsolutePath());
        Process process = builder.start();

        // Get the input stream for the process
        InputStream in = process.getInputStream();
        // Wrap the process input stream in a buffered reader with a line number reader.
        LineNumberReader reader = new LineNumberReader(new InputStreamReader(in));

        String line = reader.readLine();
        if (line != null) {
            // If a line is present, split it into value and discard rest
            return Integer.parseInt(line.trim().split(" ")[0]); //each value is separed by space
        } else {
            return -1;
        }
    }
	
	/**
	 * Counts LF bytes in 8192-byte chunks, without decoding the text. This works for all the tried
	 * charsets, because each encodes a newline as the single byte 0x0A. For example, "a\nb\nc"
	 * gives 2, and a file that uses only CR line endings gives 0.
	 */
	public  int countLines(File file) throws IOException {

        FileInputStream fis = new FileInputStream(file);
        int BUFFER_SIZE =8192;// 8 * 1024
        byte[] buffer = new byte[BUFFER_SIZE];
        int lines = 0;
        int read; // to store the return of fis.read(buffer).
        while ((read = fis.read(buffer)) != -1) {
            for (int i = 0; i < read; i++) {
                // Count each LF byte as a line.
                if (buffer[i] == '\n') lines++;
            }
        }

        fis.close();
        return lines;
    }
	
	
	/**
	 * Writes the report next to the input file. It contains a header with the chosen type, the
	 * timestamp, an optional message, the record and warning totals, admin summary lines when
	 * bAdmin is set, and then every warning in the order it was added. The lineCount argument
	 * appears only in the admin line, and the header uses the checkVariables lineCount. On success
	 * or on a write error, it re-enables the upload button.
	 */
	public void CreateOutputFile(File file,int lineCount,String sMessage,checkVariables ch) throws IOException 
	{

		FileWriter writer=null;
		String OutputFileName=file.getPath();
		
		LocalDateTime now = LocalDateTime.now();
		// The file-name timestamp uses underscores instead of slashes and colons, so it is valid
		// in file names. The readable form with slashes and colons is used only inside the report.
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss");
		OutputFileName=OutputFileName+"_poloutput_"+dtf.format(now)+".txt";
		// The name is the full input path followed by the suffix. The two replaceLast calls then
		// rewrite the upper-case and then the lower-case csv extension inside that name.
		OutputFileName=AppFunctions.replaceLast(OutputFileName, ".CSV", ".csv");
		OutputFileName=AppFunctions.replaceLast(OutputFileName, ".csv", "csv");
		
		addColoredText(textPane,OutputFileName+"\n",Color.BLACK);
		
		    try {
		        // FileWriter creates the file, or overwrites it. The timestamp down to the second
		        // keeps separate runs from colliding unless they finish within the same second.
		        writer = new FileWriter(OutputFileName);
		        
		        // sChoise is the label of the type button recorded on the first record. It stays
		        // unset when the file had no records.
		        writer.write("Έλεγχος Γραμμογράφησης ΠΟΛ 1033 "+ch.sChoise+" "+OutputFileName  + System.lineSeparator());
		        dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
		        
		        writer.write(dtf.format(now) + System.lineSeparator());
		        // The message is present only for runs that ended through a caught exception. It
		        // marks the report as incomplete.
		        if (sMessage!=null) 
		        {
		        	writer.write(sMessage + System.lineSeparator());
		        }
		        writer.write("Ελεγμένες εγγραφές  : " + ch.lineCount + System.lineSeparator());
		        writer.write("Σύνολο Διαπιστώσεων : " + ch.warningCount + System.lineSeparator());
		        
		        // In admin mode, summary lines are semicolon-separated and each starts with the
		        // input path, so reports from many files can be combined as CSV. A category line
		        // is written only when its counter is above zero.
		        if (bAdmin)
		        {
			        writer.write(file.getPath() +";Σύνολο Ελεγμένων Εγγραφών : ;"+String.valueOf(lineCount) + ";Σύνολο Διαπιστώσεων: ;"+ch.warningCount + System.lineSeparator());
			        if (ch.iTotalAFMKENO>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Κενά ΑΦΜ;"+ch.iTotalAFMKENO.toString()+ System.lineSeparator());
			        }
			        
			        if (ch.iTotalAFM_lenght>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με ΑΦΜ με μέγεθος άνω των 9 χαρακτήρων;"+ch.iTotalAFM_lenght.toString()+ System.lineSeparator());
			        }
			        
			        if (ch.iTotalAFM_Not_Valid>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Μη Έγκυρο ΑΦΜ;"+ch.iTotalAFM_Not_Valid.toString()+ System.lineSeparator());
			        }
			        
			        if (ch.iTotalStiles>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Μη Έγκυρες Στήλες;"+ch.iTotalStiles.toString()+ System.lineSeparator());
			        }
			        
			        if (ch.iTotalEidosTokou>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Μη Έγκυρα Είδοι Τόκων;"+ch.iTotalEidosTokou.toString()+ System.lineSeparator());
			        }
	
			        if (ch.iTotalPoso>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Μη Έγκυρα Αριθμητικά Ποσά;"+ch.iTotalPoso.toString()+ System.lineSeparator());
			        } 
			        
			        if (ch.iTotalYperPlithos>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Υπερβολικού Αριθμό Πλήθους Δικαιούχων;"+ch.iTotalYperPlithos.toString()+ System.lineSeparator());
			        }
			        
			        if (ch.iTotalEmptyName>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Κενά Στο πεδίο Ονοματεπώνυμα/Επωνυμία ΝΠ;"+ch.iTotalEmptyName.toString()+ System.lineSeparator());
			        }
			        
			        if (ch.iTotalEmptyArPar>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Κενά Στο πεδίο Αριθμός Παραστατικού;"+ch.iTotalEmptyArPar.toString()+ System.lineSeparator());
			        }
			        
			        if (ch.iTotalEmptyPara>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Κενά Στο πεδίο Είδος Παραστατικού;"+ch.iTotalEmptyPara.toString()+ System.lineSeparator());
			        }
			        
			        if (ch.iTotalEmptyDaneio>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Μη Αποδεκτό Είδος Δανείου;"+ch.iTotalEmptyDaneio.toString()+ System.lineSeparator());
			        } 
			        
			        if (ch.iTotalValidOfeilte>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Μη Αποδεκτός Αριθμός Οφειλετών / Συνοφειλετών ;"+ch.iTotalValidOfeilte.toString()+ System.lineSeparator());
			        } 
			        
			        if (ch.iTotalWrongEtos>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Μη Αποδεκτό Έτος ;"+ch.iTotalWrongEtos.toString()+ System.lineSeparator());
			        } 
			        
			        // The wording of these holder-related lines depends on the radio buttons
			        // selected at write time. Only jr_11a and jr_11e have wording here, so other
			        // types write nothing for these counters.
			        if (ch.iTotalNotExcDikai>0)
			        {
			        	if (jr_11a.isSelected())
			        	{
			        		writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Μη ύπαρξη δικαιούχων ;"+ch.iTotalNotExcDikai.toString()+ System.lineSeparator());
			        	} 
			        	if (jr_11e.isSelected())
			        	{
			        		writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Μη ύπαρξη οφειλετών ;"+ch.iTotalNotExcDikai.toString()+ System.lineSeparator());
			        	} 
			        } 

			        if (ch.iTotalDikaiAFMNrError>0)
			        {
			        	if (jr_11a.isSelected())
			        	{
			        		writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Το πλήθος των δικαιούχων δεν είναι συμβατό με τα υπάρχοντα ΑΦΜ της γραμμής ;"+ch.iTotalDikaiAFMNrError.toString()+ System.lineSeparator());
			        	} 
			        	if (jr_11e.isSelected())
			        	{
			        		writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Το πλήθος των οφειλετών δεν είναι συμβατό με τα υπάρχοντα ΑΦΜ της γραμμής ;"+ch.iTotalDikaiAFMNrError.toString()+ System.lineSeparator());
			        	} 
			        } 
			        
			        if (ch.iTotalEmptyKodikos>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Κενό Πεδίο Πιστωτικό Ϊδρυμα  ;"+ch.iTotalEmptyKodikos.toString()+ System.lineSeparator());
			        } 
			        
			        if (ch.iTotalEmptyEidosTokon1177>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Κενό Πεδίο Είδος Τόκων  ;"+ch.iTotalEmptyEidosTokon1177.toString()+ System.lineSeparator());
			        } 
			        
			        if (ch.iTotalEmptyIBAN>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Κενό Πεδίο Αριθμός Λογαριασμού (IBAN) ;"+ch.iTotalEmptyIBAN.toString()+ System.lineSeparator());
			        } 
			        
			        if (ch.iTotalEmptyCurrency>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Κενό Πεδίο Νόμισμα ;"+ch.iTotalEmptyCurrency.toString()+ System.lineSeparator());
			        } 
			        
			        if (ch.iTotalDikaiAFMNrEmpty>0)
			        {
			        	if (jr_11a.isSelected())
			        	{
			        		writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Το σύνολο των δικαιούχων είναι κενό ενώ υφίσταται τουλάχιστον ένα ΑΦΜ ;"+ch.iTotalDikaiAFMNrEmpty.toString()+ System.lineSeparator());
			        	} 
			        	if (jr_11e.isSelected())
			        	{
			        		writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Το σύνολο των οφειλετών είναι κενό ενώ υφίσταται τουλάχιστον ένα ΑΦΜ ;"+ch.iTotalDikaiAFMNrEmpty.toString()+ System.lineSeparator());
			        	} 
			        } 
			        
			        if (ch.iTotalDikaiAFMDoubles>0)
			        {
			        	writer.write(file.getPath() +";;;;;Ανάλυση Διαπίστωσης;Συνολικός Αριθμός με Ανεβρέθει ΑΦΜ παραπάνω απο 1 φορά με διαφορετικό Ονοματεπώνυμο/Επωνυμία;"+ch.iTotalDikaiAFMDoubles.toString()+ System.lineSeparator());
			        }        
			        
		        }
		        
				// Every collected warning is written, each with its running number and record
				// number.
				for (String str : ch.WarningRecList) {
					writer.write(str + System.lineSeparator());
				}
				
				writer.close();
					
		        // Marks the end in the log and re-enables the upload button, allowing the next
		        // run.
		        addColoredText(textPane,"END\n",Color.BLACK);
			 	upload.setEnabled(true);
				
		    } 
		    catch (IOException e) {
		        e.printStackTrace();
		        addColoredText(textPane,"ΣΦΑΛΜΑ : "+ e.toString()+"\n",Color.RED);
		        upload.setEnabled(true);
		    } 
			
		
	}//End CreateFile
	
		
	} //End CLass
