/*
 * Volley request that decodes the HTTP response body into a JSONObject and passes it to the
 * supplied listener, while failures go to the error listener given to the base constructor.
 */
package veldelix.nearchat.meet.uDattil;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends Request<JSONObject>{

    private Response.Listener<JSONObject> listener;
    /**
     * Callers in SocialActionsApi pass null here and supply their POST fields by overriding
     * getParams in an anonymous subclass instead.
     */
    private Map<String, String> params;

    public ApiJsonRequest(int method, String url, Map<String, String> params,
                           Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener){
        super(method, url, errorListener);
        this.listener = responseListener;
        this.params = params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with Volley's default used when the
            // header names none.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset and a body that is not a JSON object both become a ParseError,
            // which goes to the error listener rather than being thrown.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
