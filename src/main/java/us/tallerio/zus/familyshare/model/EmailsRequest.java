/*
 * Request body that carries an array of email addresses, which Gson serializes under the key
 * emails.
 */
package us.tallerio.zus.familyshare.model;

import com.google.gson.annotations.SerializedName;

public class EmailsRequest {

    @SerializedName("emails")
    private String[] emails;

    public EmailsRequest(String[] emails) {
        this.emails = emails;
    }
}
