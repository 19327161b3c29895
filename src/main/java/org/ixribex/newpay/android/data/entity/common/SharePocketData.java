/*
 * Carries what is shown when sharing a pocket: giver name and avatar path, message, id, code and
 * two type codes, all set through the constructors.
 */
package org.ixribex.newpay.android.data.entity.common;

public class SharePocketData {
    public String avatarPath;
    public String giverName;
    public int pocketReceivedType;
    public int pocketType;
    public String pocketMessage;
    public String pocketId;
    public String pocketCode;

    /**
     * Sets every field, including pocketType.
     */
    public SharePocketData(String avatarPath, String giverName, int pocketReceivedType,
                           String pocketMessage, String pocketId, String pocketCode,int pocketType) {
        this.avatarPath = avatarPath;
        this.giverName = giverName;
        this.pocketReceivedType = pocketReceivedType;
        this.pocketMessage = pocketMessage;
        this.pocketId = pocketId;
        this.pocketCode = pocketCode;
        this.pocketType = pocketType;
    }

    /**
     * Leaves pocketType at its int default of 0, so callers that need another pocket type must use
     * the seven-argument form.
     */
    public SharePocketData(String avatarPath, String giverName, int pocketReceivedType,
                           String pocketMessage, String pocketId, String pocketCode) {
        this.avatarPath = avatarPath;
        this.giverName = giverName;
        this.pocketReceivedType = pocketReceivedType;
        this.pocketMessage = pocketMessage;
        this.pocketId = pocketId;
        this.pocketCode = pocketCode;
    }
}
