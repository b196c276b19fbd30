/*
 * Runs FolderSize.main against a Computer folder in the working directory, first absent and then
 * built as a small tree.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.contrib.java.lang.system.SystemOutRule;

public class FolderSizeTest {

	@Rule
	public final SystemOutRule out = new SystemOutRule().enableLog().muteForSuccessfulTests();

	@Test
	public void mainSumsTheFolderTreeAndRefusesAMissingOne() throws IOException {
		// Deleting the folder first means main meets a missing path, which must throw
		// IllegalArgumentException.
		FileUtils.deleteDirectory(new File("Computer"));
		assertThrows(IllegalArgumentException.class, () -> FolderSize.main(new String[0]));

		File phone = new File("Computer/GT-N7100/Phone");
		new File(phone, "DCIM").mkdirs();
		Files.write(new File(phone, "notes.txt").toPath(), new byte[5]);
		// A 5-byte file plus a 7-byte file one level deeper gives 12, so files in nested folders
		// are summed too.
		Files.write(new File(phone, "DCIM/photo.jpg").toPath(), new byte[7]);
		FolderSize.main(new String[0]);

		assertEquals("Folder Size: 12 bytes" + System.lineSeparator(), out.getLog());
	}
}
