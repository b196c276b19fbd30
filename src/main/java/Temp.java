/**
 * Prints 3, then compares a null Integer against -1.
 */
public class Temp {

	public static void main(String args[]) {

		int i = 3;
		System.out.println(i);

		Integer o = null;

		if (o > -1) {

			System.out.println("Ididot");
		}
	}
}
