// Stand-in for the GeTui push SDK's com.igexin.sdk.message.GTCmdMessage, written for this app: the
// result of a command, handed to GTIntentService.onReceiveCommandResult.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private int action;

    public int getAction() {
        return action;
    }
}
