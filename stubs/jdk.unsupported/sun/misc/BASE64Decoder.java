/*
 * Stand-in for the JDK's old sun.misc.BASE64Decoder, which Java 17 no longer has. It holds only
 * what cryptography.GenerateKeyPair1 calls, its no-argument constructor, and is joined to the
 * module jdk.unsupported with --patch-module.
 */
package sun.misc;

/**
 * Unlike the JDK 8 class, it has no decodeBuffer methods and decodes nothing.
 */
public class BASE64Decoder {
}
