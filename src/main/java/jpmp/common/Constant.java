/*
 * Holds the library version and native library file names built from it, e.g. libjusbpmp-0.1.3.so
 * on Linux.
 */
package jpmp.common;

public class Constant {
    public static final String version = "0.1.3";
    public static final String shortLinuxLibname = "jusbpmp";
    public static final String fullLinuxLibname = "lib"+shortLinuxLibname+"-"+version+".so";
    public static final String shortWindowsLibname = "jusbpmp";
    public static final String fullWindowsLibname = shortWindowsLibname+".dll";
}
