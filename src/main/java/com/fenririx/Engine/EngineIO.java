/*
 * Keeps a set of app counters, flags and three server links as one '#'-separated line in a private
 * app file, and offers the update-download dialog and APK install steps. The constructor makes
 * sure the file exists, seeding it with engineDefaults. Every getter first calls splitEngineData
 * to reload all twelve fields from the file into the instance fields. Every setter reloads the
 * same way, rebuilds the whole line with one position replaced, and hands it to
 * EngineUtility.writeFile, so values written by another EngineIO instance are picked up on the
 * next call. The dialog code reports download outcomes to MainActivityEngine.handler2 through
 * Message bundles.
 */
package com.fenririx.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class  EngineIO {

 
String tag="Engine";

/**
 * Instance copy of the stored fields, refilled by splitEngineData; file positions are
 * installtionTime 0, multipleOf15 1, upgradedAppCount 2, updateAppCount 3, isAddEnable 4,
 * appUsageCount 5, urlVersion 6, multipleOf5 7, adsMultipleOf5 8, then primaryLink 9,
 * secondaryLink 10 and thirdLink 11.
 */
long installtionTime ; 
String multipleOf15 ;
String newFields ;
String newFields2 ;
int upgradedAppCount ; 
int updateAppCount ; 
String isAddEnable ; 
int appUsageCount ; 
int urlVersion ;
int multipleOf5 ;

String adsMultipleOf5;

// server links
String primaryLink;
String secondaryLink;
String thirdLink;

// fields stored in the engine file, separated by '#'
String engineDefaults ="0#0#0#0#1#0#1#0#0#primaryLink#secondaryLink#thirdLink";   
/**
 * Built from the constructor's context and used for every openFileInput, openFileOutput and
 * getFileStreamPath call, so file methods need the constructor to have run.
 */
public ContextWrapper wrapper=null;

/**
 * Name of the file in the app's private files directory that holds the twelve fields.
 */
String engineFile="EngineIO.txt";
int count=0;
public static final String FILE_AUTH_STATUS="0";
public static final String FreeAppStatus="0";
public static final String BuyAppStatus="0";
public static final String UpdateType="ChoiceUpdate";





    private Context context;
    /**
     * Seeds the file with engineDefaults only when it is absent, so values already stored survive
     * each new EngineIO instance.
     */
    public EngineIO(Context ctx) 
    {
        context=ctx;
            wrapper = new ContextWrapper(context);
            File file2=wrapper.getFileStreamPath(engineFile);
            if(!file2.exists())
            {
                createFile(engineFile, engineDefaults);
            }
    }
    
    //creates a file in the app's directory
    public void createFile(String fileName,String data)
    {
        // Mode 0 is Context.MODE_PRIVATE, which replaces any existing content; write errors are
        // printed and swallowed, so callers get no failure signal.
        try 
        {
            System.out.println("EngineIO.createFile()");
            FileOutputStream fOut;
            fOut = wrapper.openFileOutput(fileName,0);
            fOut.write(data.getBytes());
            fOut.close();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        System.out.println(fileName+" has been created");   
    }

    // reads the content of file and returns it as a string
    public String readFile(String fileName)
    {
        // Stays empty when opening or reading fails, so callers receive "" rather than an
        // exception.
        String s="";
        try {
            
            FileInputStream fIn = wrapper.openFileInput(fileName);
            InputStreamReader isr=new InputStreamReader(fIn);
            
            // The buffer is sized from available() bytes, and trim drops surrounding whitespace,
            // including unused zero chars left at the end of the buffer.
            char[] inputBuffer = new char[fIn.available()];
            isr.read(inputBuffer);
            String data = new String(inputBuffer);
            s=data.trim();

        } catch (Exception e) {
            e.printStackTrace();
           
        }

        return s.trim();
    }

    /**
     * Writes engineDefaults back, resetting every counter to its seed value and every link to its
     * literal token.
     */
    public void reCreateFile()
    {
      EngineUtility.writeFile(wrapper, engineFile, engineDefaults);
    }
    
    
    
    /**
     * Reloads every instance field from the file; each getter and setter calls this first, so the
     * file, not the fields, is the source of truth.
     */
    public void splitEngineData()
    {
        
            try 
            {
                String readedData = readFile(engineFile);
                // With the defaults, splitting yields twelve parts, such as "0", "0", "0", "0",
                // "1", ... "thirdLink"; an unreadable file gives [""], and parsing that throws
                // before any field changes.
                String arr[] = readedData.split("#");
               
                installtionTime = Long.parseLong(arr[0]);
                multipleOf15 = arr[1];
                upgradedAppCount = Integer.parseInt(arr[2]);
                updateAppCount = Integer.parseInt(arr[3]);
                isAddEnable = arr[4];
                appUsageCount=Integer.parseInt(arr[5]);
                urlVersion=Integer.parseInt(arr[6]);
                multipleOf5=Integer.parseInt(arr[7]);
                adsMultipleOf5 = arr[8];
                
                primaryLink = arr[9];
                secondaryLink = arr[10];
                thirdLink = arr[11];
                
            } 
            catch (Exception e) 
            {
                // On a parse error or too few parts, fields assigned before the failing index keep
                // their new values and the rest keep their earlier ones.
                e.printStackTrace();
            
            }

        
    }
    
    
    
    /**
     * Read-modify-write: reloading first fills the eleven other fields so the rebuilt line carries
     * them over unchanged.
     */
    public void setInstallationTime(long time)
    {
        splitEngineData();
    // A value containing '#' would split into extra parts on the next read and shift every later
    // field by one position.
    newFields2 = time + "#" + multipleOf15 + "#" + upgradedAppCount + "#"+ updateAppCount + "#" + isAddEnable + "#"+ appUsageCount+"#"+urlVersion+"#"+multipleOf5+"#"+adsMultipleOf5+"#"+primaryLink+"#"+secondaryLink+"#"+thirdLink;
    EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }
    public long getInstallationTime()
    {
        splitEngineData();
       
                return installtionTime;
        
    }
    /**
     * Formats the stored time as day, month and two-digit year, six digits in the device's default
     * time zone.
     */
    public String getInstallationDate()
{
    long install_time= getInstallationTime();
    Date d = new Date(install_time);
    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
    String date = sdf.format(d);
    return date;
    
}

    public void setMultipleOf15(int data)
    {
        splitEngineData();
        newFields2 = installtionTime + "#" + data + "#" + upgradedAppCount + "#"+ updateAppCount + "#" + isAddEnable + "#"+ appUsageCount+"#"+urlVersion+"#"+multipleOf5+"#"+adsMultipleOf5+"#"+primaryLink+"#"+secondaryLink+"#"+thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }
    /**
     * Parses the text field at position 1; if it was never loaded it is null and Integer.parseInt
     * throws to the caller.
     */
    public int getMultipleOf152()
    {
        splitEngineData();
        return Integer.parseInt(multipleOf15);
        
    }

    public int getUpgradeAppShownUsage()
    {
        splitEngineData();
        return upgradedAppCount;
    }
    
    public void setUpgradeAppShownUsage(int data)
    {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + data + "#"+ updateAppCount + "#" + isAddEnable + "#"+ appUsageCount+"#"+urlVersion+"#"+multipleOf5+"#"+adsMultipleOf5+"#"+primaryLink+"#"+secondaryLink+"#"+thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }
    
    
    public int getUpdateAppShownUsage()
    {
        splitEngineData();
        return updateAppCount;
    }
    public void setUpdateAppShownUsage(int data)
    {
    	System.out.println("setUpdateAppShownUsage = " + data);
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#"+ data + "#" + isAddEnable + "#"+ appUsageCount+"#"+urlVersion+"#"+multipleOf5+"#"+adsMultipleOf5+"#"+primaryLink+"#"+secondaryLink+"#"+thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }

    /**
     * Returns true without reading the stored isAddEnable value that setIsAddEnable writes.
     */
    public boolean isAddEnable()
    {
            return true;
    }
    public void setIsAddEnable(String data)
    {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#"+ updateAppCount + "#" + data + "#"+ appUsageCount+"#"+urlVersion+"#"+multipleOf5+"#"+adsMultipleOf5+"#"+primaryLink+"#"+secondaryLink+"#"+thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }
    
    public int getAppUsageCount()
    {
        splitEngineData();
        return appUsageCount;
    }
    public void setAppUsageCount(int data)
    {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#"+ updateAppCount + "#" + isAddEnable + "#"+ data+"#"+urlVersion+"#"+multipleOf5+"#"+adsMultipleOf5+"#"+primaryLink+"#"+secondaryLink+"#"+thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }
    
  
    
    public int getUrlVersion()
    {
        splitEngineData();
        return  urlVersion;
    }
    
    
    /**
     * Takes a String but getUrlVersion parses position 6 as an int, so a non-numeric value makes
     * later reloads stop at that position.
     */
    public void setUrlVersion(String data)
    {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#"+ updateAppCount + "#" + isAddEnable + "#"+ appUsageCount+"#"+data+"#"+multipleOf5+"#"+adsMultipleOf5+"#"+primaryLink+"#"+secondaryLink+"#"+thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }
    
    
    
    public int getMultipleOf5()
    {
        splitEngineData();
        return multipleOf5;
    }
    
    
    public void setMultipleOf5(int data)
    {
        splitEngineData();
        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#"+ updateAppCount + "#" + isAddEnable + "#"+ appUsageCount+"#"+urlVersion+"#"+data+"#"+adsMultipleOf5+"#"+primaryLink+"#"+secondaryLink+"#"+thirdLink;
        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    }
    
    
    					/**
    					 * Stored as text; null or an empty string yields 0, otherwise the parsed
    					 * number, for example "3" gives 3.
    					 */
    					public int getAdsMultipleOf5()
    					{
    						int adsMultipleOf5Global = 0 ;
    				    	
    				    	splitEngineData();
    				    	if(adsMultipleOf5 != null  && !adsMultipleOf5.equals(""))
    				    	{
    				    		adsMultipleOf5Global =  Integer.parseInt(adsMultipleOf5);
    				    	}
    				    	
    				    	
    				        return adsMultipleOf5Global;
    				    	
    					}
    					
    				    
    				    public void setAdsMultipleOf5(int data)
    				    {
    				        splitEngineData();
    				        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#"+ updateAppCount + "#" + isAddEnable + "#"+ appUsageCount+"#"+urlVersion+"#"+multipleOf5+"#"+data+"#"+primaryLink+"#"+secondaryLink+"#"+thirdLink;
    				        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    				    }
    				    
    				    

    
    	
    	// Link methods
    	
    	
    	public String getPrimaryLink()
    	{
    		splitEngineData();
    		
    		// Each link getter returns its fixed default while the stored value is null or still
    		// the literal token from engineDefaults, otherwise the stored link.
    		String primaryLinkGlobal = "primary.example";
    		if(primaryLink != null && !primaryLink.equals("primaryLink"))
    		{
    			primaryLinkGlobal = primaryLink ;
    		}
    		
    		return primaryLinkGlobal;
    	}
    	
    	
    	public void setPrimaryLink(String link)
    	{
    		splitEngineData();
	        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#"+ updateAppCount + "#" + isAddEnable + "#"+ appUsageCount+"#"+urlVersion+"#"+multipleOf5+"#"+adsMultipleOf5+"#"+link+"#"+secondaryLink+"#"+thirdLink;
	        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    	}
    	
    	
    	public String getSecondaryLink()
    	{
    		splitEngineData();
    		
    		String secondaryLinkGlobal = "secondary.example";
    		if(secondaryLink != null && !secondaryLink.equals("secondaryLink"))
    		{
    			secondaryLinkGlobal = secondaryLink ;
    		}
    		
    		return secondaryLinkGlobal;
    	}
    	
    	public void setSecondaryLink(String link)
    	{
    		splitEngineData();
	        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#"+ updateAppCount + "#" + isAddEnable + "#"+ appUsageCount+"#"+urlVersion+"#"+multipleOf5+"#"+adsMultipleOf5+"#"+primaryLink+"#"+link+"#"+thirdLink;
	        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    	}
    	
    	
    	
    	public String getThirdLink()
    	{
    		splitEngineData();
    		
    		String thirdLinkGlobal = "third.example";
    		if(thirdLink != null && !thirdLink.equals("thirdLink"))
    		{
    			thirdLinkGlobal = thirdLink ;
    		}
    		
    		return thirdLinkGlobal;
    	}
    	
    	public void setThirdLink(String link)
    	{
    		splitEngineData();
	        newFields2 = installtionTime + "#" + multipleOf15 + "#" + upgradedAppCount + "#"+ updateAppCount + "#" + isAddEnable + "#"+ appUsageCount+"#"+urlVersion+"#"+multipleOf5+"#"+adsMultipleOf5+"#"+primaryLink+"#"+secondaryLink+"#"+link;
	        EngineUtility.writeFile(wrapper, engineFile, newFields2);
    	}
    	
    	
    	
   
    
    
	    /**
	     * Whole days since startTime, truncated; for example a difference of 200,000,000 ms
	     * divided by 86,400,000 gives 2.
	     */
	    public int getDaySpent(long startTime)
	    {
	
	            // 86,400,000 fits in an int, so computing the product before widening to long does
	            // not overflow.
	            long oneDay = 1000 * 60 * 60 * 24;
	
	            long currentTime = System.currentTimeMillis();
	
	            long differenceTime = currentTime - startTime;
	
	            int gDaySpent = (int) (differenceTime / oneDay);
	
	            return gDaySpent;
	
	    }

    
    
    /**
     * This and the two checks below return false without consulting the stored counters or dates.
     */
    public boolean check15thDay()
    {
    
        return false;
    } 
    
            public boolean check5thDay2()
            {
    
        return false;
            }
    
    
            public boolean checkAds5thDay()
            {
        
            return false;
              
            }
            
    
    /**
     * The context must be a MainActivityEngine, since both buttons cast it to reach handler2, and
     * each outcome is sent as a "DownLoadResult" string in the message bundle.
     */
    public void showUpdateDownloadDialog(final Context context,final EngineConfigSharedData engineConfigSharedData,final NetHandler netHandler)
    {
        final AlertDialog updateDownloadDialog = new AlertDialog.Builder(
                context).create();

        updateDownloadDialog.setTitle(context.getResources().getString(R.string.download_updates));
        System.out.println("147 update invoked ");
        updateDownloadDialog.setMessage(context.getResources().getString(R.string.updated_version_of) +engineConfigSharedData.getAppName()+context.getResources().getString(R.string.available_click_yes_to_download));
        

        updateDownloadDialog.setButton("Yes", new DialogInterface.OnClickListener() {
        private ProgressDialog progressDialog;

        public void onClick(DialogInterface arg0, int arg1) 
        {
        // The download starts only when external storage is mounted; otherwise a prompt asks for
        // an SD card and no message is sent to handler2.
        if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) 
        {
            progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.downloading), context.getResources().getString(R.string.Please_wait),
                            true);
            // The download runs off the UI thread; success, a false result or an exception each
            // post exactly one message, then the progress dialog is dismissed.
            new Thread() {
                public void run() 
                {
                    super.run();
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    try
                    {
                    
                        boolean result = netHandler.DownloadFromUrl( engineConfigSharedData.getAppUpdateLink(),
                                       engineConfigSharedData.getAppName()+ ".apk");
                        
                        System.out.println("147 link is "+result +  "and link "+engineConfigSharedData.getAppUpdateLink());
                        // NetHandler.DownloadFromUrl returning false is reported the same way as
                        // an exception, as "DownLoad unsucessfull".
                        bundle.putString(  "DownLoadResult", result ? "DownLoad sucessfull" : "DownLoad unsucessfull");
                        message.setData(bundle);
                        ((MainActivityEngine)context).handler2.sendMessage(message);
                    }
                    catch (Exception e) {
                        System.out.println("147 link is "+e +  "and link "+engineConfigSharedData.getAppUpdateLink());
                        System.out.println("exception occoured in downloading updates = "
                                        + e.toString());
                        bundle.putString(
                                        "DownLoadResult",
                                        "DownLoad unsucessfull");
                        message.setData(bundle);
                        ((MainActivityEngine)context).handler2.sendMessage(message);
                    }
                    progressDialog.dismiss();
                }
            }.start();

        } 
        else 
        {
            EngineUtility.showPrompt(context, "Please insert SD Card");
        }
    }
});

String buttonText = "No";
// Declining dismisses the dialog and still posts a message, "DownLoad Cancel", so handler2 hears
// of every choice made through the buttons.
updateDownloadDialog.setButton2(buttonText, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface arg0, int arg1) 
        {
            updateDownloadDialog.dismiss();
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("DownLoadResult", "DownLoad Cancel");
            message.setData(bundle);
            ((MainActivityEngine)context).handler2.sendMessage(message);
        }
    });

    updateDownloadDialog.show();

}


    /**
     * Opens the package installer on the file named by AppConstants.updatedFileName under /sdcard;
     * the context must be an Activity for the cast and startActivity.
     */
    public void installUpdatedFile( Context context) 
    {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file:///sdcard/"+ AppConstants.updatedFileName),
                        "application/vnd.android.package-archive");
    ((Activity) context).startActivity(intent);
    }





/**
 * Whole days since the stored installation time, for example a difference of 259,200,000 ms gives
 * 3; with the default time 0 it counts days since the epoch.
 */
public long getDiffInDays()
{
long currentDay = System.currentTimeMillis();
long installationDay = getInstallationTime();
long diff = (currentDay - installationDay)/(1000*60*60*24);
System.out.println("vendor>>>>>>>>current day>>>>>"+ currentDay +">>>>>>installation day>>>>>"+ installationDay +">>>>diff"+diff);

// A stored time later than the current clock gives a negative difference, reported as 0.
if (diff < 0) {
diff = 0;
}
return diff;
}
    
    
    
}
