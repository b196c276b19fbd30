/*
 * JUnit tests that check two regular expressions: one splits a disk-usage style line into a device
 * path and a mount path, the other accepts a password of 8 to 255 characters holding a digit, a
 * lowercase letter, an uppercase letter and one of @ # - _ ! ?. The password test feeds strings to
 * checkPattern, and the lifecycle methods only print their own names.
 */
package validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MatchPattern
{
   /**
    * Each lookahead scans the whole input on its own, so the required characters may come in any
    * order, and .{8,255} then bounds the length.
    */
   private static String PASSWORD_PATTERN =
           "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#\\-_!?]).{8,255})";
   
   @BeforeClass
   public static void oneTimeSetUp()
   {
      System.out.println("@BeforeClass - oneTimeSetUp");
   }

   @AfterClass
   public static void oneTimeTearDown()
   {
      System.out.println("@AfterClass - oneTimeTearDown");
   }

   @Before
   public void setUp()
   {
      System.out.println("@Before - setUp");
   }

   @After
   public void tearDown()
   {
      System.out.println("@After - tearDown");
   }
   
   @Test
   public void testUSBPattern()
   {
      // Group 1 takes the leading path up to the first space, [^%]+ skips the number columns up to
      // the percent sign, and group 2 takes the rest; the sample gives "/dev/usb1" and
      // "/media/usb1".
      Pattern command1Pattern =
         Pattern.compile("^(\\/[^ ]+)[^%]+%[ ]+(.+)$");
      
      String line = "/dev/usb1              7608160   5386784   2221376  71% /media/usb1";
      Matcher matcher = command1Pattern.matcher(line);
      if (matcher.matches())
      {
         String device = matcher.group(1);
         String rootPath = matcher.group(2);
         
         System.out.println(device + "::" + rootPath);
      }
   }
   
   @Test
   public void testPasswordPattern()
   {
      Assert.assertFalse(checkPattern(""));
      Assert.assertFalse(checkPattern("lumencore"));
      Assert.assertFalse(checkPattern("lumencore@"));
      Assert.assertFalse(checkPattern("lumencore@22"));
      Assert.assertFalse(checkPattern("lumencore222"));
      Assert.assertFalse(checkPattern("lumencore-222"));
      Assert.assertFalse(checkPattern("lumencore_222"));
      Assert.assertFalse(checkPattern("lumencore(222"));
      Assert.assertFalse(checkPattern("lumencore!222"));
      Assert.assertFalse(checkPattern("lumencore?222"));
      Assert.assertFalse(checkPattern("lum@12"));

      Assert.assertFalse(checkPattern("Lumencore"));
      Assert.assertFalse(checkPattern("Lumencore@"));
      Assert.assertTrue(checkPattern("Lumencore@22"));
      Assert.assertFalse(checkPattern("Lumencore222"));
      Assert.assertTrue(checkPattern("Lumencore-222"));
      Assert.assertTrue(checkPattern("Lumencore_222"));
      // "(" is outside the allowed special set, so this fails even though the other rules are met.
      Assert.assertFalse(checkPattern("Lumencore(222"));
      Assert.assertTrue(checkPattern("Lumencore!222"));
      Assert.assertTrue(checkPattern("Lumencore?222"));
      Assert.assertTrue(checkPattern("Lumencore?222Lumencore?222Lumencore?222"));
      // All four character kinds are present, but six characters is under the minimum of eight.
      Assert.assertFalse(checkPattern("Lum@12"));
   }

   public static boolean checkPattern(String line)
   {
      Pattern pattern = Pattern.compile(PASSWORD_PATTERN);

      boolean rVal = false;
      Matcher matcher = pattern.matcher(line);
      // matches() needs the whole string to fit the pattern, so the length bound applies to the
      // full input.
      if (matcher.matches())
      {
         rVal = true;
         System.out.println("Found value: " + line);
      }
      else
      {
         System.out.println("NO MATCH:" + line + ":");
      }
      
      return rVal;
   }
}
