/*
 * Carries a payment reply decoded by Gson, where each @SerializedName gives the exact JSON key for
 * its field, so Java names may differ from keys. Every annotated field is a String, so amounts and
 * dates stay as text. Keys missing from the JSON leave their fields null, and Gson skips keys that
 * no field maps.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class PaymentResponse {
    @SerializedName("pgRespCode")
    public String pgResponseCode;
    /**
     * Gson matches names case-sensitively, so this key must keep its casing exactly as written.
     */
    @SerializedName("PGTxnNo")
    public String pgTxnNo;
    @SerializedName("SabPaisaTxId")
    public String sabPaisaTxId;
    @SerializedName("issuerRefNo")
    public String issuerRefNo;
    @SerializedName("authIdCode")
    public String authIdCode;
    @SerializedName("amount")
    public String amount;
    @SerializedName("clientTxnId")
    public String clientTxnId;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("payMode")
    public String payMode;
    /**
     * The short key Add fills address; without this annotation Gson would look for a key named
     * address instead.
     */
    @SerializedName("Add")
    public String address;
    @SerializedName("email")
    public String email;
    @SerializedName("mobileNo")
    public String mobileNo;
    @SerializedName("spRespCode")
    public String spResponseCode;
    @SerializedName("cid")
    public String cid;
    @SerializedName("bid")
    public String bid;
    @SerializedName("clientCode")
    public String clientCode;
    @SerializedName("payeeProfile")
    public String payeeProfile;
    @SerializedName("transDate")
    public String transDate;
    @SerializedName("spRespStatus")
    public String spResponseStatus;
    @SerializedName("m3")
    public String m3;
    @SerializedName("challanNo")
    public String challanNo;
    @SerializedName("midName")
    public String midName;
    @SerializedName("programId")
    public String programId;
    @SerializedName("reMsg")
    public String reMsg;
    @SerializedName("orgTxnAmount")
    public String orgTxnAmount;

    /**
     * The value = form means the same as the plain string form above; param1 to param4 land in the
     * customParam fields.
     */
    @SerializedName(value = "param1")
    public String customParam1;

    @SerializedName(value = "param2")
    public String customParam2;

    @SerializedName(value = "param3")
    public String customParam3;

    @SerializedName(value = "param4")
    public String customParam4;

    /**
     * udf5 to udf20 each map to the userDefined field with the same number.
     */
    @SerializedName(value = "udf5")
    public String userDefined5;

    @SerializedName(value = "udf6")
    public String userDefined6;

    @SerializedName(value = "udf7")
    public String userDefined7;

    @SerializedName(value = "udf8")
    public String userDefined8;

    @SerializedName(value = "udf9")
    public String userDefined9;

    @SerializedName(value = "udf10")
    public String userDefined10;

    @SerializedName(value = "udf11")
    public String userDefined11;

    @SerializedName(value = "udf12")
    public String userDefined12;

    @SerializedName(value = "udf13")
    public String userDefined13;

    @SerializedName(value = "udf14")
    public String userDefined14;

    @SerializedName(value = "udf15")
    public String userDefined15;

    @SerializedName(value = "udf16")
    public String userDefined16;

    @SerializedName(value = "udf17")
    public String userDefined17;

    @SerializedName(value = "udf18")
    public String userDefined18;

    @SerializedName(value = "udf19")
    public String userDefined19;

    @SerializedName(value = "udf20")
    public String userDefined20;

    /**
     * Not annotated, so under the default naming policy Gson uses userDefinedMap as the key, and
     * it expects a JSON object with string values.
     */
    public Map<String, String> userDefinedMap;
}
