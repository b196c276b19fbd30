/*
 * Prints the byte size of one fixed relative directory, computed by Commons IO sizeOfDirectory.
 */
import java.io.File;

import org.apache.commons.io.FileUtils;

public class FolderSize
{
    public static void main(String[] args)
    {   
         long size = FileUtils.sizeOfDirectory(new File("Computer/GT-N7100/Phone"));    
        System.out.println("Folder Size: "+size+" bytes");    
    }
}
