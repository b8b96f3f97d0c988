/*
 * City search screen. search reads the input and sends an asynchronous query through AQuery;
 * CitySearchResponseHandler passes a JSON result to showSearchResult, which fills the adapter, or
 * shows emptyText as a toast when the body is null. Blank input skips the request and passes null
 * to showSearchResult.
 */
package com.evrotia.XLLauncher.views;

import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.XLLauncher.adapters.CitySearchAdapter;
import com.evrotia.XLLauncher.contacts.WeatherService;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CitySearchActivity extends BaseActivity {

	final void init()
	{
		// Reuses an existing adapter, so running init again keeps it rather than creating a new
		// one.
		if (adapter == null)
		{
			adapter = new CitySearchAdapter(this);
		}
		resultList.setOnItemClickListener(new CitySearchItemClickListener(this));
		resultList.setAdapter(adapter);
	}
	
	final void close()
	{
		finish();
	}
	
	void showSearchResult(JSONObject result)
	{
		try
		{
			adapter.setResult(result);
		}
		catch (JSONException e) 
		{ 
            // A malformed result is only logged; no error reaches the user.
            CommonUtils.logException(e);
		}
	}
	
	final void search()
	{
		String key = searchInput.getText().toString();
		// Whitespace-only input counts as empty.
		if (key.trim().equals(""))
		{
			showSearchResult(null);
		}
		else
		{
            // The query carries a fixed channel value, the OS release and the language code from
            // WeatherService.
            String baseUrl = (new StringBuilder(
                    "http://weather.example/city/search?ps=2.28&chan=")).append(1100).append("&sys=").append(Build.VERSION.RELEASE).append("&lang=").toString() + WeatherService.getLanguageCode(this);
            String url;
            try
            {
                // The key is URL-encoded as UTF-8, e.g. a space becomes +.
                url = baseUrl + "&k=" + URLEncoder.encode(key, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                url = baseUrl + "&k=" + key;
            }
			// The reply arrives later in CitySearchResponseHandler.callback, not in this method.
			httpRequester.ajax(url, JSONObject.class, new CitySearchResponseHandler(this));
		}
	}	

	TextView searchInput;
	String emptyText;
	ListView resultList;
	private com.androidquery.AQuery httpRequester = new com.androidquery.AQuery(this);
	CitySearchAdapter adapter;
	SettingsPreferences settings;
}
