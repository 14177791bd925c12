/*
 * Calls ApiRequest.send directly, outside any screen, against the server AppTest starts, and
 * gathers every success into answers and every failure into errors. Each test reads the newest
 * answer with last() or an error by its index, so the order of sends fixes which index a check may
 * use. Together the tests show that a stored token goes only with requests sent with auth true,
 * that each JSON shape of answer arrives as its own Java type, and that HTTP refusals and dead
 * connections both end at the error callback.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.main.AppState;
import app.media.Preferences;

import com.android.volley.NoConnectionError;
import com.talneNex.VIDEO1st.AppTest;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import network.RequestCallbacks;
import network.RequestError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The request layer's rules, through ApiRequest against the stand-in backend. */
public class ApiRequestTest extends AppTest {
    private final List<Object> answers = new ArrayList<>();
    private final List<RequestError> errors = new ArrayList<>();

    /** Sends one request from the app's current activity and waits for its answer or error. */
    private void send(String method, String path, JSONObject body, boolean auth) {
        // Counting both lists lets the wait end on the first callback of either kind, whichever
        // this request gets.
        int before = answers.size() + errors.size();
        RequestCallbacks.SuccessCallback ok = answers::add;
        RequestCallbacks.ErrorCallback err = errors::add;
        new ApiRequest(AppState.context).send(method, path, ok, err, body, auth);
        // waitFor idles the main looper between checks, which lets the delivered callback run and
        // grow one of the lists.
        waitFor(() -> answers.size() + errors.size() > before);
    }

    private Object last() {
        return answers.get(answers.size() - 1);
    }

    private void logInAsAnna() throws Exception {
        send("POST", "/Login", new JSONObject().put("Username", "anna@northgate.example").put("Password", "anna1234"), false);
        // Requests sent with auth true pick the token up from token_id, as
        // tokenIsSentOnlyWhereAsked shows by getting 401 without it.
        Preferences.putString("token_id", ((JSONObject) last()).getString("Token"));
    }

    @Test
    public void tokenIsSentOnlyWhereAsked() throws Exception {
        startApp();
        logInAsAnna();
        send("GET", "/Video1st/Events/Targets", null, false);
        assertEquals(401, errors.get(0).networkResponse.statusCode);
        send("GET", "/Video1st/Events/Targets", null, true);
        assertEquals(3, ((JSONArray) last()).length());
    }

    @Test
    public void eachAnswerKindIsParsed() throws Exception {
        startApp();
        send("GET", "/Globalization/Countries", null, false);
        assertEquals("United Kingdom", ((JSONArray) last()).getJSONObject(0).getString("Name"));
        logInAsAnna();
        assertEquals(101, ((JSONObject) last()).getInt("UserID"));
        send("POST", "/Video1st/Users/Verification", new JSONObject().put("UserID", 101).put("DealerID", 1), true);
        // A boolean answer arrives as a Boolean and a numeric one as an Integer, so these checks
        // compare boxed values of those types.
        assertEquals(Boolean.TRUE, last());
        send("POST", "/Video1st/Events", new JSONObject().put("CentreID", 11), true);
        assertEquals(1001, last());
        send("GET", "/Applications/18", null, true);
        assertEquals("VIDEO1st|3.0.0|Android", last());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void failuresReachTheErrorCallback() throws Exception {
        startApp();
        send("POST", "/Login", new JSONObject().put("Username", "anna@northgate.example").put("Password", "wrong"), false);
        assertEquals(401, errors.get(0).networkResponse.statusCode);

        int closedPort;
        // Port 0 asks the system for a free port; closing the socket right away leaves nothing
        // listening there, so the next request fails before any HTTP answer.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Preferences.putString("api_base_url", "http://127.0.0.1:" + closedPort);
        send("GET", "/Globalization/Countries", null, false);
        // Index 1, since the wrong-password 401 above is error 0.
        assertNull(errors.get(1).networkResponse);
        assertTrue(errors.get(1).getCause() instanceof NoConnectionError);
        // The error report reads the failed request from the preferences; a failure without an answer has no status.
        assertEquals("GET /Globalization/Countries", Preferences.getString("request_method"));
        assertEquals("", Preferences.getString("error_status_code"));
        assertTrue(answers.isEmpty());
    }
}
