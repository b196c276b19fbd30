/*
 * Reads a fixed file into one string and prints, comma-separated and once each, the text between
 * each "<style>" and the next "</style>".
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class GetAllParamsInJsp {

	private static final String pattern = "<style>";
	private static final String repStr = "</style>";

	private static final String methodBracket = "";
	private static final boolean isTakeAsIsChildString = true;

	public static void main(String[] args) {
		BufferedReader br = null;

		try {

			StringBuilder builder = new StringBuilder();

			br = new BufferedReader(new FileReader("E:\\Development\\workspace\\RnD\\src\\Check.txt"));
			String sCurrentLine = "";

			while ((sCurrentLine = br.readLine()) != null) {
				// readLine strips line ends, so lines join directly and a tag split over two lines
				// still matches.
				builder.append(sCurrentLine);
			}

			String input = builder.toString();

			System.out.println(input);

			String[] inputArr = input.split(pattern);
			String child;

			int length = inputArr.length;

			List<String> list = new ArrayList<String>();

			for (int i = 0; i < length; i++) {
				String[] tm = null;
				try {
					// A piece that is exactly "</style>" splits to an empty array, so tm[0]
					// throws; the catch prints it and skips the piece.
					tm = inputArr[i].split(repStr);

					child = tm[0];
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				// A piece with no closing tag splits to itself and is dropped; this also drops the
				// text before the first "<style>".
				if (!child.equalsIgnoreCase(inputArr[i])) {
					if (!list.contains(child)) {
						System.out.print(child + ",");
						list.add(child);
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {

				if (br != null)
					br.close();
			} catch (Exception ex) {
				ex.printStackTrace();

			}
		}
	}

}
