/*
 * Holds the mutable state of one validation run: warning counters and the warning record list,
 * per-check totals, flags, and the current amount, year, choice and line values. Nothing here
 * computes anything. Other code reads and writes the fields directly, since every field is public,
 * or through the matching getter and setter pairs, which only return or assign. Counters start at
 * 0 and flags at false, so a fresh instance is a zeroed tally, while several Integer fields start
 * null and must be set before they are unboxed. No method synchronizes, so sharing one instance
 * across threads needs locking by the callers.
 */
package WelriNo.ValidP1033;

import java.util.ArrayList;

public class checkVariables {
	
	/**
	 * With no initializer this stays null until setWarningCount or a direct assignment gives it a
	 * value, so warningCount++ or any arithmetic before that throws NullPointerException.
	 */
	public  Integer warningCount;   //Total warnings on whole file
	/**
	 * The list starts empty and is the same instance that getWarningRecList hands out, so adds
	 * made through the getter land here; setWarningRecList swaps in the caller's list itself, not
	 * a copy.
	 */
	public  ArrayList<String>  WarningRecList= new ArrayList<String>();
	/**
	 * Each total is a boxed Integer, so an update such as iTotalEmptyIBAN++ unboxes, adds one and
	 * stores a new Integer object; compare two totals with equals or after unboxing, because == on
	 * Integer compares references and is only dependable within the cached range -128 to 127, e.g.
	 * two totals that both reached 200 can test unequal with ==.
	 */
	public Integer iTotalEmptyKodikos=0; 
	public Integer iTotalValidOfeilte=0;
	public Integer iTotalWrongEtos=0;
	public Integer iTotalNotExcDikai=0;
	public Integer iTotalDikaiAFMNrError=0;
	public Integer iTotalDikaiAFMNrEmpty=0;
	public Integer iTotalDikaiAFMDoubles=0;
	public Integer iTotalEmptyEidosTokon1177=0;
	public Integer iTotalEmptyIBAN=0;
	public Integer iTotalEmptyCurrency=0;
	
	
	/**
	 * Number_Amount, Ypoxreoi and iCountAFM start null rather than 0, so readers must check for
	 * null or set them first; Number_Amount is typed Number, so a reader picks intValue,
	 * doubleValue or another accessor to get the form it needs.
	 */
	public Number  Number_Amount=null;
	public Integer Ypoxreoi  =null;
	public Integer iCountAFM =null;
	/**
	 * Having no initializer, this field still defaults to false as the language gives every
	 * boolean field.
	 */
	public boolean bCheckAfm ;
	/**
	 * The three lists start empty and their setters store the passed reference, so a list handed
	 * to a setter and later changed by the caller changes here too.
	 */
	public ArrayList<String> arr_Dik_afm = new ArrayList<String>();
	public ArrayList<String> arr_AFM = new ArrayList<String>();
	public ArrayList<String> arr_AFM_NAMES = new ArrayList<String>();
	
	
	
	/********* SOREADATA *********/
	public boolean jr_11aValue = false;
	/**
	 * Like jr_11aValue, each jr_ flag starts false and changes only through its setter or direct
	 * assignment; nothing in this class keeps these flags mutually exclusive, so more than one can
	 * be true at the same time.
	 */
	public boolean jr_11a1177Value = false;
	public boolean jr_11a11772021Value = false;

	public boolean jr_11dValue = false;
	public boolean jr_11d2021value = false;
	public boolean jr_11eValue = false;
	public boolean jr_11e2021Value = false;

	public boolean bFindAfm=false;
	public boolean bCheckNames=false;
	
	//'Define Size Errors for FileBuffer
	public boolean bsizeError =false;
	
	//############### SOREADATA TOTALS AND FLAGS ###############
	public Integer iTotalAFMKENO=0;
	public Integer iTotalAFM_lenght=0;
	public Integer iTotalAFM_Not_Valid=0;
	public Integer iTotalStiles=0;
	public Integer iTotalEidosTokou=0;
	public Integer iTotalPoso=0;
	public Integer iTotalYperPlithos=0;
	public Integer iTotalEmptyName=0;
	public Integer iTotalEmptyArPar=0;
	public Integer iTotalEmptyPara=0;
	
	/**
	 * Starts at 0 like the totals, so lineCount++ works from the first record without a prior set.
	 */
	public Integer lineCount = 0;
	
	
	//############### WATERCOMM TOTALS AND FLAGS ###############
	public boolean jr_Water_CSVvalue = false;
	public boolean jr_Telecommsvalue = false;
	
	
	//############### KENTRHMATOTROFIA  FLAGS ###############
	public boolean jr_Electricityvalue = false;
	/**
	 * sChoise and iEtos have no initializer and so start null; reading iEtos into an int before it
	 * is set throws NullPointerException.
	 */
	public String sChoise;                         //Char 1st type selection
	public Integer iEtos;                          //Year Field
	
	
	//############### DANEISMOI TOTALS AND FLAGS ###############
	public Integer Nr_Daneio =null;
	public Integer iTotalEmptyDaneio = 0;   //Counter of Empty  Daneio Nr
	
	
	
	//Block for Geters Seters / / / / 
	
	public Integer getWarningCount() {
		return warningCount;
	}
	public void setWarningCount(Integer warningCount) {
		this.warningCount = warningCount;
	}
	public ArrayList<String> getWarningRecList() {
		return WarningRecList;
	}
	public void setWarningRecList(ArrayList<String> warningRecList) {
		// The field name differs from the parameter only in the case of its first letter, so the
		// plain assignment reaches the field without this.; the same holds in setNumber_Amount,
		// setYpoxreoi and setNr_Daneio.
		WarningRecList = warningRecList;
	}
	public Integer getiTotalEmptyKodikos() {
		return iTotalEmptyKodikos;
	}
	public void setiTotalEmptyKodikos(Integer iTotalEmptyKodikos) {
		// Setters assign whatever they receive, null included, with no range or sign check;
		// setting a total to null makes a later increment of it throw NullPointerException.
		this.iTotalEmptyKodikos = iTotalEmptyKodikos;
	}
	public Integer getiTotalValidOfeilte() {
		return iTotalValidOfeilte;
	}
	public void setiTotalValidOfeilte(Integer iTotalValidOfeilte) {
		this.iTotalValidOfeilte = iTotalValidOfeilte;
	}
	public Integer getiTotalWrongEtos() {
		return iTotalWrongEtos;
	}
	public void setiTotalWrongEtos(Integer iTotalWrongEtos) {
		this.iTotalWrongEtos = iTotalWrongEtos;
	}
	public Integer getiTotalNotExcDikai() {
		return iTotalNotExcDikai;
	}
	public void setiTotalNotExcDikai(Integer iTotalNotExcDikai) {
		this.iTotalNotExcDikai = iTotalNotExcDikai;
	}
	public Integer getiTotalDikaiAFMNrError() {
		return iTotalDikaiAFMNrError;
	}
	public void setiTotalDikaiAFMNrError(Integer iTotalDikaiAFMNrError) {
		this.iTotalDikaiAFMNrError = iTotalDikaiAFMNrError;
	}
	public Integer getiTotalDikaiAFMNrEmpty() {
		return iTotalDikaiAFMNrEmpty;
	}
	public void setiTotalDikaiAFMNrEmpty(Integer iTotalDikaiAFMNrEmpty) {
		this.iTotalDikaiAFMNrEmpty = iTotalDikaiAFMNrEmpty;
	}
	public Integer getiTotalDikaiAFMDoubles() {
		return iTotalDikaiAFMDoubles;
	}
	public void setiTotalDikaiAFMDoubles(Integer iTotalDikaiAFMDoubles) {
		this.iTotalDikaiAFMDoubles = iTotalDikaiAFMDoubles;
	}
	public Integer getiTotalEmptyEidosTokon1177() {
		return iTotalEmptyEidosTokon1177;
	}
	public void setiTotalEmptyEidosTokon1177(Integer iTotalEmptyEidosTokon1177) {
		this.iTotalEmptyEidosTokon1177 = iTotalEmptyEidosTokon1177;
	}
	public Integer getiTotalEmptyIBAN() {
		return iTotalEmptyIBAN;
	}
	public void setiTotalEmptyIBAN(Integer iTotalEmptyIBAN) {
		this.iTotalEmptyIBAN = iTotalEmptyIBAN;
	}
	public Integer getiTotalEmptyCurrency() {
		return iTotalEmptyCurrency;
	}
	public void setiTotalEmptyCurrency(Integer iTotalEmptyCurrency) {
		this.iTotalEmptyCurrency = iTotalEmptyCurrency;
	}
	public Number getNumber_Amount() {
		return Number_Amount;
	}
	public void setNumber_Amount(Number number_Amount) {
		Number_Amount = number_Amount;
	}
	public Integer getYpoxreoi() {
		return Ypoxreoi;
	}
	public void setYpoxreoi(Integer ypoxreoi) {
		Ypoxreoi = ypoxreoi;
	}
	public Integer getiCountAFM() {
		return iCountAFM;
	}
	public void setiCountAFM(Integer iCountAFM) {
		this.iCountAFM = iCountAFM;
	}
	public boolean isbCheckAfm() {
		return bCheckAfm;
	}
	public void setbCheckAfm(boolean bCheckAfm) {
		this.bCheckAfm = bCheckAfm;
	}
	/**
	 * Returns the live list rather than a copy, so callers that add or remove entries change this
	 * object's state directly.
	 */
	public ArrayList<String> getArr_Dik_afm() {
		return arr_Dik_afm;
	}
	public void setArr_Dik_afm(ArrayList<String> arr_Dik_afm) {
		this.arr_Dik_afm = arr_Dik_afm;
	}
	public ArrayList<String> getArr_AFM() {
		return arr_AFM;
	}
	public void setArr_AFM(ArrayList<String> arr_AFM) {
		this.arr_AFM = arr_AFM;
	}
	public ArrayList<String> getArr_AFM_NAMES() {
		return arr_AFM_NAMES;
	}
	public void setArr_AFM_NAMES(ArrayList<String> arr_AFM_NAMES) {
		this.arr_AFM_NAMES = arr_AFM_NAMES;
	}
	public boolean isJr_11aValue() {
		return jr_11aValue;
	}
	public void setJr_11aValue(boolean jr_11aValue) {
		this.jr_11aValue = jr_11aValue;
	}
	public boolean isJr_11a1177Value() {
		return jr_11a1177Value;
	}
	public void setJr_11a1177Value(boolean jr_11a1177Value) {
		this.jr_11a1177Value = jr_11a1177Value;
	}
	public boolean isJr_11a11772021Value() {
		return jr_11a11772021Value;
	}
	public void setJr_11a11772021Value(boolean jr_11a11772021Value) {
		this.jr_11a11772021Value = jr_11a11772021Value;
	}
	public boolean isJr_11dValue() {
		return jr_11dValue;
	}
	public void setJr_11dValue(boolean jr_11dValue) {
		this.jr_11dValue = jr_11dValue;
	}
	public boolean isJr_11d2021value() {
		return jr_11d2021value;
	}
	public void setJr_11d2021value(boolean jr_11d2021value) {
		this.jr_11d2021value = jr_11d2021value;
	}
	public boolean isJr_11eValue() {
		return jr_11eValue;
	}
	public void setJr_11eValue(boolean jr_11eValue) {
		this.jr_11eValue = jr_11eValue;
	}
	public boolean isJr_11e2021Value() {
		return jr_11e2021Value;
	}
	public void setJr_11e2021Value(boolean jr_11e2021Value) {
		this.jr_11e2021Value = jr_11e2021Value;
	}
	public boolean isbFindAfm() {
		return bFindAfm;
	}
	public void setbFindAfm(boolean bFindAfm) {
		this.bFindAfm = bFindAfm;
	}
	/**
	 * Getters return the stored Integer reference, so the result may be null only for fields that
	 * start null and have not been set, not for lineCount unless null was assigned to it.
	 */
	public Integer getLineCount() {
		return lineCount;
	}
	public void setLineCount(Integer lineCount) {
		this.lineCount = lineCount;
	}
	public boolean isbCheckNames() {
		return bCheckNames;
	}
	public void setbCheckNames(boolean bCheckNames) {
		this.bCheckNames = bCheckNames;
	}
	public boolean isBsizeError() {
		return bsizeError;
	}
	public void setBsizeError(boolean bsizeError) {
		this.bsizeError = bsizeError;
	}
	public Integer getiTotalAFMKENO() {
		return iTotalAFMKENO;
	}
	public void setiTotalAFMKENO(Integer iTotalAFMKENO) {
		this.iTotalAFMKENO = iTotalAFMKENO;
	}
	public Integer getiTotalAFM_lenght() {
		return iTotalAFM_lenght;
	}
	public void setiTotalAFM_lenght(Integer iTotalAFM_lenght) {
		this.iTotalAFM_lenght = iTotalAFM_lenght;
	}
	public Integer getiTotalAFM_Not_Valid() {
		return iTotalAFM_Not_Valid;
	}
	public void setiTotalAFM_Not_Valid(Integer iTotalAFM_Not_Valid) {
		this.iTotalAFM_Not_Valid = iTotalAFM_Not_Valid;
	}
	public Integer getiTotalStiles() {
		return iTotalStiles;
	}
	public void setiTotalStiles(Integer iTotalStiles) {
		this.iTotalStiles = iTotalStiles;
	}
	public Integer getiTotalEidosTokou() {
		return iTotalEidosTokou;
	}
	public void setiTotalEidosTokou(Integer iTotalEidosTokou) {
		this.iTotalEidosTokou = iTotalEidosTokou;
	}
	public Integer getiTotalPoso() {
		return iTotalPoso;
	}
	public void setiTotalPoso(Integer iTotalPoso) {
		this.iTotalPoso = iTotalPoso;
	}
	public Integer getiTotalYperPlithos() {
		return iTotalYperPlithos;
	}
	public void setiTotalYperPlithos(Integer iTotalYperPlithos) {
		this.iTotalYperPlithos = iTotalYperPlithos;
	}
	public Integer getiTotalEmptyName() {
		return iTotalEmptyName;
	}
	public void setiTotalEmptyName(Integer iTotalEmptyName) {
		this.iTotalEmptyName = iTotalEmptyName;
	}
	public Integer getiTotalEmptyArPar() {
		return iTotalEmptyArPar;
	}
	public void setiTotalEmptyArPar(Integer iTotalEmptyArPar) {
		this.iTotalEmptyArPar = iTotalEmptyArPar;
	}
	public Integer getiTotalEmptyPara() {
		return iTotalEmptyPara;
	}
	public void setiTotalEmptyPara(Integer iTotalEmptyPara) {
		this.iTotalEmptyPara = iTotalEmptyPara;
	}
	public boolean isJr_Water_CSVvalue() {
		return jr_Water_CSVvalue;
	}
	public void setJr_Water_CSVvalue(boolean jr_Water_CSVvalue) {
		this.jr_Water_CSVvalue = jr_Water_CSVvalue;
	}
	public boolean isJr_Telecommsvalue() {
		return jr_Telecommsvalue;
	}
	public void setJr_Telecommsvalue(boolean jr_Telecommsvalue) {
		this.jr_Telecommsvalue = jr_Telecommsvalue;
	}
	public boolean isJr_Electricityvalue() {
		return jr_Electricityvalue;
	}
	public void setJr_Electricityvalue(boolean jr_Electricityvalue) {
		this.jr_Electricityvalue = jr_Electricityvalue;
	}
	public String getsChoise() {
		return sChoise;
	}
	public void setsChoise(String sChoise) {
		this.sChoise = sChoise;
	}
	
	public Integer getiTotalEmptyDaneio() {
		return iTotalEmptyDaneio;
	}
	public void setiTotalEmptyDaneio(Integer iTotalEmptyDaneio) {
		this.iTotalEmptyDaneio = iTotalEmptyDaneio;
	}
	public Integer getiEtos() {
		return iEtos;
	}
	public void setiEtos(Integer iEtos) {
		this.iEtos = iEtos;
	}
	
	
	
	/**
	 * Returns null until setNr_Daneio or a direct assignment gives it a value, so unboxing the
	 * result into an int throws NullPointerException on a fresh instance.
	 */
	public Integer getNr_Daneio() {
		return Nr_Daneio;
	}
	public void setNr_Daneio(Integer nr_Daneio) {
		Nr_Daneio = nr_Daneio;
	}



}
