/**
 * Empty class whose parameterless main cannot be a JVM entry point.
 */
public class EmployeeSet {
	public EmployeeSet() {}
	
    public static void main()
    {
    }

}
