// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushCommandMessage), which no registry
// serves: the result of a command such as register; result code 0 is success and, for register,
// the first argument is the registration id.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private long resultCode;
    private List<String> commandArguments;

    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments;
    }
}
