/**
 * Groups a record's id, email, password, salt, first and last names, and Status.
 */
class ConvertToXmlElementsRaw {

	private Long id;
	private String email;
	private String password;
	private String salt;
	private String firstname;
	private String lastname;
	private Status status;

}
