/*
 * Volley error listener that only prints the error's stack trace; nothing else is done with it.
 */
package app.content.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorPrintListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
