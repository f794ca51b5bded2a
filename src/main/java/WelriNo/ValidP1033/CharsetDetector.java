package WelriNo.ValidP1033;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

public class CharsetDetector {

	//Η πρώτη κωδικοποίηση της λίστας που διαβάζει όλο το αρχείο χωρίς λάθος byte, αλλιώς null
	public Charset detectCharset(File f, String[] charsets, CharsetDetector detector) {
		for (String charsetName : charsets) {
			Charset charset;
			try {
				charset = Charset.forName(charsetName);
			} catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
				continue;
			}
			char[] buffer = new char[8192];
			try (Reader reader = new InputStreamReader(new FileInputStream(f), charset.newDecoder())) {
				while (reader.read(buffer) != -1) {
				}
				return charset;
			} catch (IOException e) {
				//Μη αποδεκτή κωδικοποίηση για το αρχείο
			}
		}
		return null;
	}
}
