/*
 * Merges key-value pairs from a file of new entries into an existing properties file, writing a
 * timestamped line to an append-mode log for each step. The public four-argument method drives
 * everything: it opens the log, checks the paths (choosing a dated backup name when none is
 * usable), loads the new entries, then either writes them straight into a missing or empty target,
 * or backs the target up, merges, and restores from the backup if the merge fails. A single
 * BufferedWriter opened there is passed to every helper and closed only in its finally block.
 * Helpers mostly catch their own exceptions and report failure through a boolean or null result.
 */
package mergetool;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MergeProperties 
{
	public static void main(String[] args) 
	throws IOException
	{
		// Any exception escaping the array overload is swallowed there, so the process ends
		// normally whatever happened.
		new MergeProperties().mergeNewUrlstoPropertiesFile(args);
	}
	
    /**
     * Copies up to four arguments into a fixed four-slot array so missing ones arrive as null
     * instead of causing an index error; arguments past the fourth are ignored. With two
     * arguments, the backup and log paths are null and defaults are chosen later.
     */
    private void mergeNewUrlstoPropertiesFile(String args[])
    {
    	try
    	{
    		int iSize = args.length;
    		String newArgs[]=new String[4];
    		for(int x=0; x < iSize && x < 4; x++)
    		{
    			newArgs[x]=args[x];
    		}
    		mergeNewUrlstoPropertiesFile(newArgs[0], newArgs[1], newArgs[2], newArgs[3]);
    	}
    	catch(Exception err)
    	{
    		
    	}
    }
    
    /**
     * Runs the whole merge; the log must be open before any other step because every helper writes
     * through it. Failures inside the try are logged rather than rethrown, so callers see no
     * error.
     */
    public void mergeNewUrlstoPropertiesFile(String sCurrentPropertiesFilePath, 
    		String sNewUrlsPropertiesFilePath, String sBackupFilePath, String sLogFilePath) throws IOException
    {
    	FileWriter fwLogFile = null;
    	BufferedWriter writer = null;
    	
    	File currentFile=null;
    	File newUrlsFile = null;
    	File backupFile = null;
    	
    	boolean fileExistedBefore=false;
    	boolean updateFile=false;
    	
    	Properties productProperties = null;
    	Properties newUrlsProperties = null;
    	
    	try
    	{
    		// A null path, the literal text null in any case, or an empty string all select the
    		// default log PropertiesFileMerge-<yyyy-MM-dd>.log in the working directory. If the
    		// working directory is unusable, the method returns with nothing logged and nothing
    		// changed.
    		if(sLogFilePath == null || sLogFilePath.equalsIgnoreCase("null") || sLogFilePath.length() == 0)
        	{
        		String currentDir = System.getProperty("user.dir");
        		if(currentDir != null && 
        				!(currentDir.equalsIgnoreCase("null") || currentDir.length() == 0))
        		{
        			File f = new File(currentDir);
        			if(!f.isDirectory())
        				return;
        			else
        			{
        				Date dt = new Date(); 
            			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
                			
            			String currentDate = sdf.format(dt); 
            			sLogFilePath = currentDir + File.separator +"PropertiesFileMerge-"+currentDate+".log";
        			}
        		}
        		else
        			return;
        	}
    		
    	
    		// Opened with append set to true, so runs on the same day add to one log file.
    		fwLogFile = new FileWriter(sLogFilePath, true); 
    		writer = new BufferedWriter(fwLogFile);
    
    		writeLogMessage("The name of the log file is:"+sLogFilePath, writer);
    	
			// Used as an out-parameter: the check fills it only when it invented a default backup
			// name.
			StringBuilder sbBackupFilePath=new StringBuilder();
			if(!checkParametersPassedProperlyOrNot(sCurrentPropertiesFilePath, sNewUrlsPropertiesFilePath, sBackupFilePath,
												sbBackupFilePath, writer))
			{
				writeLogMessage("The files names have not been passed correctly. Hence, not proceeding further and "
						+ "returning from the method.", writer);
				return;
			}
			
			
			currentFile=new File(sCurrentPropertiesFilePath);
			newUrlsFile = new File(sNewUrlsPropertiesFilePath);
			
			// The generated backup name replaces the argument only when one was produced;
			// otherwise the caller's path is kept.
			if(sbBackupFilePath.length() > 0)
			{
				sBackupFilePath = sbBackupFilePath.toString();
			}
			
			// A missing or zero-byte source of new entries ends the run before anything is loaded
			// or backed up.
			if(!newUrlsFile.exists() || newUrlsFile.length() == 0)
			{
				writeLogMessage("The properties file with new urls does not exist or it is empty with 0 bytes. "
						+ "Hence, not processing further and returning from method.", writer);
				return;
			}
			
			// The loader returns null on any read failure, so null and an empty result both stop
			// the run with the target untouched.
			newUrlsProperties = loadPropertiesFile(sNewUrlsPropertiesFilePath, writer);
			
			if(newUrlsProperties == null || newUrlsProperties.isEmpty())
			{
				writeLogMessage("The properties ( key-value pairs ) are not present in the file with new urls or "
						+ "not loaded properly.", writer);
				return;
			}
				
			// Four target states are handled in turn: absent (create it and write the new
			// entries), zero bytes (overwrite with the new entries), not writable (stop),
			// otherwise a full merge. In the first two, entries are stored unfiltered, protected
			// keys do not apply, and no file is deleted afterwards.
			if(!currentFile.exists())
			{
				fileExistedBefore=false;
				
				writeLogMessage("The properties file does not exist in the product. Hence, copying the content "
						+ "from file with new urls.", writer);
			
				copyContentFromNewUrlsFileToPropertiesFile(currentFile, newUrlsProperties, writer, fileExistedBefore);
				return;
			}
				
			else if(currentFile.length() == 0)
			{
				fileExistedBefore=true;
				
				writeLogMessage("The properties file exists in the product but it is empty with 0 bytes. Hence, "
						+ "copying the content from file with new urls.", writer);
				
				copyContentFromNewUrlsFileToPropertiesFile(currentFile, newUrlsProperties, writer, fileExistedBefore);
				return;
			}
			else if(!currentFile.canWrite())
			{
				writeLogMessage("The propertiesfile in the product has no write permission. "
						+ "Hence not updating the file with new urls.", writer);
				return;
			}
			else
			{
				fileExistedBefore=true;	
				updateFile=true;
					
				// The backup is taken before the target is loaded so a failed merge can be rolled
				// back; its result is only remembered, and the merge goes ahead even when the
				// backup copy failed.
				boolean bBackupCopySuccess=
						copyTheContentToBackUpFile(currentFile, sBackupFilePath, writer);
				
				backupFile=new File(sBackupFilePath);

				
				// If the target loads with no pairs (for example only comment lines), the run
				// stops here, and the backup just written is left in place.
				productProperties = loadPropertiesFile(sCurrentPropertiesFilePath, writer);
			
				if(productProperties == null || productProperties.isEmpty())
				{
					writeLogMessage("The properties ( key-value pairs ) are not present in the current properties "
							+ "file in product or they have not loaded properly.", writer);
					return;
				}
				
				
				updateFile = updatePropertiesFileWithNewUrls(currentFile, backupFile, 
						productProperties, newUrlsProperties, writer);
				// Keeps the merge result, because updateFile is reused below to hold the outcome
				// of the restore.
				boolean bMerged = updateFile;
				
				
				// A restore is attempted only when the merge reported failure and the backup copy
				// was confirmed by equal file lengths.
				if(!updateFile && bBackupCopySuccess)
				{
					
					writeLogMessage("The properties file updation with the new urls got failed. "
							+ "As there is a back up copy of it, copying the content from the backup file to "
							+ "the properties file.", writer);
					if(backupFile.exists() && backupFile.length() > 0)
					{
						updateFile=copyContentFromBackupFileToPropertiesFile(currentFile, backupFile, writer);
					}
				}
				
				
				// The update method also returns true when nothing needed writing, so the new-URL
				// file is deleted even after a no-op merge. After a successful restore, only the
				// backup is deleted: the new-URL file is kept, as its entries were not merged.
				if(updateFile)
				{
					deleteFile(sBackupFilePath, backupFile, writer);
					
					if(bMerged)
						deleteFile(sNewUrlsPropertiesFilePath, newUrlsFile, writer);
				}
			}
    	}
    	catch(Exception err)
    	{
    		// The guard covers failures that happen before the log writer exists.
    		if(writer != null)
    		{
    			writeLogMessage("Method mergeNewUrlstoPropertiesFile. Exception that occurred while "
    			+ "processing the properties file updation process is:"+err.getMessage(), writer);
    		}
    	}
    	finally
    	{
    		// Errors while closing are ignored so they cannot mask the run's outcome.
    		try
    		{
    			if(writer!=null)
    				writer.close();
    			if(fwLogFile!=null)
    				fwLogFile.close();
    		}
    		catch(Exception err)
    		{
    		
    		}
    	}
    }
    
    /**
     * Deletes one file and logs which of three outcomes occurred: deleted, delete refused, or file
     * absent; sOriginalName is used only in the log text.
     */
    private void deleteFile(String sOriginalName, File fileToDel, BufferedWriter writer) throws IOException 
    {
    	
    	try
    	{
    		if(fileToDel.exists())
    		{
    			if(fileToDel.delete())
    				writeLogMessage("File:"+ sOriginalName+" is deleted successfully.", writer);
    			else
    				writeLogMessage("Failed to delete the file:"+ sOriginalName, writer);
    		}
    		else
    			writeLogMessage("The file:"+sOriginalName+" does not exists.", writer);	
    	}
    	catch(Exception err)
    	{
    		writeLogMessage("Method: deleteFile. Exception that occurred while deleting the file:"+sOriginalName+
    				" is:"+err.getMessage(), writer);
    	}
    }
    
    /**
     * Writes every loaded new entry into the target as a whole file. When the target did not exist
     * it is created first; if createNewFile returns false (for example because the file appeared
     * in the meantime), nothing is written. Success is judged only by the target having a non-zero
     * length afterwards.
     */
    private void copyContentFromNewUrlsFileToPropertiesFile(File fileInProduct, Properties newUrlsProperties,
    									BufferedWriter writer, boolean fileExistedBefore) throws IOException
    {
    	FileOutputStream fos = null;
		
    	try
    	{
    		writeLogMessage("Method copyContentFromNewUrlsFileToPropertiesFile to "
    				+ "copy the content from the file with new urls to the properties file in product.", writer);
    		if(!fileExistedBefore)
    		{
    			if(!fileInProduct.createNewFile())
    			{
    				writeLogMessage("Method copyContentFromNewUrlsFileToPropertiesFile. The properties file "
    						+ "creation failed.", writer);
    				return;
    			}
    			else
    				writeLogMessage("properties file created successfully.", writer);
    		}
    		fos = new FileOutputStream(fileInProduct);
    		
    		// Properties.store writes the given comment and a date comment line before the pairs;
    		// pair order follows the hash table, not the source file, and comments from the source
    		// file are not carried over.
    		newUrlsProperties.store(fos, "Saving Registration details");
    		
    		fos.close();
    		
    		if(fileInProduct.length() == 0)
    			writeLogMessage("Copying the content from the file with new urls to the properties file failed.", writer);
    		else
    			writeLogMessage("Successfully updated the properties file with the content in the "
    				+ "files with new urls.", writer);
    	}
    	catch(Exception err)
    	{
    		writeLogMessage("Method copyContentFromNewUrlsFileToPropertiesFile. Copying content from the "
    				+ "file with new urls to the properties file in product failed due to exception:"+
    					err.getMessage(), writer);
    		if(fos!=null)
    			fos.close();
    	}
    }
    
    /**
     * Returns true when the target was rewritten and also when nothing needed writing; false only
     * after an exception. It works in two passes: filter out unusable pairs, then apply the
     * remaining ones according to the protected-key set for the operating system.
     */
    private boolean updatePropertiesFileWithNewUrls(File fileInProduct, File backupFile, Properties productProperties, 
    						Properties newUrlsProperties,
    						BufferedWriter writer) 
    throws IOException
    {
    	boolean bSuccess=false;
		FileOutputStream fos = null;
		
		try
		{
			// Keys whose existing values are kept; Linux protects a smaller set
			String sPropertiesFileKeysThatShouldNotBeReplaced = "SERVERNAME,REQUEST_PROTOCOL,PORTNUMBER,AERP_CLIENTCERTIFICATE,ISUPLOAD_TOCLOUD,AERP_WEBSERVICE_RETRYTIME,OFFLINE_ACTIVATION_URL,OFFLINE_DEACTIVATION_URL";
			String sPropertiesFileNotChangingKeysListLinux = "REQUEST_PROTOCOL,PORTNUMBER,AERP_CLIENTCERTIFICATE,ISUPLOAD_TOCLOUD,AERP_WEBSERVICE_RETRYTIME";
				
			// Keys are matched exactly and case-sensitively. The Linux set lacks SERVERNAME,
			// OFFLINE_ACTIVATION_URL and OFFLINE_DEACTIVATION_URL, so on Linux those three are
			// overwritten while on other systems they are kept.
			Set <String>allProductProtectedKeys = Stream.of(sPropertiesFileKeysThatShouldNotBeReplaced.trim().split(
					",")).collect(Collectors.toSet());
			Set <String>linuxProtectedKeys = Stream.of(sPropertiesFileNotChangingKeysListLinux.trim().split(
					",")).collect(Collectors.toSet());
					
			String sNewLine= System.getProperty("line.separator"); 
			
			StringBuilder messageToBeWrittenIntoTheLog = new StringBuilder();
			messageToBeWrittenIntoTheLog.append("The following keys and values are NULL/EMPTY. Hence, ignoring them.");
			
			boolean bFoundKeyValuesNullEmptyOrNullString=false;
			boolean bValidKeysValuesWriteProperties=false;
			
			// Holds only the pairs whose key and value both passed the check; the merge loops
			// below read from this map, not from the loaded properties.
			HashMap<String, String> hmNewUrlsKeyValuesBuffer = new HashMap<String, String>();

			for (Map.Entry<Object, Object> entry : newUrlsProperties.entrySet())
			{
	        	// String.valueOf turns a null into the text null, which the check below rejects.
	        	// An entry such as PORTNUMBER= has an empty value and is dropped and logged, so a
	        	// merge never blanks out an existing value.
	        	String sKey = String.valueOf(entry.getKey());
        		String sValue = String.valueOf(entry.getValue());
        		
        		if(!isValueProper(sKey, writer))
        		{
        			bFoundKeyValuesNullEmptyOrNullString=true;
        			
        			messageToBeWrittenIntoTheLog.append(sNewLine);
        			messageToBeWrittenIntoTheLog.append("Found values as NULL/EMPTY for the key. The key value is:"
        					+sKey+" Hence, ignoring this.");
        		}
        		else if(!isValueProper(sValue, writer))
        		{
        			bFoundKeyValuesNullEmptyOrNullString=true;
        			
        			messageToBeWrittenIntoTheLog.append(sNewLine);
        			messageToBeWrittenIntoTheLog.append("For the key:"+sKey+" the value is NULL/EMPTY. The value "
        					+ "retrieved is:"+sValue+" Hence, ignorning this.");
        		}
        		else
        		{
        			bValidKeysValuesWriteProperties=true;
        			
        			hmNewUrlsKeyValuesBuffer.put(sKey, sValue);
        		}

			}
			
			if(bFoundKeyValuesNullEmptyOrNullString == true)
				writeLogMessage(messageToBeWrittenIntoTheLog.toString(), writer);
			
			// When every pair was rejected, true is returned, so the caller treats it as success
			// and deletes both the backup and the new-entries file.
			if(bValidKeysValuesWriteProperties == false)
			{
				writeLogMessage("Not updating the properties file as no proper key/values found in the file "
						+ "with new URLs.", writer);
				bSuccess=true;
				return bSuccess;
			}
			
			
			boolean bKeyNotPresent=false;
			boolean bWriteProperties=false;
			StringBuilder messageToBeWrittenIntoTheLogInCaseKeyNotPresent = 
				new StringBuilder();
			
			// getOSType returns exactly WINDOWS or LINUX, so a plain equals test is enough to
			// choose the branch.
			String sOperatingSystem = getOSType(writer);			
			
			if(sOperatingSystem.equals("LINUX"))
			{
				for (Map.Entry<String, String> entry : 
					hmNewUrlsKeyValuesBuffer.entrySet())
	        	{
	        		String sKey = entry.getKey();
	        		String sValue = entry.getValue();
	        		
	        		// A key absent from the target is always added, even when it is in the
	        		// protected set; protection only keeps a value that already exists.
	        		if(!productProperties.containsKey(sKey))
	        		{
	        			bKeyNotPresent=true;
	        			bWriteProperties=true;
	        			messageToBeWrittenIntoTheLogInCaseKeyNotPresent.append(
	        				"The Key:"+sKey +" is not present in the current properties file. "
	        				+ "Adding it with the value:"+sValue);
	        			messageToBeWrittenIntoTheLogInCaseKeyNotPresent.append(sNewLine);
	        			productProperties.setProperty(sKey, sValue);
	        		}
	        		else
	        		{
		        		// Existing keys in the Linux set keep their current values; every other
		        		// existing key is overwritten. For example, on Linux an existing
		        		// SERVERNAME takes the new value.
		        		if (linuxProtectedKeys.contains(sKey))
		        		{
		        		}
		        		else
		        		{
		        			bWriteProperties=true;
		        			
		        			// The value is set even when it equals the current one, so the file is
		        			// rewritten whenever at least one unprotected key appears.
		        			productProperties.setProperty(sKey, sValue);
		        		}
	        		}
	        	}
			}
		
			else
			{
				for(Map.Entry<String, String> entry : 
					hmNewUrlsKeyValuesBuffer.entrySet())
	        	{
	        		String sKey = entry.getKey();
	        		String sValue = entry.getValue();
	        		
	        		if(!productProperties.containsKey(sKey))
	        		{
	        			bKeyNotPresent=true;
	        			bWriteProperties=true;
	        			messageToBeWrittenIntoTheLogInCaseKeyNotPresent.append(
	        				"The Key:"+sKey +" is not present in the current properties file. "
	        				+ "Adding it with the value:"+sValue);
	        			messageToBeWrittenIntoTheLogInCaseKeyNotPresent.append(sNewLine);
	        			productProperties.setProperty(sKey, sValue);
	        		}
	        		else
	        		{
		        		// Existing keys in the full protected set keep their values; for example,
		        		// on a non-Linux system SERVERNAME stays unchanged.
		        		if (allProductProtectedKeys.contains(sKey))
		        		{
		        		}
		        		else
		        		{
		        			bWriteProperties=true;
		        			
		        			productProperties.setProperty(sKey, sValue);
		        		}
	        		}
	        	}
			}
			
			if(bKeyNotPresent == true)
				writeLogMessage(messageToBeWrittenIntoTheLogInCaseKeyNotPresent.toString(), writer);
			
			// Reached only when every accepted key was already present in the target and
			// protected.
			if(bWriteProperties == false)
			{
				writeLogMessage("Not updating the properties file as all the fields present in the "
						+ "properties file with new urls are the ones whos values should not be changed.", writer);
				bSuccess=true;
				return bSuccess;
			}
			
			// Opening the stream truncates the target before store runs; if store then fails,
			// false is returned and the caller restores from the backup.
			fos = new FileOutputStream(fileInProduct);
			
			
			productProperties.store(fos, "Saving Registration details");
			
			
			fos.close();
			
			writeLogMessage("The properties file updated successfully with new urls.", writer);
			bSuccess=true;	
			
		}
		catch(Exception err)
		{
			if(writer != null)
				writeLogMessage("Exception:"+err.getMessage()+" occurred while updating the properties"
						+ " file with new urls.", writer);
			
			if(fileInProduct.exists())
			{
				if(fos!=null)
					fos.close();
			}
		}
		
		return bSuccess;
    }
    
    
    /**
     * Returns a freshly loaded Properties, or null after any exception, which callers test for
     * instead of catching errors.
     */
    private Properties loadPropertiesFile(String sPath, BufferedWriter writer) throws IOException 
    {
		
		InputStream fis = null;
		Properties properties = null;
		
		try
		{
			writeLogMessage("Method loadPropertiesFile to load the key value pairs in the file:"+sPath, writer);
			fis=new FileInputStream(sPath);
			properties = new Properties();
			
			// The InputStream form of load reads the file as ISO-8859-1 and interprets escape
			// sequences.
			properties.load(fis);
			
			fis.close();
		}
		catch(Exception err)
		{
			writeLogMessage("Method loadPropertiesFile. Exception occurred while loading "
					+ "the key value pairs from the file:"+sPath+err.getMessage(), writer);
			properties = null;
			if(fis!=null)
				fis.close();
		}
		
		return properties;
	}
    
    
    /**
     * Returns true only when both required paths pass the text check and the backup path is usable
     * or a default one could be made; existence of the supplied files is not checked here. A
     * supplied backup path is accepted as text without being created or tested.
     */
    private boolean checkParametersPassedProperlyOrNot(String sCurrentPropertiesFilePath, String sNewUrlsPropertiesFilePath, 
    						String sBackupFilePath, StringBuilder sbFinalBackupFileName,
    								BufferedWriter writer)
    throws IOException
    {
    	boolean bSuccess=false;
    	
    	try
    	{
    		bSuccess=true;
    		
    		if(!isValueProper(sCurrentPropertiesFilePath, writer))
    		{
    			bSuccess=false;
    			writeLogMessage("The parameter for the current properties file in the product has not been "
    					+ "passed properly. The value passed is:"+sCurrentPropertiesFilePath, writer);
				return bSuccess;    			
    		}
    		
    		if(!isValueProper(sNewUrlsPropertiesFilePath, writer))
    		{
    			bSuccess=false;
    			writeLogMessage("The parameter for the properties file with new urls has not been passed "
    					+ "properly. The value passed is:"+sNewUrlsPropertiesFilePath, writer);
				return bSuccess;    			
    		}
    		
    		// With no usable backup path, a dated name in the working directory is used. For the
    		// check to pass, createNewFile must succeed or the file must be an empty one, such as
    		// one left by an earlier run that day; a backup with content stops the run.
    		if(!isValueProper(sBackupFilePath, writer))
    		{
    			bSuccess=false;
    			
    			String currentDir = System.getProperty("user.dir"); 
    				
    			if(!isValueProper(currentDir, writer))
    			{
    				bSuccess=false;
    				
    				writeLogMessage("The parameter for the back up file has not been passed properly and "
    						+ "the directory where the application is running is also not retrieved properly.", writer);
    				return bSuccess;
    			}
    			
    			File f = new File(currentDir);
    			// A working directory that is not a directory fails the check without a log entry.
    			if(!f.isDirectory())
    				return bSuccess;
    			
				Date dt = new Date(); 
				
    			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
    			
    			String currentDate = sdf.format(dt); 
    			// With a working directory /opt/app this yields
    			// /opt/app/PropertiesFile-<yyyy-MM-dd>.bak, so runs on the same day share one
    			// backup name.
    			String finalBackupFileName = currentDir + File.separator +"PropertiesFile-"+currentDate+".bak";
    			File backupFile = new File(finalBackupFileName);
    			if(backupFile.createNewFile() || (backupFile.isFile() && backupFile.length() == 0))
    			{
    				bSuccess=true;
    				
    				sbFinalBackupFileName.append(finalBackupFileName);
    				
    				writeLogMessage("The backup file parameter has not been passed properly. Hence created a "
    						+ "new file in the directory where application is running. The file name is:"+finalBackupFileName, writer);
    			}
    			else
    			{
    				writeLogMessage("The back up file parameter has not been passed properly and also creation "
    						+ "of the file in the directory where the application is running also failed.", writer);
    				
    				return bSuccess;
    			}
    		}
    		
    	}
    	catch(Exception err)
    	{
    		writeLogMessage("Method checkParametersPassedProperlyOrNot. Exception occurred is:"+err.getMessage(), writer);
    	}
    			
    	return bSuccess;
    }

    /**
     * Restores the target by copying the backup's bytes over it, creating the target first if it
     * has gone missing. Returns true only when the target's length equals the backup's after the
     * copy.
     */
    private boolean copyContentFromBackupFileToPropertiesFile(File fileInProduct, File backupFile, BufferedWriter writer)
    throws IOException 
    {
    	boolean bSuccess=false;
    
		FileChannel destination = null;
		FileChannel source = null;
		FileOutputStream fos = null;
		FileInputStream fis = null;
		
		try
		{
			writeLogMessage("In the method copyContentFromBackupFileToPropertiesFile to copy the content from bak file to properties file.", writer);
    		
    		if(!fileInProduct.exists())
    		{
    		
    			writeLogMessage("The properties file does not exists. Hence creating it and copying the content from bak file.", writer);
        		if(!fileInProduct.createNewFile())
        		{
        			writeLogMessage("In the method copyContentFromBackupFileToPropertiesFile. The properties file creation failed.", writer);
        			return bSuccess;
        		}
    		}
    		
    		
    		if(backupFile.exists() && backupFile.length() > 0)
    		{
    			fis = new FileInputStream(backupFile);
    			
    			// Opening this stream truncates the target, so its old content is gone before the
    			// transfer starts.
    			fos = new FileOutputStream(fileInProduct);
    	        destination = fos.getChannel();
    	        source = fis.getChannel();
    	        // The transfer's returned byte count is not checked; the length comparison that
    	        // follows is the only confirmation that the copy completed.
    	        source.transferTo(0, source.size(), destination);
    	        
    	        if (Long.compare(fileInProduct.length(), backupFile.length()) == 0) 
    	        {
    	        	bSuccess=true;
    	        	writeLogMessage("Successfully copied the content from bak file to properties file.", writer);
    	        }
    		}
    		else
    		{
    			
    			writeLogMessage("The back up copy of the properties file does not exist or is empty with 0 bytes.", writer);
    			return bSuccess;
    		}
		}
		catch(Exception err)
		{
			writeLogMessage("In the method copyContentFromBackupFileToPropertiesFile. Exception:"+err.getMessage()
			+" occurred while copying the content from backup file to properties file.", writer);
		}
		finally
		{
			// Channels are closed before their streams; a failure while closing is logged and does
			// not change the result.
			try
			{	
				if(destination!=null)
					destination.close();
				if(source!=null)
					source.close();
				if(fos!=null)
					fos.close();
				if(fis!=null)
					fis.close();
			}
			catch(Exception err)
			{
				writeLogMessage("Exception:"+err.getMessage()+" occurred while closing the channels and streams of "
						+ "properties file and bak file.", writer);
			}
		}
		
		return bSuccess;
    }

	/**
	 * Copies the target's bytes into the backup file, creating it if absent; an existing backup is
	 * overwritten. Returns true only when both files end up the same length.
	 */
	private boolean copyTheContentToBackUpFile(File fileInProduct, String backupFileName, BufferedWriter writer)
	throws IOException
	{
		boolean bSuccess=false;
    
		FileChannel source = null;
		FileChannel destination = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		
		try
		{
			writeLogMessage("Method copyTheContentToBackUpFile to copy the content from properties file to backup file.", writer);
    		File backupFile = new File(backupFileName);
    		if(!backupFile.exists())
    		{
    			if(!backupFile.createNewFile())
    			{
    				writeLogMessage("Creating the backup file PropertiesFile.bak failed.", writer);
    				return bSuccess;
    			}
    		}
    		fis = new FileInputStream(fileInProduct);
    		fos=new FileOutputStream(backupFileName);
	
            source = fis.getChannel();
	        destination = fos.getChannel();
	        source.transferTo(0, source.size(), destination);
	        
	        // File.length reads the current size from the file system, so the File made before the
	        // copy still reports the bytes just written.
	        if (Long.compare(fileInProduct.length(), backupFile.length()) == 0) 
	        {
	        	bSuccess=true;
	        	writeLogMessage("Successfully copied the content from properties file to backup file.", writer);
	        }
		}
		catch(Exception err)
		{
			writeLogMessage("In the method copyTheContentToBackUpFile. Exception:"+err.getMessage()
			+" occurred while copying the content from properties file to back file.", writer);
		}
		finally
		{
			try
			{		
				if(source!=null)
					source.close();
				if(destination!=null)
					destination.close();
				if(fis!=null)
					fis.close();
				if(fos!=null)
					fos.close();
			}
			catch(Exception err)
			{
				
				writeLogMessage("Exception:"+err.getMessage()+" occurred while closing the channels and streams of "
						+ "properties file and bak file.", writer);
			}
		}
	
		return bSuccess;
	}
	
	/**
	 * Rejects null, the text null in any case (NULL, Null), and the empty string; whitespace such
	 * as a single space passes.
	 */
	private boolean isValueProper(String sValue, BufferedWriter writer) throws IOException
	{
		boolean bSuccess=false;
		
		try
		{
			if(sValue==null)
				return bSuccess;
			if(sValue.equalsIgnoreCase("null"))
				return bSuccess;
			if(sValue.isEmpty())
				return bSuccess;
			
			bSuccess=true;
		}
		catch(Exception err)
		{
			writeLogMessage("Exception:"+err.getMessage()+" occurred while checking whether the value:"+sValue+
			" is NULL/EMPTY.", writer);
		}
		
		return bSuccess;
	}
	
	/**
	 * Prefixes each message with a millisecond timestamp and flushes at once, so the log is
	 * complete up to the last step even if the run stops abruptly. With a null writer it writes
	 * nothing. If the write fails, one more attempt is made with a dash-separated time; a failure
	 * there propagates to the caller.
	 */
	private  void writeLogMessage(String sMessage, BufferedWriter writer)
	throws IOException
	{
		try
		{
			if(writer!=null)
			{
				Date dt = new Date(); 
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); 
				
				String currentTime = sdf.format(dt); 
				
				sMessage = currentTime + ":"+sMessage;    
				writer.write(sMessage);
				writer.newLine(); 
				writer.flush();
			}
		}
		catch(Exception err)
		{
			if(writer!=null)
			{
				Date dt = new Date(); 
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss.SSS"); 
				
				String currentTime = sdf.format(dt); 
				
				writer.write(currentTime+".Exception:"+err.getMessage()+" occurred while logging the message:"+sMessage);
				writer.newLine(); 
				writer.flush();
			}
		}
	}
	
	/**
	 * Classifies os.name after lowercasing: text containing win gives WINDOWS; nix, nux or aix
	 * gives LINUX; anything else, such as mac os x, falls back to WINDOWS. Linux becomes linux,
	 * which contains nux. A null os.name throws on toLowerCase, is caught, and the default WINDOWS
	 * is returned.
	 */
	private String getOSType(BufferedWriter writer)
	throws IOException
	{
		String sOSType="WINDOWS";
		
		try
		{
			String sOperatingSystem = System.getProperty("os.name").toLowerCase(); 
			
			
			if(!isValueProper(sOperatingSystem, writer))
			{
				sOSType="WINDOWS";
				
				writeLogMessage("The Operating System value is received as NULL/EMPTY. Hence, returning the default "
						+ "value Windows. The value received is:"+sOperatingSystem, writer);
				return sOSType;
			}
			
			if (sOperatingSystem.indexOf("win") >= 0)
			{
				writeLogMessage("Windows machine. Operating System is:"+sOperatingSystem, writer);
				
				sOSType="WINDOWS";
			}
			else
				if ( sOperatingSystem.indexOf("nix") >= 0 || 
						sOperatingSystem.indexOf("nux") >= 0 ||
							sOperatingSystem.indexOf("aix") >= 0 )
				{
					writeLogMessage("Linux machine. Operating System is:"+sOperatingSystem, writer);
					
					sOSType="LINUX";
				}
				else
				{
					writeLogMessage("The operating System is neither Windows nor Linux. Hence, returning "
							+ "default value Windows. The value received is:"+sOperatingSystem, writer);
										
					sOSType="WINDOWS";	
				}
		}
		catch(Exception err)
		{
			writeLogMessage("In the method getOSType. Exception:" + err.getMessage() +
						" occured while fetching the Operating System Value.s", writer);
		}
		
		return sOSType;
	}	
}
