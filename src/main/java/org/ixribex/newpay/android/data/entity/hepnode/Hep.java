/*
 * Turns a dapp id and an "&"-joined key=value string into a request with one action and at most
 * one parameter value. The action key decides which hash key is copied into params: auth_hash for
 * login, pay_hash for pay, proof_hash for proof submit, and none for open. A missing or empty
 * action leaves both action and params null, while any other action makes the constructor throw.
 */
package org.ixribex.newpay.android.data.entity.hepnode;

import java.util.HashMap;

public class Hep {

    public String action;
    public String dappId;
    /**
     * Holds only the extracted hash, never the raw string given to the constructor; it stays null
     * for OPEN or when the hash key is absent.
     */
    public String params;

    public Hep(String dappId, String params) {
        this.dappId = dappId;
        // The params string must be non-null, since it is split directly.
        parseParams(params);
    }

    private void parseParams(String params) {

        // A pair without "=" is skipped, and a value that itself contains "=" keeps only its
        // first segment. A repeated key keeps its last value.
        String[] splits = params.split("&");
        HashMap<String, String> paramsMap = new HashMap<>();
        if (splits.length > 0) {
            for (String val : splits) {
                // The -1 limit keeps trailing empty strings, so "action=" yields ["action", ""]
                // and stores an empty action, which the length check below then ignores.
                String[] values = val.split("=", -1);
                if (values.length < 2) {
                    continue;
                }
                paramsMap.put(values[0], values[1]);
            }
        }

        String action = paramsMap.get("action");

        // For example, "action=hep.pay.order&pay_hash=abc" sets action to PAY and params to "abc".
        if (action != null && action.length() > 0) {
            switch (action) {
                case Action.LOGIN:
                    this.action = Action.LOGIN;
                    this.params = paramsMap.get("auth_hash");
                    break;
                case Action.PAY:
                    this.action = Action.PAY;
                    this.params = paramsMap.get("pay_hash");
                    break;
                case Action.PROOF_SUBMIT:
                    this.action = Action.PROOF_SUBMIT;
                    this.params = paramsMap.get("proof_hash");
                    break;
                case Action.OPEN:
                    this.action = Action.OPEN;
                    break;
                default:
                    // The throw escapes the constructor, so an unrecognised action yields no Hep
                    // object at all.
                    throw new IllegalStateException("no action");
            }
        }
    }

    @Override
    public String toString() {
        return "Hep{" +
                "PROTOCOL='" + "hep://" + '\'' +
                ", action='" + action + '\'' +
                ", dAppId='" + dappId + '\'' +
                ", params='" + params + '\'' +
                '}';
    }

    public interface Action {
        String LOGIN = "hep.auth.login";
        String PAY = "hep.pay.order";
        String PROOF_SUBMIT = "hep.proof.submit";
        String OPEN = "hep.open";
    }
}
