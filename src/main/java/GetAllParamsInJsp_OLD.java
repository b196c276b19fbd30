/*
 * Reads a fixed file into one string and prints, comma-separated and once each, the name between
 * "rep.get" and the next "()" after each "<%=JSPUtils": the piece ".x(rep.getName())%>" yields
 * "Name".
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetAllParamsInJsp_OLD {

	private static final String pattern = "<%=JSPUtils";
	/**
	 * Matched literally by contains, but as a regex by split, where the dot matches any one
	 * character.
	 */
	private static final String repStr = "rep.get";
	/**
	 * Parentheses are escaped because split takes a regex; this matches a literal "()".
	 */
	private static final String methodBracket = "\\(\\)";

	public static void main(String[] args) {
		BufferedReader br = null;

		try {

			StringBuilder builder = new StringBuilder();

			br = new BufferedReader(new FileReader(
					"E:\\Development\\workspace\\RnD\\src\\Check.txt"));
			String sCurrentLine = "";

			while ((sCurrentLine = br.readLine()) != null) {
				builder.append(sCurrentLine);
			}

			String input = builder.toString();

			System.out.println(input);

			String[] inputArr = input.split(pattern);

			int length = inputArr.length;

			List<String> list = new ArrayList<String>();

			for (int i = 0; i < length; i++) {
				// Piece 0 is the text before the first "<%=JSPUtils" and holds no param, nor does a
				// piece without "rep.get".
				if (i != 0 && inputArr[i].contains(repStr)) {
					// [1] is the text after the first "rep.get".
					String child = inputArr[i].split(repStr)[1];

					child.split(methodBracket);
					
					// A child that is exactly "()" splits to an empty array, and the resulting
					// throw escapes the IOException handler.
					child = child.split(methodBracket)[0];

					if (!list.contains(child)) {

						System.out.print(child + ",");
						list.add(child);
					}
				}

			}

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException ex) {
				ex.printStackTrace();

			}
		}
	}

}
