package veldelix.nearchat.meet.uDattil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends r1.n_2<JSONObject>{

    private r1.p_2.b_2<JSONObject> listener;
    private Map<String, String> params;

    public ApiJsonRequest(int method, String url, Map<String, String> params,
                           r1.p_2.b_2<JSONObject> responseListener, r1.p_2.a_2 errorListener){
        super(method, url, errorListener);
        this.listener = responseListener;
        this.params = params;
    }

    @Override
    protected r1.p_2<JSONObject> J(r1.j_2 response) {
        try {
            String jsonString = new String(response.b, s1.d_2.b(response.c));
            return r1.p_2.c(new JSONObject(jsonString), s1.d_2.a(response));
        } catch (UnsupportedEncodingException e) {
            return r1.p_2.a(new r1.l_2(e));
        } catch (JSONException je) {
            return r1.p_2.a(new r1.l_2(je));
        }
    }

    @Override
    protected void f(JSONObject response) {
        listener.a(response);
    }
}
