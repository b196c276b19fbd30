/**
 * Holds a single text value in one private String field.
 */
public class ConvertToXmlElements {

	private String text;

}
