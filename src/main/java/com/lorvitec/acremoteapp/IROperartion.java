/*
 * Builds and sends infrared pulse patterns for an air-conditioner remote, using the protocol named
 * under "protocol" in the "MyPrefs" preferences (C02, C03, C01, C07 or C06). The constructor
 * creates the matching protocol object and takes its byte array, pulse pattern and checksum index.
 * fetchByte then edits one byte under a mask, updates the checksum or mirror bytes, and rewrites
 * the matching pattern slots through formPatternArray. transmitSignal hands a pattern to
 * ConsumerIrManager. saveState and getState keep the bytes as text in the "SaveState" preferences
 * and rebuild the pattern on reload; C01 also keeps a timer byte array and pattern.
 */
package com.lorvitec.acremoteapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.util.Log;

import java.util.Arrays;

@SuppressLint("InlinedApi")
public class IROperartion {
	
	Context context;
	ConsumerIrManager mCIR;
	private static final String TAG = "ConsumerIrTest"; // for Log messages and such
	/**
	 * Passed to ConsumerIrManager.transmit as the carrier frequency, in hertz.
	 */
	int carrierFrequency = 38020;
	
	/**
	 * "MyPrefs" preferences: the source of the protocol name and of the isC01Timer flag.
	 */
	public SharedPreferences sharedpreferences;
	public final String PREFS_NAME = "SaveState";
	/**
	 * "SaveState" preferences: hold the saved byte arrays, under one key per protocol.
	 */
	public SharedPreferences saveSettings;
	private String protocolValue;
	
	/**
	 * Only the object matching protocolValue is created in the constructor; the others stay null.
	 */
	VoltasC02 C02operation;
	VoltasC03 C03operation;
	VoltasC01 C01operation;
	VoltasC07 C07operation;
	VoltasC06 C06operation;
	
	/**
	 * Command bytes and pulse pattern of the active protocol; fetchByte edits byteArray, and
	 * formPatternArray keeps pattern in step with it.
	 */
	byte[] byteArray;
	int[] pattern;
	
	/**
	 * Index of the checksum byte in byteArray; it is set only for C02, C03 and C07 and stays 0 for
	 * C01 and C06.
	 */
	int checksumByte; 
	
	//To support C01 timer
	byte[] timerByteArray;
	/**
	 * Timer pulse pattern: formPatternArrayC01 writes bytes below 8 into both this and pattern,
	 * and bytes from 8 on only here.
	 */
	int[] timerPatternArray;
	boolean isC01Timer;
	
	
	public IROperartion(Context context)
	{
		this.context = context;
		sharedpreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		saveSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		// Init needs context, so it must follow the assignment above; it runs before the protocol
		// is read.
		Init();

		protocolValue = sharedpreferences.getString("protocol","C02");
		isC01Timer = sharedpreferences.getBoolean("isC01Timer",false);
		
		// An unrecognised protocol name creates no protocol object and leaves byteArray and
		// pattern null.
		if(protocolValue.equalsIgnoreCase("C02"))
		{
			C02operation = new VoltasC02();
		    checksumByte = C02operation.CHECKSUMBYTE;
		    byteArray = C02operation.getByteArray();
		    pattern = C02operation.getPatternArray();
		}
		else if(protocolValue.equalsIgnoreCase("C03"))
		{
			
			C03operation = new VoltasC03();
		    checksumByte = C03operation.CHECKSUMBYTE;
		    byteArray = C03operation.getByteArray();
		    pattern = C03operation.getPatternArray();
			
		}
		else if(protocolValue.equalsIgnoreCase("C01"))
		{
			// C01 has no checksumByte; fetchByteC01 computes its checksums at the fixed indexes 7
			// and 15.
			C01operation = new VoltasC01();
			byteArray = C01operation.getByteArray();
		    pattern = C01operation.getPatternArray();
		    
		    //for timer 
		    timerByteArray = C01operation.getTimerByteArray();
		    timerPatternArray = C01operation.getTimerPatternArray();
		}
		else if(protocolValue.equalsIgnoreCase("C07"))
		{

			C07operation = new VoltasC07();
			checksumByte = C07operation.CHECKSUMBYTE;
			byteArray = C07operation.getByteArray();
			pattern = C07operation.getPatternArray();

		}
		else if(protocolValue.equalsIgnoreCase("C06"))
		{
			C06operation = new VoltasC06();
			byteArray = C06operation.getByteArray();
			pattern = C06operation.getPatternArray();

		}
		
		
	}

    @SuppressLint("NewApi")
	public void Init(){
    	
    	mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

    	// Logged at error level; the result is not stored, and transmitSignal checks hasIrEmitter
    	// again.
    	Log.e(TAG, "mCIR.hasIrEmitter(): " + mCIR.hasIrEmitter());

        saveSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    
    
	//This function creates a pulse pattern according to the byte array sent to it as parameter
	public void formPatternArray(int byteNum, byte myByte)
	{
		int patternArrayIndex;
		byte cmpByte = 1;
		
		if(protocolValue.equalsIgnoreCase("C02"))
		{
			// Each byte takes 16 slots (8 bits, two slots each) after a 3-slot lead, and only the
			// first slot of each pair is written. For example, byteNum 5 writes slots 83, 85, …,
			// 97.
			patternArrayIndex = byteNum * 16 + 3;
			
			myByte = (byte) (myByte & 0xFF);
			byte tmpByte = myByte;
			// Bits go least significant first. The shift of a signed byte brings in copies of the
			// sign bit, but the loop tests only bit 0 and runs only 8 times, so it sees just the
			// original 8 bits.
			for(int i=0;i<8;i++)
			{
				tmpByte = (byte) (myByte & cmpByte);
				myByte >>=1;
				if(tmpByte==0)
				{
					// A 0 bit gets one fixed value and a 1 bit another; the skipped odd slot keeps
					// whatever the protocol object put there.
					pattern[patternArrayIndex++] = 17;
					patternArrayIndex++;
			
				}
				else
				{
					pattern[patternArrayIndex++] = 45;
					patternArrayIndex++;
				}
			}
		}
		else if(protocolValue.equalsIgnoreCase("C03"))
		{
			//First actual byte to be transmitted is the second byte in the array. Hence starting patternArrayIndex pointing
			// to the index 1 (first byte - unused byte).
			patternArrayIndex = (byteNum*16) + 1;
			myByte = (byte) (myByte & 0xFF);
			byte tmpByte = myByte;
            
			// (byte)0x80 tests bit 7, and with the left shift the bits go most significant first.
			// The slots start at byteNum*16+1, so byteNum 1 starts at 17.
			cmpByte = (byte) 0x00000080;
            for(int i=0; i<8; i++)
            {
            	  tmpByte = (byte) (myByte & cmpByte);
            	  myByte <<=1;
            	  if(tmpByte==0)
            	  {
                        pattern[patternArrayIndex++] = 21;
                        patternArrayIndex++;
                  }
            	  else
            	  {
                        pattern[patternArrayIndex++] = 97;
                        patternArrayIndex++;
                  }
            }
            System.out.println("Inside form pattern array - C03");
		}
		else if (protocolValue.equalsIgnoreCase("C01"))
		{
			formPatternArrayC01(byteNum, myByte);
		}
		else if(protocolValue.equalsIgnoreCase("C07"))
		{
			// Same layout and bit order as C02, with a different value for a 1 bit.
			patternArrayIndex = byteNum * 16 + 3;
			
			myByte = (byte) (myByte & 0xFF);
			byte tmpByte = myByte;
			for(int i=0;i<8;i++)
			{
				tmpByte = (byte) (myByte & cmpByte);
				myByte >>=1;
				if(tmpByte==0)
				{
					pattern[patternArrayIndex++] = 21;
					patternArrayIndex++;
			
				}
				else
				{
					pattern[patternArrayIndex++] = 64;
					patternArrayIndex++;
				}
				
				
			}
		}
		else if (protocolValue.equalsIgnoreCase("C06"))
		{
			
			// Bytes 6 and up get 4 extra slots. For example, byteNum 6 starts at 103 rather than
			// 99.
			if(byteNum < 6)
			{
				patternArrayIndex = byteNum * 16 + 3;
			}
			else
			{
				patternArrayIndex = byteNum * 16 + 7;
			}
				
			myByte = (byte) (myByte & 0xFF);
			byte tmpByte = myByte;
				
			for(int i=0;i<8;i++)
			{
				tmpByte = (byte) (myByte & cmpByte);
				myByte >>=1;
				if(tmpByte==0)
				{
					pattern[patternArrayIndex++] = 21;
					patternArrayIndex++;
				    
				}
				else
				{
					pattern[patternArrayIndex++] = 61;
					patternArrayIndex++;
						
				}
				
				System.out.println("patternArray Index = "+patternArrayIndex );
				System.out.println("Pattern[patternArrayIndex] = "+ pattern[patternArrayIndex]);
					
					
			}
		}
	}
		
	/**
	 * Sends the array passed in, not the pattern field; without an emitter nothing is sent and no
	 * error is raised.
	 */
	public void transmitSignal(int[] pattern1)
	{
	    // Check if an IR emitter is available
	    if (mCIR.hasIrEmitter()) {
	      System.out.println("IR Operation file --- This is the array that is transmitted" +Arrays.toString(pattern1));
	      mCIR.transmit(carrierFrequency, pattern1);
	    }
	}
	
	
	/*
	 * fetchByte function fetches a byte from the structure and modifies the particular byte and rearranges the original byte array
	 */

	public void fetchByte(int bytenum,int stateNo, int mode)
	{
		// Entry 100 of a state's table is the clearing mask, and entry `mode` holds the bits to
		// set.
		int cncl = 100;
		if(protocolValue.equalsIgnoreCase("C02"))
		{
			// The checksum is kept as the byte sum: remove the old byte, change it, then add the
			// new one. For example, checksum 0x30 with old byte 0x10 becomes 0x20, and the new
			// byte 0x14 brings it to 0x34.
			byteArray[checksumByte] = (byte) (byteArray[checksumByte] - byteArray[bytenum]);

			byteArray[bytenum] &= C02operation.C02Array.get(stateNo).get(cncl);
			byteArray[bytenum] |= C02operation.C02Array.get(stateNo).get(mode);
			byteArray[checksumByte] = (byte) (byteArray[checksumByte] + byteArray[bytenum]);
			// Both the changed byte and the checksum are re-encoded, so the pattern matches
			// byteArray.
			formPatternArray(bytenum, byteArray[bytenum]);
			formPatternArray(checksumByte, byteArray[checksumByte]);
		}
		else if (protocolValue.equalsIgnoreCase("C03"))
		{
			// The byte number passed in is one higher than the array index used here.
			int byteNum = bytenum - 1;
			System.out.println("Inside fetch byte - bytenum =  "+ byteNum);
			
			// The checksum is stored inverted, so it is un-inverted here, adjusted by the same
			// subtract/add as C02, and inverted again below.
			byteArray[checksumByte] = (byte) (byteArray[checksumByte] ^ 0xFF);
			byteArray[checksumByte] = (byte) (byteArray[checksumByte] - byteArray[byteNum]);

			byteArray[byteNum] &= C03operation.C03Array.get(stateNo).get(cncl);
			byteArray[byteNum] |= C03operation.C03Array.get(stateNo).get(mode);
			byteArray[checksumByte] = (byte) (byteArray[checksumByte] + byteArray[byteNum]);
			byteArray[checksumByte] = (byte) (byteArray[checksumByte] ^ 0xFF);
			System.out.println("byteArray[byteNum]" +byteArray[byteNum]);
			formPatternArray(byteNum, byteArray[byteNum]);
			formPatternArray(checksumByte, byteArray[checksumByte]);
		}
		else if (protocolValue.equalsIgnoreCase("C01"))
		{
			fetchByteC01(bytenum,stateNo,mode);
		}

		else if(protocolValue.equalsIgnoreCase("C07"))
		{
			byteArray[checksumByte] = (byte) (byteArray[checksumByte] - byteArray[bytenum]);

			byteArray[bytenum] &= C07operation.C07Array.get(stateNo).get(cncl);
			byteArray[bytenum] |= C07operation.C07Array.get(stateNo).get(mode);
			byteArray[checksumByte] = (byte) (byteArray[checksumByte] + byteArray[bytenum]);
			formPatternArray(bytenum, byteArray[bytenum]);
			formPatternArray(checksumByte, byteArray[checksumByte]);
		}else if (protocolValue.equalsIgnoreCase("C06"))
		{
			System.out.println("Inside fetchbyte function - C06 ");
			// A C06 byte is followed by its bitwise complement, and the whole frame is repeated 6
			// bytes later. For example, bytenum 2 fills bytes 2, 3, 8 and 9. Byte 5 has no
			// complement partner; it only gets its copy at 11.
			if(bytenum!=5)
			{
				byteArray[bytenum] &= C06operation.C06Array.get(stateNo).get(cncl);
				byteArray[bytenum] |= C06operation.C06Array.get(stateNo).get(mode);
				
				byteArray[bytenum+6] = byteArray[bytenum];

				int bytenum1 = bytenum + 1;
				byteArray[(bytenum1)] =  (byte) (byteArray[bytenum] ^ 0xFF);
				byteArray[bytenum1+6] = byteArray[bytenum1];

				System.out.println("IR operation C06 - bytenum value and nextbytenum value= " + byteArray[bytenum+6]+"   "+byteArray[bytenum1+6]);
				System.out.println("IR operation C06 - bytenum and nextbytenum = " + bytenum +"   "+  bytenum1);
				System.out.println("FormPatternArray called first time----------------");
				formPatternArray(bytenum, byteArray[bytenum]);

				System.out.println("FormPatternArray called first time for bytenum+6----------------");
				formPatternArray(bytenum+6, byteArray[bytenum+6]);

				System.out.println("FormPatternArray called second time----------------");
				formPatternArray(bytenum1, byteArray[bytenum1]);

				System.out.println("FormPatternArray called second time for bytenum 6----------------");
				formPatternArray(bytenum1+6, byteArray[bytenum1+6]);
			}
			else
			{
				byteArray[bytenum] &= C06operation.C06Array.get(stateNo).get(cncl);
				byteArray[bytenum] |= C06operation.C06Array.get(stateNo).get(mode);
				
				byteArray[bytenum+6] = byteArray[bytenum];
				formPatternArray(bytenum, byteArray[bytenum]);
				formPatternArray(bytenum+6, byteArray[bytenum+6]);
				
			}
			
		}
	}
	
	/**
	 * Updates one C01 byte. Indexes 0–7 form the main frame, kept mirrored into the timer frame;
	 * indexes from 8 on exist only in the timer frame, with its checksum at 15.
	 */
	public void fetchByteC01(int bytenum, int stateNo, int mode)
	{
		System.out.println("INSIDE FETCHBYTE C01--------");
		int cncl = 100;
		int byteNum = bytenum - 1;
		System.out.println("INSIDE FETCHBYTE C01 byteNum--------"+byteNum);
		if(byteNum < 8)
		{
	 		byteArray[byteNum] &= C01operation.C01Array.get(stateNo).get(cncl);
	        byteArray[byteNum] |= C01operation.C01Array.get(stateNo).get(mode);
	        timerByteArray[byteNum] = byteArray[byteNum];
	        /*Calculating checksum byte. 7th byte is checkum byte*/
	        byteArray[7] = (byte) ((( (byteArray[0] & 0x0F)) + ((byteArray[1] & 0x0F)) + (byteArray[2] & 0x0F) - 4) << 4);
	        // Byte 7 as computed above: low nibbles 3, 5 and 2 give (10 − 4) << 4 = 0x60, and the
	        // timer frame gets the same value.
	        timerByteArray[7] = byteArray[7];
	        formPatternArrayC01(byteNum, byteArray[byteNum]);
	        formPatternArrayC01(7, byteArray[7]);
	        
	        formPatternArrayC01(byteNum, timerByteArray[byteNum]);
	        formPatternArrayC01(7, timerByteArray[7]);

		}else
		{
			// The timer frame repeats main bytes 0–2 at 8–10 before its own byte is edited.
			timerByteArray[8] = byteArray[0];
			timerByteArray[9] = byteArray[1];
			timerByteArray[10] = byteArray[2];
			
			timerByteArray[byteNum] &= C01operation.C01Array.get(stateNo).get(cncl);
			timerByteArray[byteNum] |= C01operation.C01Array.get(stateNo).get(mode);
			
			formPatternArrayC01(byteNum, timerByteArray[byteNum]);
			formPatternArrayC01(8, timerByteArray[8]);
			formPatternArrayC01(9, timerByteArray[9]);
			formPatternArrayC01(10, timerByteArray[10]);
			
			// Only the high nibble of byte 15 is recomputed, so its low nibble is saved first.
			byte checkSumByte = (byte) (timerByteArray[15] & 0x0F);
			/*Calculating checksum byte. 15th byte is checkum byte*/
			timerByteArray[15] = (byte) ((((((timerByteArray[7] & 0xF0)>>4)+(((timerByteArray[12] & 0xF0))>>4) 
			        +(((timerByteArray[13] & 0xF0))>>4) + ((timerByteArray[14] & 0xF0)>>4)+14)) & 0x0F) << 4);
			
			// For example, high nibbles 6, 1, 0 and 2 give 9 + 14 = 23, and & 0x0F gives 7, so the
			// result is 0x70; the saved low nibble is then ORed back in.
			timerByteArray[15] |= checkSumByte;
	        formPatternArrayC01(15, timerByteArray[15]);
			
		}
	 		 	
	}
	
	public void formPatternArrayC01(int byteNum, byte myByte)
	{
		int patternArrayIndex;
		byte cmpByte = 1;
		
		// Slot offsets grow by section: byte 4 starts at 75, byte 8 at 143 and byte 12 at 215,
		// leaving gaps of 8, 4 and 8 extra slots.
		if(byteNum < 4)
		{
			patternArrayIndex = byteNum * 16 + 3;
		}
		else if(byteNum>3 && byteNum <8)
		{
			patternArrayIndex = (byteNum * 16) + 3 + 8;
		}
		else if (byteNum>7 && byteNum <12)
		{
			patternArrayIndex = (byteNum * 16) + 3 + 8 + 4;
		}
		else 
		{
			patternArrayIndex = (byteNum * 16) + 3 + 8 + 4 + 8;
		}
		byte tmpByte;
		
		myByte = (byte) (myByte & 0xFF);
		tmpByte = myByte;

		// Bytes below 8 belong to both frames; later bytes exist only in the timer frame.
		if(byteNum<8)
		{
			for(int i=0;i<8;i++)
			{
				tmpByte = (byte) (myByte & cmpByte);
				myByte >>=1;
				if(tmpByte==0)
				{
					pattern[patternArrayIndex] = 22;
					timerPatternArray[patternArrayIndex] = 22;
					patternArrayIndex += 2;
			
				}
				else
				{
					pattern[patternArrayIndex] = 63;
					timerPatternArray[patternArrayIndex] = 63;
					patternArrayIndex += 2;
				}
			}
		}else
		{
			for(int i=0;i<8;i++)
			{
				tmpByte = (byte) (myByte & cmpByte);
				myByte >>=1;
				if(tmpByte==0)
				{
					timerPatternArray[patternArrayIndex] = 22;
					patternArrayIndex += 2;
			
				}
				else
				{
					timerPatternArray[patternArrayIndex] = 63;
					patternArrayIndex += 2;
				}
			}
		}
		
		
	}
	
/* This function saves the byteState(the state of the byte array) into the shared preferences*/
	
	
	public void saveState(byte[] byteArray)
	{
		// Each protocol saves under its own key, so switching protocols keeps each saved state
		// apart.
		SharedPreferences.Editor savedBytestate = saveSettings.edit();
		if(protocolValue.equalsIgnoreCase("C02"))
		{
			
			savedBytestate.putString("myByteArray", Arrays.toString(byteArray));
		}
		else if(protocolValue.equalsIgnoreCase("C03"))
		{
			savedBytestate.putString("C03Array", Arrays.toString(byteArray));
		}else if(protocolValue.equalsIgnoreCase("C01"))
		{
			// For C01 the argument is not used; both the timer array and the main array fields are
			// stored.
			savedBytestate.putString("C01TimerArray", Arrays.toString(timerByteArray));
			savedBytestate.putString("C01Array", Arrays.toString(this.byteArray));
		}
		else if(protocolValue.equalsIgnoreCase("C07"))
		{
			savedBytestate.putString("C07Array", Arrays.toString(byteArray));
		}
		else if(protocolValue.equalsIgnoreCase("C06"))
		{
			savedBytestate.putString("C06Array", Arrays.toString(byteArray));
		}
		// commit writes synchronously, so the state is stored before this method returns.
		savedBytestate.commit();
		
	}
		
	/* This function fetches and returns the byteState(the state of the byte array) from the shared preferences*/
	
	public byte[] getState()
	{
	    String byteArrayString = null;
	    String c01TimerArrayString = null;
	    
	    // This local, read fresh from the preferences, shadows the field set in the constructor.
	    boolean isC01Timer = sharedpreferences.getBoolean("isC01Timer",false);
	    if(protocolValue.equalsIgnoreCase("C02"))
		{
			byteArrayString = saveSettings.getString("myByteArray", null);
		}
	    else if(protocolValue.equalsIgnoreCase("C03"))
		{
			byteArrayString = saveSettings.getString("C03Array", null);
			System.out.println("stringArray===+ " +byteArrayString);
		}
	  else if (protocolValue.equalsIgnoreCase("C01"))
	  {
		  // In timer mode the timer string is read as well as the main one.
		  if(isC01Timer)
		  {
			  c01TimerArrayString = saveSettings.getString("C01TimerArray", null);
			  byteArrayString = saveSettings.getString("C01Array", null);
		  }
		  else
		  {
			  byteArrayString = saveSettings.getString("C01Array", null);
		  }
		  
	  }
	   else if(protocolValue.equalsIgnoreCase("C07"))
		{
			byteArrayString = saveSettings.getString("C07Array", null);
		}
	   else if(protocolValue.equalsIgnoreCase("C06"))
		{
			byteArrayString = saveSettings.getString("C06Array", null);
		}

		// When nothing is saved, the arrays and pattern are left as they are and the current array
		// is returned.
		if (byteArrayString != null)
		{
		    // The saved text has the Arrays.toString form. For example, "[1, -2, 3]" loses its
		    // brackets, is split on ", ", and parses back to 1, -2 and 3; parseByte accepts the
		    // signed range −128..127.
		    String[] byteStrings = byteArrayString.substring(1, byteArrayString.length() -1).split(", ");
		    byteArray = new byte[byteStrings.length];
		    for (int i = 0; i < byteStrings.length; i++)
		    {
		      byteArray[i] = Byte.parseByte(byteStrings[i]);
		      byteArray[i] = (byte) (byteArray[i] & 0xFF);
		    }

			if(protocolValue.equalsIgnoreCase("C02"))
			{
				// For C02, only bytes 5 to 13 are re-encoded from the saved state.
				for (int i = 5; i < 14; i++)
				{
					formPatternArray(i, byteArray[i]);
				}
			}
			else if(protocolValue.equalsIgnoreCase("C03"))
			{
				for (int i = 1; i < byteArray.length; i++)
				{
					formPatternArray(i, byteArray[i]);
				}
			}
			else if(protocolValue.equalsIgnoreCase("C07"))
			{
				for (int i = 0; i < byteArray.length; i++)
				{
					formPatternArray(i, byteArray[i]);
				}
			}
			 else if (protocolValue.equalsIgnoreCase("C01"))
			 {
				 if(!isC01Timer)
				 {
				  for (int i = 0; i < byteArray.length; i++)
				    {
				    	formPatternArray(i, byteArray[i]);
				    }
				 }
				 else if(isC01Timer)
				 {
					 // The timer string is read only in timer mode, so this parse relies on both
					 // keys having been saved together by saveState.
					 byteStrings = c01TimerArrayString.substring(1, c01TimerArrayString.length() -1).split(", ");
					 timerByteArray = new byte[byteStrings.length];
				     for (int i = 0; i < byteStrings.length; i++)
				     {
				    	 timerByteArray[i] = Byte.parseByte(byteStrings[i]);
				    	 timerByteArray[i] = (byte) (timerByteArray[i] & 0xFF);
				     }
				     // Main bytes go into both patterns, then the timer bytes from 8 on.
				     for (int i = 0; i < byteArray.length; i++)
				     {
				    	 formPatternArray(i, byteArray[i]);
				     }
				     // The timer bytes start at 8 because the loop above already wrote bytes 0–7
				     // into both patterns.
				     for (int i = 8; i < timerByteArray.length; i++)
				     {
				    	 formPatternArray(i, timerByteArray[i]);
				     }
				 }
				
			 }
			 
			 else if (protocolValue.equalsIgnoreCase("C06"))
			 {
				 for (int i = 0; i < byteArray.length; i++)
				    {
				    	formPatternArray(i, byteArray[i]);
				    }
			 }
		 
		  }
		  if(isC01Timer && protocolValue.equalsIgnoreCase("C01"))
		  {
			return timerByteArray;
		  }
		  else
		  {
			  return byteArray;
		  }
		  
	 }
	
	 /**
	  * Returns the field itself, so a caller's array reflects later fetchByte calls until getState
	  * replaces the field.
	  */
	 public int[] getIntArray()
	 {
		
		return pattern;
	 }
	
	 public byte[] getByteArray()
	 {
		
		return byteArray;
	 }
	public int[] getTimerPatternArray(){
		return timerPatternArray;

	}

	/* Reloads the saved state and keeps it as the timer byte array. */
	public byte[] getTimerByteArray(){
		// getState returns the timer array only in C01 timer mode; otherwise it returns the main
		// byte array, which this field then refers to.
		timerByteArray = getState();
		return timerByteArray;

	}
	
	/* Saves the timer byte array so that next time the array will have the previous data.*/
	public void saveTimerByteArray()
	{
		saveState(timerByteArray);
	}
	
}
