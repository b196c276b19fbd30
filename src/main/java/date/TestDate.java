/*
 * Converts and compares date-time strings between named time zones. Each helper points a
 * SimpleDateFormat and the JVM-wide default TimeZone at the source zone to parse, then at the
 * destination zone to format or parse again. It restores the saved default in a finally block.
 */
package date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class TestDate {
    /**
     * Substituted when a caller passes a null or empty pattern.
     */
    public final static String INTERNATIONAL_FORMAT = "yyyy-MM-dd:HH:mm:ss";
    public static void main(String[] args) {

        // Attempts for different time zones 
        try {
            String input = "2015-04-16:22:37:13";
            // In IST this is the same instant as input in PST. April is US daylight time (UTC-7)
            // and IST is UTC+5:30, so 22:37:13 becomes 11:07:13 the next day, and compareDate
            // below prints 0.
            String reference = "2015-04-17:11:07:13";
                System.out.println(
                        getTimeInSpecifiedTimeZone(input, "PST", "IST", INTERNATIONAL_FORMAT));
            System.out.println(
                    getTimeInSpecifiedTimeZone(input, "PST", "PST", INTERNATIONAL_FORMAT));
            System.out.println(
                    getTimeInSpecifiedTimeZone(input, "IST", "IST", INTERNATIONAL_FORMAT));
            System.out.println(
                    getTimeInSpecifiedTimeZone(input, "IST", "PST", INTERNATIONAL_FORMAT));
            int i = compareDate(input, "PST", reference, "IST", INTERNATIONAL_FORMAT);
            System.out.println(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the current instant with the given pattern in the default time zone; no zone is set
     * here.
     */
    public static void convertDateToTimezone(String pattern) {
        Date d = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        System.out.println(formatter.format(d));
    }

    /**
     * Prints the parsed Date through its toString, which renders in the default zone at print
     * time.
     */
    public static void printTimeinOtherTimeZone(String input, String timeZoneStr, String pattern){
        TimeZone defaultTZ = TimeZone.getDefault();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try{
            TimeZone t = TimeZone.getTimeZone(timeZoneStr);
            TimeZone.setDefault(t);
            Date inputDate = formatter.parse(input);
            System.out.println(inputDate);
        }catch(Throwable e){
            e.printStackTrace();
        }finally{
            TimeZone.setDefault(defaultTZ);
            formatter.setTimeZone(defaultTZ);
        }
    }

 /**
  * Reads input as a wall-clock time in timeZoneStr and returns the same instant written in
  * timeZoneDestStr with the same pattern. Any parse failure is printed and yields null.
  */
 public static String getTimeInSpecifiedTimeZone(String input, String timeZoneStr, String timeZoneDestStr, String pattern) {
     if(StringUtils.isEmpty(pattern)){
         pattern = INTERNATIONAL_FORMAT; 
     }
     TimeZone defaultTZ = TimeZone.getDefault();
     SimpleDateFormat formatter = new SimpleDateFormat(pattern);
     Calendar calI = Calendar.getInstance(); 
     try{
         TimeZone destZ = TimeZone.getTimeZone(timeZoneDestStr);
         TimeZone t = TimeZone.getTimeZone(timeZoneStr);
             TimeZone.setDefault(t);
             formatter.setTimeZone(t);
         Date inputDate = formatter.parse(input);
             calI.setTimeZone(destZ);
             calI.setTime(inputDate);
             TimeZone.setDefault(destZ);
             formatter.setTimeZone(destZ);
             // The return value is computed before the finally block restores the default zone, so
             // it reflects destZ.
             return formatter.format(inputDate);
     }catch(Throwable e){
         e.printStackTrace();
     }finally{
         TimeZone.setDefault(defaultTZ);
         formatter.setTimeZone(defaultTZ);
     }
     return null;
 }

 /**
  * Returns 1 if the input instant is later, 0 if equal, otherwise -1. Each string is parsed in its
  * own zone. Failures are rethrown wrapped, naming both strings.
  */
 public static int compareDate(String inputDateStr, String tzi, String referenceDateStr, String tzo, String pattern) throws Exception{
     if(StringUtils.isEmpty(pattern)){
         pattern = INTERNATIONAL_FORMAT; 
     }
     TimeZone defaultTZ = TimeZone.getDefault();
     SimpleDateFormat formatter = new SimpleDateFormat(pattern);
     Calendar calI = Calendar.getInstance(); 
     Calendar calR = Calendar.getInstance(); 
     try{
         TimeZone currZone = TimeZone.getTimeZone(tzi);
         TimeZone.setDefault(currZone);
         formatter.setTimeZone(currZone);
         Date input = formatter.parse(inputDateStr);
         calI.setTimeZone(currZone);
         calI.setTime(input);
         
         currZone = TimeZone.getTimeZone(tzo);
         TimeZone.setDefault(currZone);
         formatter.setTimeZone(currZone);
         Date reference = formatter.parse(referenceDateStr); 
         calR.setTimeZone(currZone);
         calR.setTime(reference);
         if(calI.getTimeInMillis() > calR.getTimeInMillis()){
             return 1;
         }else if(calI.getTimeInMillis() == calR.getTimeInMillis()){
             return 0;
         }
     }catch(Throwable e){
         e.printStackTrace();
         throw new Exception("Can not compare the 2 dates with input as " + inputDateStr + " and " + referenceDateStr,e );
     }finally{
         // Runs on every exit, including the early returns, so callers never see the temporary
         // default zone.
         TimeZone.setDefault(defaultTZ);
         formatter.setTimeZone(defaultTZ);
     }
     
     return -1;
 }
 
 
}
