/*
 * Builds a BigDecimal from a double literal inside an otherwise empty main.
 */
package BigDecimal;

import java.math.BigDecimal;

public class TestBigDecimal {

	final static BigDecimal ZERO_BD = new BigDecimal(0);

	public static void main(String[] args) {

		BigDecimal bd = new BigDecimal(3810192118.39);

	}

}
