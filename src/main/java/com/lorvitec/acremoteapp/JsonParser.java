/*
 * Reads a JSON text asset and splits its "splitAcmodels" and "windowACModel" lists into parallel
 * arrays of model name, protocol, star rating and rated power consumption, along with a
 * customer-care phone number and SMS number. The asset text from converJsonToStringFromAssetFolder
 * goes to parseJsonFileToJavaObjects, and the getters then read the results by index. The model
 * arrays are static, so every instance shares them; the two numbers are instance fields, set only
 * on the instance that parsed.
 */
package com.lorvitec.acremoteapp;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	
	/**
	 * Within each group, index i in every array describes the same model.
	 */
	public static String[] splitModelNameArray,windowModelNameArray,splitprotocolArray,windowprotocolArray;
	public static String[] splitACStarRatingArray,windowACStarRatingArray;
    public static String[] splitACPowerConsumptionArray,windowACPowerConsumptionArray;
    public String phoneNumber,smsNumber;
	
	  public String converJsonToStringFromAssetFolder(String fileName,Context context) throws IOException {
		    AssetManager manager = context.getAssets();
		    InputStream file = manager.open(fileName);
		    // The buffer is sized by available() and filled by a single read; new String decodes
		    // it with the platform default charset.
		    byte[] data = new byte[file.available()];
		    file.read(data);
		    file.close();
		    return new String(data);
		  }
	  
	  public void parseJsonFileToJavaObjects(String jsonFileString) throws JSONException 
	  {
		  // A missing key makes the getJSON… and getString calls throw JSONException; arrays
		  // already assigned by then keep their partial contents.
		  JSONObject jsonObj = new JSONObject(jsonFileString);
	      JSONArray findSplitModel = jsonObj.getJSONArray("splitAcmodels");
	      int length = findSplitModel.length();
	      splitModelNameArray = new String[length];
	      splitprotocolArray = new String[length];
	      splitACStarRatingArray = new String[length];
	      splitACPowerConsumptionArray = new String[length];
	      
	      for (int j = 0; j< findSplitModel.length(); j++) 
	      {
	    	  splitModelNameArray[j] = findSplitModel.getJSONObject(j).getString("modelname").toString();
	    	  splitprotocolArray[j] = findSplitModel.getJSONObject(j).getString("protocol").toString();
	    	  splitACStarRatingArray[j] = findSplitModel.getJSONObject(j).getString("starrating").toString();
	    	  splitACPowerConsumptionArray[j] = findSplitModel.getJSONObject(j).getString("ratedpowerconsumption").toString();
	      }
	      
	      JSONArray findwindowModel = jsonObj.getJSONArray("windowACModel");
	     
	      int length1 = findwindowModel.length();
	      windowModelNameArray = new String[length1];
	      windowprotocolArray = new String[length1];
	      windowACStarRatingArray = new String[length1];
	      windowACPowerConsumptionArray = new String[length1];
	      
	      for(int k=0; k<length1;k++)
	      {
	    	  windowModelNameArray[k] = findwindowModel.getJSONObject(k).getString("modelname").toString();
	    	  windowprotocolArray[k] = findwindowModel.getJSONObject(k).getString("protocol").toString();
	    	  windowACStarRatingArray[k] = findwindowModel.getJSONObject(k).getString("starrating").toString();
	    	  windowACPowerConsumptionArray[k] = findwindowModel.getJSONObject(k).getString("ratedpowerconsumption").toString();
	      }

		  JSONObject getCustomerCareDetail = jsonObj.getJSONObject("customercare");

		  phoneNumber = getCustomerCareDetail.getString("phoneNumber");
		  smsNumber = getCustomerCareDetail.getString("smsNumber");
		  
		  Log.v("cc", phoneNumber+" "+smsNumber);

	    }
	  
	  /**
	   * Each getter's index must be below the length of the parsed list, and the static arrays
	   * stay null until a parse has run.
	   */
	  public String getSplitProtocolName(int splitIndex){
		  
		  return splitprotocolArray[splitIndex];
	  }
	  public String[] getSplitModelList(){
		
		return splitModelNameArray;
	}
	public String getwindowProtocolName(int windowIndex){
		  
		  return windowprotocolArray[windowIndex];
	  }
	 public String[] getwindowModelList(){
		
		return windowModelNameArray;
	}
	 public String getPhoneNumber(){
		return phoneNumber;
	 }

	 public String getSmsNumber(){
		return smsNumber;
	 }
	 
	 public String getSplitStarRating(int splitRating){
		 return splitACStarRatingArray[splitRating];
	 }
	 public String getSplitConsumptionRatingArray(int splitConsumption){
		return splitACPowerConsumptionArray[splitConsumption];
	  }

	  public String getWindowStarRating(int windowRating){
		return windowACStarRatingArray[windowRating];
      }
      public String getWindowConsumptionRatingArray(int windowConsumption){
		return windowACPowerConsumptionArray[windowConsumption];
       }

}
