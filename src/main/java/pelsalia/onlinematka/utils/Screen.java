/*
 * The helpers every screen relies on. toolbar sets up the action bar; post sends a form POST
 * through the app's one Volley queue and passes a parsed JSON answer to a Reply; list turns the
 * answer's "value" array into models. Volley delivers answers on the main thread, which is why the
 * replies can change views directly.
 */
package pelsalia.onlinematka.utils;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import pelsalia.onlinematka.MatkaApp;
import pelsalia.onlinematka.R;

/**
 * What the screens around HalfSangamActivity share: their toolbar and their form posts to the
 * server.
 */
public class Screen {

    /** Receives a server answer that parsed as JSON. */
    public interface Reply {
        /**
         * Can throw JSONException; post catches and logs it, so a missing key simply ends the
         * reply at that point.
         */
        void onReply(JSONObject json) throws JSONException;
    }

    /**
     * Makes the layout's toolbar the action bar with the given title. With up, the toolbar's arrow
     * closes the screen.
     */
    public static void toolbar(final AppCompatActivity activity, String title, boolean up) {
        // The layout must contain R.id.toolbar, and getSupportActionBar returns the bar only after
        // setSupportActionBar has run.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        if (up) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish closes the screen and shows the one below it on the back stack.
                    activity.finish();
                }
            });
        }
    }

    /**
     * Posts the form fields, given as name, value, name, value..., to url. A JSON answer goes to
     * reply; failures and unreadable answers are only logged.
     */
    public static void post(Context context, String url, final Reply reply, String... fields) {
        // fields must come in pairs: with three fields the loop reaches i = 2 and fields[3]
        // throws. If a name appears twice, the later value replaces the earlier one in the map.
        final Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The answer is parsed here, so a body that is not a JSON object, such as an
                    // HTML error page, ends up in the catch.
                    reply.onReply(new JSONObject(response));
                } catch (JSONException e) {
                    Log.e("jsonError", "" + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error statuses arrive here; the Reply is never called, so
                // the screen shows nothing more.
                Log.e("Error", "Request Error: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        ((MatkaApp) context.getApplicationContext()).queue().add(request);
    }

    /** Makes a model of each object in the answer's "value" array. */
    public static <T> ArrayList<T> list(JSONObject json, Function<JSONObject, T> model) throws JSONException {
        ArrayList<T> list = new ArrayList<T>();
        // getJSONArray throws if "value" is missing or is not an array. An empty array gives an
        // empty list.
        JSONArray value = json.getJSONArray("value");
        for (int i = 0; i < value.length(); i++) {
            // Every element must be an object; otherwise getJSONObject throws and the whole list
            // is lost.
            list.add(model.apply(value.getJSONObject(i)));
        }
        return list;
    }
}
