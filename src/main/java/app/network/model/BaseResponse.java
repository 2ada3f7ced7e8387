/*
 * Holds the status fields shared by the response classes that extend it, filled by Gson from the
 * top-level JSON keys.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("error")
    public boolean error;

    @SerializedName("accountstatus")
    public boolean accountStatus;

    @SerializedName("message")
    public String message;

    @Override
    public String toString() {
        // Joins the pairs with no separator and leaves out accountStatus, e.g. code 200, error
        // false, message "ok" gives code=200error=falsemessage=ok.
        StringBuffer response = new StringBuffer();
        response.append("code=" + code);
        response.append("error=" + error);
        response.append("message=" + message);
        return response.toString();
    }
}
