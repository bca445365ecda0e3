/*
 * Posts JSON parameters to one of four web-service endpoints and delivers the results through up
 * to three listeners, using a local SQLite cache keyed by endpoint plus parameters. A call to
 * request picks the endpoint in getParams and first hands any cached response to the ready
 * listener on the calling thread. Then, if an update listener exists, it sends the POST on an
 * AsyncTask and passes the parsed reply to the update listener, or an error to the error listener.
 * Successful replies are written back to the cache only when a ready listener is set. The abort
 * flag silences callbacks until retry repeats the last request.
 */
package org.lannedor.symptomchecker.http;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.lannedor.symptomchecker.config.Config;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates HTTP Requests and abstract  HTTP over them
 * It uses Sqlite database to store/retrieve cached data
 */
public class RequestFactory implements RequestConfig, Config{
    
    /**
     * Receives the cached result for a request, or null when nothing usable is cached, together
     * with the input parameters.
     */
    public interface onDataReadyListener {
        public abstract void onDataReady(JSONArray jo, JSONObject inputParams);
    }  
    
    /**
     * Receives the result parsed from a fresh network reply.
     */
    public interface onDataUpdateListener {
        public abstract void onDataUpdate(JSONArray jo, JSONObject inputParams);
    }
    
    /**
     * Receives the code and message recorded while sending or parsing; code 0 means the reply
     * carried no error object.
     */
    public interface onDataErrorListener {
        public abstract void onDataError(int code, String mess);
    }
    /**
     * Last type and parameters passed to request, kept so retry can resend them.
     */
    private int memType;
    private JSONObject memJo;
    /**
     * requestError and requestErrCode are shared between the network call and parsing, and hold
     * values from the most recent request.
     */
    private String requestError = "";
    private int requestErrCode = 0;
    /**
     * Body of the last POST; reused as the cache key after a successful reply.
     */
    private String requestParams = "";
    private Context ctx = null;
    private onDataUpdateListener monDataUpdateListener = null;
    private onDataReadyListener monDataReadyListener = null;
    private onDataErrorListener monDataErrorListener = null;
    /**
     * Endpoint chosen by the latest getParams call; an unknown type leaves it unchanged.
     */
    private String ApiHost = RequestConfig.API_HOST;
    private SqlData sql = null;
    private JSONObject inputParams = null;
    private Boolean abort = false;
    /**
     * Becomes true the first time onDataReady receives cached data and is never reset.
     */
    public boolean cachePresent = false;
    /**
     * Logs only when both debug flags from Config are set.
     */
    private static void deb(String log) {
        if(Debugable && DebugableRequests) {Log.e("RequestFactory", ""+log);}
    }
    
    /**
     * Constructor for RequestFactory
     *  
     * @param c
     * @param onReady
     * @param onUpdate
     * @param onError
     */
    public RequestFactory(Context c, onDataReadyListener onReady, onDataUpdateListener onUpdate, onDataErrorListener onError) {
        ctx = c;
        monDataUpdateListener = onUpdate;
        monDataReadyListener = onReady;
        monDataErrorListener = onError;
    }
    
    /**
     * Clears abort and reissues the stored request, which reads the cache again before any new
     * network call.
     */
    public void retry() {
        abort = false;
        request(memType, memJo);
    }
    
    /**
     * Build parameter list for request and set Host address for it
     * 
     * @param type Type of request. Will determine parameters nedeed and Web service host
     * @param jo JSON Object containing parameter data
     * @return the given parameter object, or null for an unknown request type
     */
    private JSONObject getParams(int type, JSONObject jo) {
        // Each known type returns jo unchanged and points ApiHost at its endpoint. If jo is null,
        // toString throws before the host is set, so the catch keeps the old ApiHost and null is
        // returned. An unknown type also returns null.
        JSONObject params = null;
        deb("BEFORE SWITCH : "+type);
        switch (type) {
            case RequestConfig.REQUEST_SEARCH:
                deb("REQUEST_SEARCH");
                params = jo;
                try {
                    deb("PARAMS::::"+params.toString());
                    ApiHost = RequestConfig.API_HOST;
                } catch (Exception e) {
                    deb("Exception::::" + e.getMessage());
                }
                break;
            case RequestConfig.REQUEST_DETAILEDCARD:
                deb("REQUEST_DETAILEDCARD");
                params = jo;
                try {
                    deb("PARAMS::::"+params.toString());
                    ApiHost = RequestConfig.DETAIL_HOST;
                } catch (Exception e) {
                    deb("Exception::::" + e.getMessage());
                }
                break;
            case RequestConfig.REQUEST_SYMPTOMS:
                deb("REQUEST_SYMPTOMS");
                params = jo;
                try {
                    deb("PARAMS::::" + params.toString());
                    ApiHost = RequestConfig.SYMPTOMS_HOST;
                } catch (Exception e) {
                    deb("Exception::::" + e.getMessage());
                }
                break;
            case RequestConfig.REQUEST_DIAGNOSIS:
                deb("REQUEST_DIAGNOSIS");
                params = jo;
                try {
                    deb("PARAMS::::" + params.toString());
                    ApiHost = RequestConfig.DIAGNOSIS_HOST;
                } catch (Exception e) {
                    deb("Exception::::" + e.getMessage());
                }
                break;
        }
        return params;
    }
    /**
     * Only suppresses listener callbacks; a network task already started still runs and may still
     * write the cache.
     */
    public void abort() {
        abort = true;
    }
    /**
     * Request data from cache and ws host if possible and fire onDataReady() and onDataUpdate()
     * if proper listeners are present
     */
    public void request(int type, JSONObject jo) {
        // Stored before anything else so retry can repeat this exact call.
        memJo = jo;
        memType = type;
        String sparams;
        inputParams = jo;
        JSONObject params = getParams(type, inputParams);
        if (params == null) {
            sparams = "";
        } else {
            sparams = params.toString();
        }
        // org.json escapes '/' as '\/' when serializing; undoing it gives the plain form used both
        // as the POST body and inside the cache key, e.g. a\/b becomes a/b.
        sparams = sparams.replace("\\/", "/");
        // The cache lookup runs on the calling thread and ends in one onDataReady call. It passes
        // null on a miss, on an empty parameter string, or on cached text that does not parse.
        if(monDataReadyListener != null) {
            sql = new SqlData(ctx);
            try {
                String data = getDataFromCache(sparams);
                if(data != null ) {
                    onDataReady(new JSONObject(data).getJSONArray("d"), inputParams);
                } else {
                    onDataReady(null, inputParams);
                }
            } catch (JSONException e) {
                onDataReady(null, inputParams);
            }
        }
        if(monDataUpdateListener != null) {
            // The reply is handled later in onPostExecute on the UI thread, after the cached
            // result has already been delivered.
            new asyncRequest().execute(sparams);
        }
    }    
    
   /**
    * Empty parameters are never looked up. Because the key includes ApiHost, the same parameters
    * sent to two endpoints use separate entries.
    */
   private String getDataFromCache(String params) {
        String dataFromCache = null;
        if(params.length() > 0) {
            String primaryKey = MD5Hash(ApiHost+params);
            dataFromCache = sql.getCache(primaryKey);
        }
        return dataFromCache;
    }
    
    /**
     * Uses the same key rule as getDataFromCache, so a later identical request reads this reply.
     */
    private void updateCacheForParams(String params, String dataToCache) {
        if(params.length() > 0) {
            String primaryKey = MD5Hash(ApiHost+params);
            sql.updateCache(primaryKey, dataToCache);
        }
    }
    /**
     * Keys are the hex form of the MD5 digest. BigInteger drops leading zeros, so a digest
     * starting with byte 0x0f gives a key starting with f, and a key can be shorter than 32
     * characters. If MD5 is unavailable, the raw string is used as the key.
     */
    private static String MD5Hash(String s) {
        MessageDigest m;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch(Exception e) {
            return s;
        }
        byte[] bytes = s.getBytes();
        m.update(bytes,0,bytes.length);
        return new BigInteger(1,m.digest()).toString(16);
    }
    
    /**
     * Accepts a reply whose d member is an array, or wraps an object d as a one-element array,
     * e.g. {"d":{"x":1}} becomes [{"x":1}]. Otherwise it returns null; an empty reply leaves
     * requestError as getRequest set it.
     */
    private JSONArray isProperRpcResult(String json) {

        JSONArray res = null;
        try {
            if(json.length() > 0) {
                res = new JSONObject(json).getJSONArray("d");
            }
        } catch(JSONException e) {
            requestError = e.getMessage();
            res = null;
        }
        if(res == null) {
            try {
                if (json.length() > 0) {
                    JSONObject resTmp = new JSONObject(json).getJSONObject("d");
                    if (resTmp != null) {
                        res = new JSONArray().put(0, resTmp);
                    }
                }
            } catch (JSONException e1) {
                res = null;
                requestError = e1.getMessage();
            }
        }
        // Reads message and code from an error member when present; a reply with neither d nor
        // error keeps the last parse message and code 0.
        try {
            if(res == null && json.length() > 0) {
                JSONObject err = new JSONObject(json).getJSONObject("error");
                requestError = err.getString("message");
                requestErrCode = err.getInt("code");
            }
        } catch(JSONException e) {}
        return res;
    }
    
    /**
     * Send POST request to Web Service Host and report data back.
     * If error occurs it will return empty string and set proper messages for requestError and requestErrCode
     * @param params
     * @return
     */
    private String getRequest(String params) {
        deb("getRequest: "+params);
        deb("host: "+ApiHost);
        requestParams = params;
        // Resetting here means any failure that lacks an error member reports code 0.
        requestErrCode = 0;
        String json = "";
        HttpURLConnection jdata = null;
        try {
            URL jsonUrl = new URL(ApiHost); 
            jdata = (HttpURLConnection) jsonUrl.openConnection();
            jdata.setRequestProperty("Content-Type", "application/json");
            // The length is counted in default-charset bytes, matching the OutputStreamWriter
            // below, which also writes in the default charset.
            jdata.setRequestProperty("Content-Length", Integer.toString(params.getBytes().length));
            // Connect and read each time out after REQUEST_TIMEOUT_VALUE milliseconds; a timeout
            // lands in the catch and yields an empty string.
            jdata.setConnectTimeout(RequestConfig.REQUEST_TIMEOUT_VALUE);
            jdata.setReadTimeout(RequestConfig.REQUEST_TIMEOUT_VALUE);
            jdata.setDoOutput(true);
            jdata.setDoInput(true);
            OutputStreamWriter writer = new OutputStreamWriter(jdata.getOutputStream());
            writer.write(params);
            writer.flush();
            BufferedReader jsonBufferedData = new BufferedReader(new InputStreamReader(jdata.getInputStream()) );
            if(jsonBufferedData != null) {
                String line;
                // Lines are joined without separators, which leaves JSON intact since line breaks
                // there are only whitespace.
                while((line = jsonBufferedData.readLine()) != null) {
                    json += line;
                }
            }
        } catch(Exception e) {
            requestError = e.getMessage();
        } finally {
            // The connection is released on success and on failure alike.
            if(jdata != null) {
                jdata.disconnect();
            }
        }
        deb("RETURN: "+json);
        return json;
    }

    /**
     * Runs the POST off the UI thread and routes the reply back on it.
     */
    private class asyncRequest extends AsyncTask <String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return getRequest(params[0]);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            JSONArray jo = isProperRpcResult(jsonString);
            if(jo != null) {
                onDataUpdate(jo, inputParams);
                // Caching depends on the ready listener because sql is only created in request
                // when that listener exists.
                if(monDataReadyListener != null) {
                    updateCacheForParams(requestParams, jsonString);
                }
            } else {
                if(monDataErrorListener != null) {
                    onDataError(requestErrCode, requestError);
                }
            }
        }
    }
    
    public Boolean haveCache() {
        return cachePresent;
    }
    
    /**
     * Each of these dispatchers forwards only when its listener is set and abort is false.
     */
    public void onDataError(int errorCode, String errMsg) {
         if (monDataErrorListener != null && !abort) {
             monDataErrorListener.onDataError(errorCode, errMsg);
        }
    }
    public void onDataUpdate(JSONArray jo, JSONObject inputParams) {
        if (monDataUpdateListener != null && !abort) {
            monDataUpdateListener.onDataUpdate(jo, inputParams);
        }
    }
    /**
     * cachePresent is set even when abort suppresses the callback.
     */
    public void onDataReady(JSONArray jsonRpcResultFromCachee, JSONObject inputParams) {
        if(jsonRpcResultFromCachee != null) {
            cachePresent = true;
        }
        if (monDataReadyListener != null && !abort) {
            monDataReadyListener.onDataReady(jsonRpcResultFromCachee, inputParams);
        }
    }   

}
