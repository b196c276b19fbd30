/*
 * Loads a whole file into one String; bytes that are not valid UTF-8 make the read throw an
 * IOException.
 */
package WebServiceClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ReadFile {

	/**
	 * Returns the whole file's text, read as UTF-8.
	 */
	public static String readFile(String fileName) throws IOException {
		return Files.readString(Paths.get(fileName));
	}
}
