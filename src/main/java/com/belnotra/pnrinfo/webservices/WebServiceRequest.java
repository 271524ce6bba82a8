package com.belnotra.pnrinfo.webservices;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * The PNR lookup request: its answer is parsed as a JSON object and handed to the listener.
 */
public class WebServiceRequest extends JsonObjectRequest {
    public WebServiceRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
