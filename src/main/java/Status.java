/**
 * Account status held by ConvertToXmlElementsRaw.
 */
enum Status {
}
