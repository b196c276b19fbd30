/*
 * Writes a sample JSP to the fixed Check.txt path that both mains read, then checks their console
 * output: the file's lines joined without breaks, followed by a comma-terminated list.
 */
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.contrib.java.lang.system.SystemOutRule;

public class GetAllParamsInJspTest {

	private static final Path CHECK = Paths.get("E:\\Development\\workspace\\RnD\\src\\Check.txt");

	@Rule
	public final SystemOutRule out = new SystemOutRule().enableLog().muteForSuccessfulTests();

	@Test
	public void listsEachClosedStyleBodyOnce() throws IOException {
		Files.writeString(CHECK, "<html>\n<style>.a{color:red}</style><p>\n<style>.b{}</style><style>.a{color:red}</style>\n<style>open\n");

		GetAllParamsInJsp.main(new String[0]);

		// The .a body occurs twice but is listed once, in first-seen order, and the last style
		// tag, which is never closed, yields nothing.
		assertEquals("<html><style>.a{color:red}</style><p><style>.b{}</style><style>.a{color:red}</style><style>open"
				+ System.lineSeparator() + ".a{color:red},.b{},", out.getLog());
	}

	@Test
	public void oldListsTheParamOfEveryExpressionOnce() throws IOException {
		Files.writeString(CHECK, "<p><%=JSPUtils.escape(rep.getName())%></p>\n"
				+ "<%=JSPUtils.escape(rep.getAge())%><%=JSPUtils.escape(rep.getCity())%><%=JSPUtils.x(rep.getName())%>\n");

		GetAllParamsInJsp_OLD.main(new String[0]);

		// Each getter inside an expression contributes its name without the get prefix; getName
		// occurs twice and is listed once.
		assertEquals("<p><%=JSPUtils.escape(rep.getName())%></p><%=JSPUtils.escape(rep.getAge())%>"
				+ "<%=JSPUtils.escape(rep.getCity())%><%=JSPUtils.x(rep.getName())%>" + System.lineSeparator()
				+ "Name,Age,City,", out.getLog());
	}
}
