/*
 * Sends an HTTP POST with no body to a URL through Apache HttpClient, copies the whole response
 * body into memory, then parses it as one JSON object. getJSONFromUrl does the network step and
 * passes the buffered stream to getJsonObject, which reads it line by line and parses it.
 * Exceptions are printed rather than thrown, and a parse failure returns null.
 */
package com.lorvitec.acremoteapp.locationdata;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HTTPJSONReader {

	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";

	// constructor
	public HTTPJSONReader() {

	}

	// function get json from url
	// by making HTTP POST request
	public JSONObject getJSONFromUrl(String url) {

		// Declared outside the try so the finally block can shut down the connection manager even
		// when execute throws.
		DefaultHttpClient httpClient = null;
		// Making HTTP request
		try {
			// defaultHttpClient
			httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);

			// The body is copied into a byte array before the finally shuts the connection manager
			// down, so parsing does not need a live connection.
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = new ByteArrayInputStream(EntityUtils.toByteArray(httpEntity));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each call creates its own client, so shutting it down here releases its connections
			// on success and on failure.
			if (null != httpClient)
				httpClient.getConnectionManager().shutdown();
		}

		// Runs after the finally, so the connection is already closed when the buffered bytes are
		// parsed.
		JSONObject JsonObj = getJsonObject(is);

		return JsonObj;
	}

	private JSONObject getJsonObject(InputStream inputStrem) {
		JSONObject jObj = null;
		// A null stream skips parsing and returns null.
		if (null != inputStrem) {

			BufferedReader reader = null;
			StringBuilder sb = new StringBuilder();

			try {
				// ISO-8859-1 maps each byte to exactly one char, and the reader's buffer holds 8
				// chars.
				reader = new BufferedReader(
						new InputStreamReader(inputStrem, "iso-8859-1"), 8);
				String line = null;
				while ((line = reader.readLine()) != null) {
					// readLine strips line terminators, so a newline is appended to keep tokens on
					// adjacent lines from merging.
					sb.append(line + "\n");
				}
				// parsing data
				jObj = new JSONObject(sb.toString());
				// Reached only when parsing succeeds; the finally block closes the underlying
				// stream in every case.
				reader.close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (null != inputStrem) {
					try {
						inputStrem.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		// return JSON String
		return jObj;
	}
}
